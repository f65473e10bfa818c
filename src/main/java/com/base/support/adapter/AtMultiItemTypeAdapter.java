/*
 * Backs a RecyclerView with a caller-supplied list, choosing a layout and binder per item through
 * item view carriers registered in an AtItemViewCarrierManager. getItemViewType asks the manager
 * for a type per item, and onCreateViewHolder inflates that type's layout into an AtViewHolder.
 * onBindViewHolder lets the manager bind the data, then attaches click listeners. The add, change
 * and remove helpers edit the shared dataList in place and send the matching range notification so
 * RecyclerView can animate the change. The constructor stores the list reference, so edits made to
 * it elsewhere need a notify call from the caller.
 */
package com.base.support.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class AtMultiItemTypeAdapter<T> extends RecyclerView.Adapter<AtViewHolder> {

    public Context context;
    private List<T> dataList;

    private AtItemViewCarrierManager<T> atItemViewCarrierManager;
    /**
     * Optional; when null, clicks do nothing and long clicks report unhandled.
     */
    private AtOnItemViewClickListener<T> atOnItemViewClickListener;

    /**
     * Runs on every bind, replacing the previous listeners so they capture the item now bound. The
     * position is read with getAdapterPosition at click time, so it reflects moves made since the
     * bind.
     */
    private void setClickListener(final T data, final AtViewHolder atViewHolder) {
        atViewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (atOnItemViewClickListener != null) {
                    atOnItemViewClickListener.onItemClick(v, data, atViewHolder, atViewHolder.getAdapterPosition());
                }
            }
        });

        atViewHolder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false with no listener, so the long press is not consumed.
                return atOnItemViewClickListener != null && atOnItemViewClickListener.onItemLongClick(v, data, atViewHolder,
                        atViewHolder.getAdapterPosition());
            }
        });
    }

    public AtMultiItemTypeAdapter<T> addItemViewCarrier(int viewType, AtItemViewCarrier<T> atItemViewCarrier) {
        atItemViewCarrierManager.addItemViewCarrier(viewType, atItemViewCarrier);
        return this;
    }

    /**
     * Leaves the view type to the manager, unlike the overload above that takes it explicitly.
     */
    public AtMultiItemTypeAdapter<T> addItemViewCarrier(AtItemViewCarrier<T> atItemViewCarrier) {
        atItemViewCarrierManager.addItemViewCarrier(atItemViewCarrier);
        return this;
    }

    public void addItem(T data) {
        if (data != null) {
            int startIndex = dataList.size();
            dataList.add(data);
            notifyItemInserted(startIndex);
        }
    }

    /**
     * The index must name an existing item (startIndex < size). Appending at the end goes through
     * addItem(data), and out-of-range calls are ignored.
     */
    public void addItem(T data, int startIndex) {
        if (data != null && (startIndex + 1 <= dataList.size())) {
            dataList.add(startIndex, data);
            notifyItemInserted(startIndex);
        }
    }

    public void addItemList(List<T> dataList) {
        if (dataList != null) {
            int startIndex = this.dataList.size();
            this.dataList.addAll(dataList);
            notifyItemRangeInserted(startIndex, dataList.size());
        }
    }

    public void addItemList(List<T> dataList, int startIndex) {
        if (dataList != null && (startIndex + 1 <= this.dataList.size())) {
            this.dataList.addAll(startIndex, dataList);
            notifyItemRangeInserted(startIndex, dataList.size());
        }
    }

    public void changeItem(T data, int startIndex) {
        if (data != null && (startIndex + 1 <= this.dataList.size())) {
            dataList.set(startIndex, data);
            notifyItemChanged(startIndex);
        }
    }

    public void changeItemList(List<T> dataList, int startIndex) {
        if (dataList != null) {
            // Overwrites from startIndex and appends whatever runs past the end. Example: size 5,
            // startIndex 3, four items; positions 3 and 4 are set from items 0 and 1, and items 2
            // and 3 are appended at 5 and 6.
            int oldSize = this.dataList.size();
            if (dataList.size() + startIndex > this.dataList.size()) {
                for (int i = 0; i < this.dataList.size() - startIndex; i++) {
                    this.dataList.set(startIndex + i, dataList.get(i));
                }
                // append the items that did not fit into the existing range
                for (int j = Math.max(0, this.dataList.size() - startIndex); j < dataList.size(); j++) {
                    this.dataList.add(dataList.get(j));
                }
            } else {
                for (int i = 0; i < dataList.size(); i++) {
                    this.dataList.set(startIndex + i, dataList.get(i));
                }
            }
            // Counts only the overwritten positions. In the example above changedCount is min(4, 5
            // - 3) = 2, so two changes are reported at 3 and the remaining two as inserts at
            // oldSize 5.
            int changedCount = Math.min(dataList.size(), Math.max(0, oldSize - startIndex));
            notifyItemRangeChanged(startIndex, changedCount);
            notifyItemRangeInserted(oldSize, dataList.size() - changedCount);
        }
    }

    public void clearItemList() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Returns null for an index at or past the end instead of throwing.
     */
    public T getItem(int startIndex) {
        if (dataList != null && startIndex < dataList.size()) {
            return dataList.get(startIndex);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With no carriers registered, the default type from RecyclerView.Adapter is used.
        if (atItemViewCarrierManager.getItemViewCarrierCount() > 0) {
            return atItemViewCarrierManager.getItemViewType(dataList.get(position), position);
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(AtViewHolder atViewHolder, final int position) {
        atItemViewCarrierManager.bindViewHolder(atViewHolder, dataList.get(position), position);
        setClickListener(dataList.get(position), atViewHolder);
    }

    @Override
    public AtViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int itemViewLayout = atItemViewCarrierManager.getAtItemViewCarrier(viewType).getItemViewLayout();
        return AtViewHolder.initViewHolder(context, parent, itemViewLayout);
    }

    public void removeItem(int startIndex) {
        if (startIndex + 1 <= dataList.size()) {
            dataList.remove(startIndex);
            notifyItemRemoved(startIndex);
        }
    }

    public void removeItemList(int startIndex, int itemCount) {
        if (startIndex + itemCount <= dataList.size()) {
            for (int i = startIndex; i < startIndex + itemCount; i++) {
                // later items shift down after each removal
                dataList.remove(startIndex);
            }
            notifyItemRangeRemoved(startIndex, itemCount);
        }
    }

    public void setOnItemViewClickListener(AtOnItemViewClickListener<T> atOnItemViewClickListener) {
        this.atOnItemViewClickListener = atOnItemViewClickListener;
    }

    public AtMultiItemTypeAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.atItemViewCarrierManager = new AtItemViewCarrierManager<>();
    }
}
