/*
 * Shows the system messages fetched from the server, marks unread ones with a dot badge, and opens
 * a screen chosen by message type when a row is tapped. onCreateView inflates and binds the views.
 * onActivityCreated then builds the adapter, starts the first load and subscribes to
 * message-change bus events, and each event reloads the whole list. Every load sends a time kept
 * in the courier session; on success it replaces all rows and stores the current time as the new
 * last time. onDestroyView releases the bindings, and the bus subscription ends at that point too.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.base.support.adapter.AtOnItemViewClickListener;
import com.base.support.adapter.AtSingleItemTypeAdapter;
import com.base.support.adapter.AtViewHolder;
import com.base.support.bus.AtRxBus;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtDate;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.nuosheng.courier.R;
import com.service.network.api.ApiManager;
import com.service.network.manager.CourierSession;
import com.service.router.ActivityNavigator;
import com.service.model.bus.BusMessageChange;
import com.service.model.network.MessageModel;
import com.service.view.base.BaseFragment;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment {
  private final String TAG = MessageFragment.class.getSimpleName();
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  private Unbinder unbinder;
  /**
   * Created in setupList and refilled by loadMessages, so setupList must run before any load.
   */
  AtSingleItemTypeAdapter adapter;

  private void setupList() {
    setPageTitle("系统消息");
    adapter =
        new AtSingleItemTypeAdapter<MessageModel.Message>(context, new ArrayList<>(), R.layout.item_message) {
          @Override
          protected void bindViewHolder(AtViewHolder holder, MessageModel.Message message, int position) {
            holder.setImageUrl(com.base.support.R.id.image, message.getImage(), R.color.window_background_gray);
            BGABadgeTextView title = (BGABadgeTextView) holder.findById(com.base.support.R.id.title);
            title.setText(message.getTitle());
            // Only the exact value "Y" shows the badge; any other value, null included, hides a
            // badge that a recycled row may still carry from an earlier message.
            if ("Y".equals(message.getLatest())) {
              title.showCirclePointBadge();
            } else {
              if(title.isShowBadge()){
                title.hiddenBadge();
              }
            }
            // Formats the message's info time with the pattern MM-dd HH:mm.
            holder.setText(R.id.info_time, AtDate.getMillisTime("MM-dd HH:mm",
                    message.getInfoTime()));
            holder.setText(com.base.support.R.id.info, message.getInfo());
          }
        };

    adapter.setOnItemViewClickListener(new AtOnItemViewClickListener<MessageModel.Message>() {
      @Override
      public void onItemClick(View itemView, MessageModel.Message message, RecyclerView.ViewHolder holder, int position) {
          //已读之后状态员改变
          message.setLatest("N");
          // Changing the model only affects later binds, so the badge on the row already on screen
          // is hidden here directly.
          BGABadgeTextView title = (BGABadgeTextView) itemView.findViewById(com.base.support.R.id.title);
          if(title.isShowBadge()) {
              title.hiddenBadge();
          }
        // The type picks the target: MESSAGE and ACTIVITY each open a named fragment, and any
        // other value, null included, only shows a toast.
        if ("MESSAGE".equals(message.getType())) {
          ActivityNavigator.getInstance().startFragment(context, "information_fragment");
        } else if ("ACTIVITY".equals(message.getType())) {
          ActivityNavigator.getInstance().startFragment(context, "active_fragment");
        } else{
          AtT.ts("尚未开放");
        }
      }

      @Override
      public boolean onItemLongClick(View itemView, MessageModel.Message message, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long clicks unconsumed.
        return false;
      }
    });

    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
      // The first load starts as soon as the list is ready.
      loadMessages();

  }
    /**
     * Each BusMessageChange event reloads the full list on the main thread; the subscription ends
     * when the view is destroyed.
     */
    private void subscribeMessageChanges() {
    AtRxBus.getRxBus().toObservable(BusMessageChange.class).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(change -> loadMessages());
  }
    /**
     * Requests messages with -1 for both leading arguments and the chosen time string, on an io
     * thread, and delivers the result on the main thread.
     */
    final void loadMessages(){
        // With no stored last time, the current date time is sent instead. The current time is saved as
        // the new last time only after a successful response.
        final String requestTime = AtCheckNull.strIsNull(CourierSession.getInstance().getLastTime())? AtDate.getDateTime():CourierSession.getInstance().getLastTime();

        // The loading indicator is dismissed in onError and onNext, since onCompleted does
        // nothing.
        showLoading();
        ApiManager.getInstance().getMessages(-1,-1,requestTime)
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<MessageModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure keeps the current rows and the stored last time unchanged, so
                        // the next load sends the same time again.
                        dismissLoading();
                        AtLog.e(TAG, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }

                    @Override
                    public void onNext(MessageModel messageModel) {
                        dismissLoading();
                        AtLog.object(TAG, messageModel);
                        // Clearing first makes each response replace the list rather than append
                        // to it, so a reload after a bus event shows only the new response.
                        adapter.clearItemList();
                        adapter.addItemList(messageModel.getDatas());
                        //存储最近时间
                        CourierSession.getInstance().setLastTime(AtDate.getDateTime()).saveUserInfoAsync();
                    }
                });
    }

  /**
   * setupList needs the views bound in onCreateView, so it runs here after the super call.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    AtLog.d(TAG, "onActivityCreated");
    super.onActivityCreated(savedInstanceState);

    setupList();
    subscribeMessageChanges();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle data) {
    AtLog.d(TAG, "onCreateView");

    ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_message, container, false);
    // The unbinder is kept so onDestroyView can release the bound views.
    unbinder = ButterKnife.bind(this, layout);

    return layout;
  }

  //在Fragment执行onDestoryView的时候会执行到这个函数
  @Override public void onDestroyView() {
    super.onDestroyView();
    // After this recyclerView is null, and the subscriptions tied to DESTROY_VIEW end at the same
    // time.
    unbinder.unbind();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    AtLog.d(TAG, "onDestroy()");
  }

  @Override public void onPause() {
    super.onPause();
    AtLog.d(TAG, "onPause()");
  }

  @Override public void onResume() {
    super.onResume();
    AtLog.d(TAG, "onResume()");
  }
}
