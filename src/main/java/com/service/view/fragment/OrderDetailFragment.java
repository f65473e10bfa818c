/*
 * Shows one order's details: the customer's avatar, name, phone and address, a list of cards that
 * each hold their own list of label/value rows, and buttons to call the customer, send a reminder
 * and open a print screen. onCreateView inflates the layout and binds the view fields.
 * onActivityCreated then reads the order id from the host activity's intent, wires the click
 * streams and starts the detail request. The response arrives on the main thread, fills the views
 * and stores userMobile and netSiteInfo. The call and print click filters read those two fields,
 * so those taps do nothing until a load has set them.
 */
package com.service.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.support.adapter.AtSingleItemTypeAdapter;
import com.base.support.adapter.AtViewHolder;
import com.base.support.imageloader.AtImageLoader;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtLog;
import com.base.support.utils.AtPhoneInfo;
import com.base.support.widget.AtT;
import com.jakewharton.rxbinding.view.RxView;
import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;
import com.service.model.common.BaseModel;
import com.service.model.network.OrderInfoModel;
import com.service.router.ActivityNavigator;
import com.service.network.api.ApiManager;
import com.service.view.base.BaseFragment;
import com.service.view.widget.dialog.ImgDialog;

import java.util.concurrent.TimeUnit;

public class OrderDetailFragment extends BaseFragment {

