/*
 * Subscriber action for BaseOrderActivity's order-change stream. For each BusOrderChange that
 * passes the filters, it closes any previous reminder and shows a new RemindDlg in the activity's
 * remindDialog field. The dialog's title depends on the order state, and its body is the event
 * summary. Confirming opens the matching fragment with the order id in a bundle, and the ASSIGN
 * and APPEND cases also post BusMsgShow(false, ORDER) on the bus. Events in other states are
 * ignored.
 */
package com.service.view.base;

import android.os.Bundle;

import com.base.support.bus.AtRxBus;
import com.service.model.bus.BusMsgShow;
import com.service.model.bus.BusOrderChange;
import com.service.router.ActivityNavigator;
import com.service.view.widget.dialog.RemindDlg;
import com.service.view.widget.dialog.listen.OnRemindListener;

import rx.functions.Action1;

/**
 * description：订单处理
 */

final class OrderChangeAction implements Action1 {

    /**
     * Held for the life of the subscription; the action writes remindDialog directly, which works
     * because both classes share a package.
     */
    private final BaseOrderActivity activity;

    private OrderChangeAction(BaseOrderActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(BaseOrderActivity activity) {
        return new OrderChangeAction(activity);
    }

    @Override
    public void call(Object o) {
        // The stream comes from toObservable(BusOrderChange.class), so only that type reaches this
        // cast.
        final BusOrderChange change = (BusOrderChange) o;
        switch (change.getOrderState()) {
            case ASSIGN:
                // Closing the previous reminder first keeps at most one reminder on screen and
                // keeps the field pointing at the one shown.
                activity.dismissRemindDialog();
                activity.remindDialog = new RemindDlg(activity,
                        "有新的订单指派给您",
                        change.getSummary(),
                        "一会处理",
                        "查看详情",
                        new OnRemindListener() {
                            @Override
                            public void cancel(RemindDlg dlg) {
                                // Cancel only closes the dialog; remindDialog still refers to it
                                // until the next event or onDestroy clears it.
                                dlg.dismiss();
                            }

                            @Override
                            public void sure(RemindDlg dlg) {
                                // The order id is passed under the key "orderId" to the fragment
                                // that ActivityNavigator opens by tag.
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", change.getOrderId());
                                ActivityNavigator.getInstance().startFragmentWithBundle(activity, "wait_receive_fragment", bundle);
                                // After navigating, posts BusMsgShow(false, ORDER) on the same
                                // bus, then closes the dialog.
                                AtRxBus.getRxBus().post(new BusMsgShow(false, BusMsgShow.MsgType.ORDER));
                                dlg.dismiss();
                            }
                        });
                activity.remindDialog.show();
                break;
            // Same flow as ASSIGN, with a different title, opening the same fragment.
            case APPEND:
                activity.dismissRemindDialog();
                activity.remindDialog = new RemindDlg(activity,
                        "用户追加新的订单",
                        change.getSummary(),
                        "一会处理",
                        "查看详情",
                        new OnRemindListener() {
                            @Override
                            public void cancel(RemindDlg dlg) {
                                dlg.dismiss();
                            }

                            @Override
                            public void sure(RemindDlg dlg) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", change.getOrderId());
                                ActivityNavigator.getInstance().startFragmentWithBundle(activity, "wait_receive_fragment", bundle);
                                AtRxBus.getRxBus().post(new BusMsgShow(false, BusMsgShow.MsgType.ORDER));
                                dlg.dismiss();
                            }
                        });
                activity.remindDialog.show();
                break;
            // In this state, confirm opens "order_detail_fragment" and posts no BusMsgShow.
            case ORDER_DETAIL:
                activity.dismissRemindDialog();
                activity.remindDialog = new RemindDlg(activity,
                        "订单被用户取消",
                        change.getSummary(),
                        "一会处理",
                        "查看详情",
                        new OnRemindListener() {
                            @Override
                            public void cancel(RemindDlg dlg) {
                                dlg.dismiss();
                            }

                            @Override
                            public void sure(RemindDlg dlg) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", change.getOrderId());
                                ActivityNavigator.getInstance().startFragmentWithBundle(activity, "order_detail_fragment", bundle);
                                dlg.dismiss();
                            }
                        });
                activity.remindDialog.show();
                break;
            // Any other state shows no dialog and leaves the current reminder as it was.
            default:
                break;
        }
    }
}
