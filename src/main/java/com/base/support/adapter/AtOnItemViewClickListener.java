package com.base.support.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Click and long-click on a row of an AtMultiItemTypeAdapter.
 */
public interface AtOnItemViewClickListener<T> {

    void onItemClick(View view, T data, RecyclerView.ViewHolder holder, int position);

    /**
     * Returns true when the long click was handled.
     */
    boolean onItemLongClick(View view, T data, RecyclerView.ViewHolder holder, int position);
}
