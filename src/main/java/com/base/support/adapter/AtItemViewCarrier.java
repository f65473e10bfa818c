package com.base.support.adapter;

/**
 * One row type of an AtMultiItemTypeAdapter: its layout, which items it takes, and how it binds
 * them.
 */
public interface AtItemViewCarrier<T> {

    int getItemViewLayout();

    boolean isSelectedViewCarrier(T data, int position);

    void bindViewHolder(AtViewHolder atViewHolder, T data, int position);
}
