/*
 * Specializes the multi-type adapter to one layout. The constructor registers a single carrier
 * that accepts every item, reports layoutId as its layout and forwards binding to the subclass's
 * bindViewHolder.
 */
package com.base.support.adapter;

import android.content.Context;

import java.util.List;

public abstract class AtSingleItemTypeAdapter<T> extends AtMultiItemTypeAdapter<T> {

    private int layoutId;

    public AtSingleItemTypeAdapter(Context context, List<T> dataList, int layoutId) {
        super(context, dataList);
        this.layoutId = layoutId;
        initItemViewCarrier();
    }

    /**
     * Called for each bound item with the holder created from layoutId.
     */
    protected abstract void bindViewHolder(AtViewHolder atViewHolder, T data, int position);

    private void initItemViewCarrier() {
        addItemViewCarrier(new AtItemViewCarrier<T>() {

            @Override
            public int getItemViewLayout() {
                return layoutId;
            }

            @Override
            public boolean isSelectedViewCarrier(T data, int position) {
                // Matches unconditionally, so every item uses this carrier.
                return true;
            }

            @Override
            public void bindViewHolder(AtViewHolder atViewHolder, T data, int position) {
                AtSingleItemTypeAdapter.this.bindViewHolder(atViewHolder, data, position);
            }
        });
    }
}