    @BindView(R.id.user_avatar)
    ImageView userAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.call_phone)
    IconTextView callPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_remind)
    LinearLayout layoutRemind;
    @BindView(R.id.layout_print)
    LinearLayout layoutPrint;

    /**
     * Log tag shared by every AtLog call in this fragment, including those inside the anonymous
     * subscribers.
     */
    private final String tag = OrderDetailFragment.class.getSimpleName();

    // 网点数据
    OrderInfoModel.NetSiteInfo netSiteInfo;
    // 订单id
    String orderId;
    // 用户手机号
    String userMobile;

    /**
     * Replaced with a new adapter each time a response carries a non-empty card list.
     */
    private AtSingleItemTypeAdapter<OrderInfoModel.Card> cardAdapter;
    /**
     * Matched case-sensitively by isUrl, so a value starting with "HTTP:" is not treated as an
     * image.
     */
    private final String[] urlPrefixes = {"http:", "https:", "file:"};
    private Unbinder unbinder;

    /**
     * Needs the bound views from onCreateView, and the host intent must carry a bundle extra under
     * "order_detail_fragment". Each click stream is tied to the fragment lifecycle and uses
     * throttleFirst(200 ms): taps at 0 ms and 150 ms fire once, while a tap at 250 ms fires again.
     */
    private void initView() {
        setPageTitle("订单详情");

        // 获取订单id
        orderId = getActivity().getIntent().getBundleExtra(
                "order_detail_fragment").getString("orderId");

        // 拨打电话
        RxView.clicks(callPhone)
                .compose(bindToLifecycle())
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(v -> !AtCheckNull.strIsNull(userMobile))
                .subscribe(v -> AtPhoneInfo.callPhone(context, userMobile));

        // 催单
        RxView.clicks(layoutRemind)
                .compose(bindToLifecycle())
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(v -> !AtCheckNull.strIsNull(orderId))
                .subscribe(v -> remindOrder());

        // 打印
        RxView.clicks(layoutPrint)
                .compose(bindToLifecycle())
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(v -> netSiteInfo != null)
                .subscribe(v -> {
                    // The print screen gets the site data as a Parcelable, plus the order id read
                    // at startup.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("netSiteInfo", netSiteInfo);
                    bundle.putString("orderId", orderId);
                    ActivityNavigator.getInstance().startFragmentWithBundle(context, "net_site_fragment", bundle);
                });

        // Runs last, so orderId is already set when the request is built.
        loadOrderDetail();
    }

    /**
     * 判断是否是网络地址，如果是则下载图片显示
     */
    final boolean isUrl(String value) {
        if (value != null) {
            for (int i = 0; i < urlPrefixes.length; i++) {
                if (value.startsWith(urlPrefixes[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initData() {

    }

    /**
     * 显示订单详情
     */
    private void showOrderDetail(OrderInfoModel orderInfo) {
        // A null response leaves every view and field as it was.
        if (orderInfo != null) {
            // 显示用户信息
            if (orderInfo.getOrderDetail() != null &&
                    orderInfo.getOrderDetail().getUser() != null) {

                // Stored before the name is shown because it is the fallback text for an empty
                // name, and the call button's filter reads it.
                userMobile = orderInfo.getOrderDetail().getUser().getMobile();
                // 显示用户头像
                AtImageLoader.flyToCircle(orderInfo.getOrderDetail().getUser().getHeadPicture(),
                        userAvatar, R.mipmap.default_user_head, R.mipmap.default_user_head);

                // 显示用户姓名
                String userName = orderInfo.getOrderDetail().getUser().getName();
                // An empty or null name shows the mobile number in its place.
                tvName.setText(AtCheckNull.strIsNull(userName) ? userMobile : userName);

                // 显示用户地址（去掉竖线）
                String userAddress = orderInfo.getOrderDetail().getUser().getAddress();
                // Every single "|" is removed, for example "Street|12|B" becomes "Street12B".
                tvAddress.setText(AtCheckNull.strIsNull(userAddress) ? "" :
                        userAddress.replace("|", ""));
            }

            // 显示订单明细
            if (orderInfo.getOrderDetail() != null &&
                    !AtCheckNull.isEmptyList(orderInfo.getOrderDetail().getCards())) {

                // Built only when there is at least one card. Otherwise the list keeps whatever
                // adapter it already had. Each bound card creates its own nested row adapter.
                cardAdapter = new AtSingleItemTypeAdapter<OrderInfoModel.Card>(context,
                        orderInfo.getOrderDetail().getCards(), R.layout.item_order_detail_card) {

                    @Override
                    protected void bindViewHolder(AtViewHolder holder, final OrderInfoModel.Card card,
                                                  int position) {

                        // 显示卡片信息
                        bindCard(holder, card, position);
                    }

                    protected void bindCard(AtViewHolder holder, final OrderInfoModel.Card card,
                                            int position) {

                        // 显示标题
                        if (!AtCheckNull.strIsNull(card.getTitle())) {
                            // The title and its divider line are always shown or hidden together.
                            holder.setVisible(R.id.title, true);
                            holder.setVisible(R.id.line, true);
                            holder.setText(R.id.title, card.getTitle());
                            // Color.parseColor throws on text it cannot read. The exception is
                            // caught and logged, and the title keeps the colour it already had.
                            try {
                                if (!AtCheckNull.strIsNull(card.getColor())) {
                                    // 设置标题颜色
                                    holder.setTextColor(R.id.title, Color.parseColor(
                                            card.getColor()));
                                }
                            } catch (Exception e) {
                                AtLog.e("orderInfoAdapter", e, e.getMessage());
                            }
                        } else {
                            // Hidden explicitly because holders are recycled and may still show an
                            // earlier card's title.
                            holder.setVisible(R.id.title, false);
                            holder.setVisible(R.id.line, false);
                        }

                        // 获取行RecyclerView
                        RecyclerView view = (RecyclerView) holder.findById(R.id.recycler_view);
                        // A new row adapter is created on every bind of a card, built over that
                        // card's own row list.
                        AtSingleItemTypeAdapter<OrderInfoModel.Row> adapter =
                                new AtSingleItemTypeAdapter<OrderInfoModel.Row>(context,
                                        card.getRows(), R.layout.item_order_detail_row) {

                                    @Override
                                    protected void bindViewHolder(AtViewHolder holder,
                                                                  OrderInfoModel.Row row,
                                                                  int position) {

                                        // 显示行数据
                                        bindRow(holder, row, position);
                                    }

                                    protected void bindRow(AtViewHolder holder,
                                                           final OrderInfoModel.Row row,
                                                           int position) {

                                        // An empty label hides the label view but still shows the
                                        // value.
                                        if (!AtCheckNull.strIsNull(row.getLable())) {
                                            holder.setText(R.id.lable, row.getLable());
                                            holder.setVisible(R.id.lable, true);
                                        } else {
                                            holder.setVisible(R.id.lable, false);
                                        }

                                        // Values beginning with http:, https: or file: are loaded
                                        // as an image with a placeholder shape. Any other value is
                                        // shown as text.
                                        if (isUrl(row.getValue())) {
                                            // 网络下载图片
                                            holder.setImageUrl(R.id.value_image,
                                                    row.getValue(), R.drawable.shape_default_img);
                                            holder.setVisible(R.id.value_image, true);
                                            holder.setVisible(R.id.value, false);
                                            // 点击图片弹窗查看
                                            holder.setOnClickListener(R.id.value_image, v -> {
                                                // The open dialog, a field inherited from
                                                // BaseFragment, is dismissed before being replaced,
                                                // so at most one image dialog is shown at a time.
                                                OrderDetailFragment.this.dismissDialog();
                                                OrderDetailFragment.this.dialog =
                                                        new ImgDialog(context, row.getValue());
                                                OrderDetailFragment.this.dialog.show();
                                            });
                                        } else {
                                            // Only a double bar is stripped, and only for labels
                                            // containing "地址": "A||B" becomes "AB" but "A|B" stays
                                            // as it is.
                                            if (row.getLable() != null && row.getLable().contains("地址")) {
                                                holder.setText(R.id.value, row.getValue().replace("||", ""));
                                            } else {
                                                holder.setText(R.id.value, row.getValue());
                                            }
                                            // Both views are set in each branch so a recycled row
                                            // that showed an image does not keep it.
                                            holder.setVisible(R.id.value_image, false);
                                            holder.setVisible(R.id.value, true);
                                        }
                                    }
                                };
                        // The nested list gets a fresh vertical layout manager together with its
                        // new adapter on every bind.
                        view.setLayoutManager(new LinearLayoutManager(context));
                        view.setAdapter(adapter);
                    }
                };

                // The outer list is vertical, with one item per card.
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(cardAdapter);
            }

            // The remind button shows only for "Y" in any case. "y" shows it, while "N" or null
            // hides it.
            if (orderInfo.getOrderDetail() != null) {
                // 显示催单按钮
                if ("Y".equalsIgnoreCase(orderInfo.getOrderDetail().getNotifyBtn())) {
                    layoutRemind.setVisibility(View.VISIBLE);
                } else {
                    layoutRemind.setVisibility(View.GONE);
                }

                // 网点数据
                netSiteInfo = orderInfo.getOrderDetail().getNetSiteInfo();
            }
        }
    }

    /**
     * 获取订单明细数据
     */
    private void loadOrderDetail() {
        // Each outcome has its own dismissLoading call, in onError and in the success helper.
        // onCompleted does not dismiss.
        showLoading();
        // The request runs on the io scheduler and results are delivered on the main thread.
        // bindToLifecycle ends the subscription when the fragment's lifecycle reaches its unbind
        // event.
        ApiManager.getInstance().getOrderDetail(orderId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    // Not an Rx callback. onNext calls it after casting the result.
                    public void onOrderDetailLoaded(OrderInfoModel info) {
                        dismissLoading();
                        AtLog.object(tag, info);
                        // 显示订单详情
                        showOrderDetail(info);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the spinner is cleared and the error message is both logged
                        // and shown as a toast.
                        dismissLoading();
                        AtLog.e(tag, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }

                    @Override
                    public void onNext(Object obj) {
                        // The raw Subscriber receives Object, so any other type throws
                        // ClassCastException here.
                        onOrderDetailLoaded((OrderInfoModel) obj);
                    }
                });
    }

    /**
     * 催单
     */
    final void remindOrder() {
        // Sends the order id through ApiManager.prepayOrder. The remind click filter ensures the
        // id is not empty.
        showLoading();
        ApiManager.getInstance().prepayOrder(orderId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    // Shows the server's info text from the response as a toast.
                    public void onRemindLoaded(BaseModel info) {
                        dismissLoading();
                        AtLog.object(tag, info);
                        AtT.ts(info.getInfo());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        AtLog.e(tag, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }

                    @Override
                    public void onNext(Object obj) {
                        // Same raw-type cast as the detail load, here to BaseModel.
                        onRemindLoaded((BaseModel) obj);
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AtLog.d(tag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        // onCreateView has already bound the views by now, which initView's click streams depend
        // on.
        initView();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AtLog.d(tag, "onCreateView");
        ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.fragment_order_detail, container, false);
        // Kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AtLog.d(tag, "onDestroy()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. A second call would throw IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        AtLog.d(tag, "onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        AtLog.d(tag, "onResume()");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AtLog.d(tag, "onSaveInstanceState()");
    }

}
