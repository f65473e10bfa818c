package com.base.support.adapter;

import android.util.SparseArray;

/**
 * The carriers of an adapter, keyed by view type. An item goes to the first carrier, in order of
 * view type, that selects it.
 */
public class AtItemViewCarrierManager<T> {

    private final SparseArray<AtItemViewCarrier<T>> carriers = new SparseArray<>();

    public void addItemViewCarrier(int viewType, AtItemViewCarrier<T> atItemViewCarrier) {
        if (carriers.get(viewType) != null) {
            throw new IllegalArgumentException("A carrier is already registered for view type " + viewType);
        }
        carriers.put(viewType, atItemViewCarrier);
    }

    /**
     * Registers under the next free view type, starting from the number of carriers.
     */
    public void addItemViewCarrier(AtItemViewCarrier<T> atItemViewCarrier) {
        int viewType = carriers.size();
        while (carriers.get(viewType) != null) {
            viewType++;
        }
        carriers.put(viewType, atItemViewCarrier);
    }

    public int getItemViewCarrierCount() {
        return carriers.size();
    }

    public int getItemViewType(T data, int position) {
        for (int i = 0; i < carriers.size(); i++) {
            if (carriers.valueAt(i).isSelectedViewCarrier(data, position)) {
                return carriers.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No carrier selects the item at position " + position);
    }

    public void bindViewHolder(AtViewHolder atViewHolder, T data, int position) {
        for (int i = 0; i < carriers.size(); i++) {
            AtItemViewCarrier<T> carrier = carriers.valueAt(i);
            if (carrier.isSelectedViewCarrier(data, position)) {
                carrier.bindViewHolder(atViewHolder, data, position);
                return;
            }
        }
        throw new IllegalArgumentException("No carrier selects the item at position " + position);
    }

    public AtItemViewCarrier<T> getAtItemViewCarrier(int viewType) {
        return carriers.get(viewType);
    }
}
