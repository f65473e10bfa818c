/*
 * Binds order rows in the "my orders" list using the item_my_order layout. The base adapter calls
 * bindViewHolder for each row. That method casts the item to OrderListModel.Order and hands it to
 * bindOrder, which fills the label tags, status text and colour, addresses and optional send
 * content. bindOrder shows the order number only when the status is not "WAIT_RECEIVE".
 */
package com.service.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.base.support.adapter.AtSingleItemTypeAdapter;
import com.base.support.adapter.AtViewHolder;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtLog;
import com.nuosheng.courier.R;
import com.service.model.network.OrderListModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class MyOrderAdapter extends AtSingleItemTypeAdapter {

    @Override
    protected void bindViewHolder(AtViewHolder holder, Object data, int position) {
        // Every item must be an OrderListModel.Order; any other type throws ClassCastException
        // here.
        bindOrder(holder, (OrderListModel.Order) data, position);
    }

    public MyOrderAdapter(Context context) {
        // Starts with an empty list, so no rows appear until data is supplied through the base
        // adapter.
        super(context, new ArrayList<>(), R.layout.item_my_order);
    }


    protected void bindOrder(AtViewHolder holder, final OrderListModel.Order order, int position) {
        holder.setText(R.id.tv_receive_content, order.getReceiveContent());
        // A new TagAdapter is built on every bind. Otherwise the tag area is set invisible, so a
        // recycled row shows no labels from a previous order.
        if (!AtCheckNull.isEmptyList(order.getLables())) {
            TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.findById(R.id.tfl_lables);
            tagFlowLayout.setAdapter(new TagAdapter<String>(order.getLables()) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    // Inflates with the flow layout as parent for layout params, but does not
                    // attach; TagFlowLayout adds the returned view itself.
                    TextView lable = (TextView) LayoutInflater.from(context).inflate(R.layout.lable, tagFlowLayout, false);
                    lable.setText(o);
                    return lable;
                }
            });
            holder.setVisible(R.id.tfl_lables, true);
        } else
            holder.setInvisible(R.id.tfl_lables, true);
        holder.setText(R.id.tv_status_ch, order.getStatusCH());
        try {
            // Color.parseColor throws IllegalArgumentException for an unrecognised string; it is
            // caught, and the text keeps its current colour.
            holder.setTextColor(R.id.tv_status_ch, Color.parseColor(order.getStatusColor()));
        } catch (Exception e) {
            AtLog.e("myOrderAdapter", e, e.getMessage());

        }
        // Splits on a literal pipe. "Zone A|12 Main St" shows "12 Main St", and a string with no
        // pipe shows whole. "Zone A|" also shows "Zone A", because split drops trailing empty
        // strings.
        String[] fromAddressParts = order.getFromAddress().split("\\|");
        holder.setText(R.id.tv_from_address, "取件: " + ((fromAddressParts.length > 1) ? fromAddressParts[1] : fromAddressParts[0]));
        holder.setText(R.id.tv_to_address, "寄往: " + order.getToAddress());
        if (!AtCheckNull.strIsNull(order.getSendContent())) {
            holder.setText(R.id.tv_send_content, order.getSendContent());
            holder.setVisible(R.id.tv_send_content, true);
        } else
            holder.setVisible(R.id.tv_send_content, false);
        // The order number stays hidden while the order is still waiting to be received.
        if ("WAIT_RECEIVE".equals(order.getStatus())) {
            holder.setVisible(R.id.tv_order_id, false);
        } else {
            holder.setText(R.id.tv_order_id, "订单号: " + order.getOrderId());
            holder.setVisible(R.id.tv_order_id, true);
        }
    }
}
