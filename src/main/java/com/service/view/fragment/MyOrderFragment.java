/*
 * Lists orders page by page, with pull-to-refresh and load-more on scroll, and opens a screen
 * chosen by order status when an order is tapped. onActivityCreated wires the refresh layout, the
 * adapter, the scroll listener and the receive-order button, subscribes to order-change bus
 * events, and loads page 1. loadOrders records the page only on success. showOrders uses that page
 * and the reported total count to set hasMore, replacing the rows for page 1 and appending them
 * otherwise. The scroll listener asks for page + 1 only while hasMore is true and no page request
 * is still active.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.support.adapter.AtOnItemViewClickListener;
import com.base.support.adapter.AtSingleItemTypeAdapter;
import com.base.support.bus.AtRxBus;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView;
import com.jakewharton.rxbinding.view.RxView;
import com.nuosheng.courier.R;
import com.service.config.PageConfig;
import com.service.network.api.ApiManager;
import com.service.router.ActivityNavigator;
import com.service.model.bus.BusOrderChange;
import com.service.model.network.OrderListModel;
import com.service.view.adapter.MyOrderAdapter;
import com.service.view.base.BaseFragment;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.concurrent.TimeUnit;

public class MyOrderFragment extends BaseFragment
    implements SwipeRefreshLayout.OnRefreshListener {

  final String TAG = MyOrderFragment.class.getSimpleName();
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.receive_order)
  TextView receiveOrder;

  AtSingleItemTypeAdapter<OrderListModel.Order> adapter;

  private Unbinder unbinder;

  /**
   * Last page that loaded successfully; a successful refresh sets it back to 1.
   */
  int page = 1;
  /**
   * Stays false until a response arrives, so scrolling cannot request more before page 1 is shown.
   */
  boolean hasMore = false;
  /**
   * The latest page request; while it has not ended, scrolling does not request the same page
   * twice.
   */
  rx.Subscription pageSubscription;

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    AtLog.d(TAG, "onActivityCreated");
    super.onActivityCreated(savedInstanceState);

    bindEvents();
    //订阅订单改变
    subscribeOrderChanges();
    // onRefresh is called directly here rather than by a pull gesture, so the spinner has to be
    // shown by hand.
    swipeRefreshLayout.setRefreshing(true);

    onRefresh();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    AtLog.d(TAG, "onCreateView");
    ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_my_order, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    AtLog.d(TAG, "onDestroyView");
    unbinder.unbind();
  }

  @Override public void onRefresh() {
    loadOrders(1);
  }

  /**
   * Only later pages show the loading dialog, because page 1 uses the swipe spinner instead.
   */
  private void loadOrders(final int page) {
    if (page > 1) {
      showLoading();
    }
    pageSubscription = ApiManager.getInstance()
        .getOrders(page, PageConfig.pageSize)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new rx.Subscriber<OrderListModel>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {
            if (page > 1) {
              dismissLoading();
            }
            AtLog.e(TAG, e, e.getMessage());
            AtT.ts(e.getMessage());
            swipeRefreshLayout.setRefreshing(false);
          }

          @Override public void onNext(OrderListModel model) {
            if (page > 1) {
              dismissLoading();
            }
            AtLog.object(TAG, model);

            // Set only on success, so if a request for page 3 fails, page stays 2 and the next
            // scroll asks for page 3 again.
            MyOrderFragment.this.page = page;

            swipeRefreshLayout.setRefreshing(false);
            showOrders(model);
          }
        });
  }

  private void showOrders(OrderListModel model) {
    // For example, with a page size of 10 and a count of 25: on page 2, 25 > 20 so hasMore is
    // true; on page 3, 25 > 30 is false, so loading stops.
    if (model.getCount() > page * PageConfig.pageSize) {
      hasMore = true;
    } else {
      hasMore = false;
    }
    if (adapter != null) {
      if (page == 1) {
        adapter.clearItemList();
        adapter.addItemList(model.getOrders());
      } else {
        adapter.addItemList(model.getOrders());
      }
    }
  }

  private void bindEvents() {
    initSwipeRefresh();
    initAdapter();
    // throttleFirst drops repeat clicks within 200 ms, so one tap opens one screen.
    RxView.clicks(receiveOrder)
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .throttleFirst(200L, TimeUnit.MILLISECONDS)
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(click -> ActivityNavigator.getInstance().startFragment(context, "receive_order_fragment"));
  }

  private void subscribeOrderChanges() {
    // 仅仅接受订单变更事件
    AtRxBus.getRxBus().toObservable(BusOrderChange.class).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(change -> {
          // Any order change reloads from page 1 with the spinner shown.
          swipeRefreshLayout.setRefreshing(true);
          onRefresh();
        });
  }

  private void initAdapter() {
    adapter = new MyOrderAdapter(context);
    adapter.setOnItemViewClickListener(new AtOnItemViewClickListener<OrderListModel.Order>() {
      @Override
      public void onItemClick(View itemView, OrderListModel.Order order, RecyclerView.ViewHolder holder, int position) {
        Bundle data = new Bundle();
        data.putString("orderId", order.getOrderId());
          // Orders waiting to be received open their own screen, and every other status, null
          // included, opens the order detail screen; both get the order id.
          if("WAIT_RECEIVE".equals(order.getStatus()))
          {
              ActivityNavigator.getInstance()
                      .startFragmentWithBundle(context, "wait_receive_fragment", data);
          }
          else
          {
              ActivityNavigator.getInstance()
                      .startFragmentWithBundle(context, "order_detail_fragment", data);
          }
      }

      @Override
      public boolean onItemLongClick(View itemView, OrderListModel.Order order, RecyclerView.ViewHolder holder, int position) {
        return false;
      }
    });

    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.setAdapter(adapter);
    //增加滚动监听器
    RxRecyclerView.scrollStateChanges(recyclerView)
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .filter(state -> hasMore && (pageSubscription == null || pageSubscription.isUnsubscribed()))
        // idle and scrolled to the last item
        .filter(state -> state.intValue() == 0
            && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1 == adapter.getItemCount())
        .throttleFirst(1000L, TimeUnit.MILLISECONDS)
        .subscribe(state -> loadOrders(page + 1), //正确
            throwable -> AtLog.e(TAG, throwable.getMessage()));     //错误
  }

  private void initSwipeRefresh() {
    //设置下拉刷新风格
    swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
    //设置下拉刷新的颜色
    swipeRefreshLayout.setColorSchemeResources(R.color.accent);
    // A pull gesture calls this fragment's onRefresh, which reloads page 1.
    swipeRefreshLayout.setOnRefreshListener(this);
  }
}
