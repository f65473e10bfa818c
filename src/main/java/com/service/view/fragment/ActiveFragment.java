/*
 * Lists activities in a RecyclerView and opens the tapped one's web page in WebViewActivity.
 * onCreateView binds the recycler, then onActivityCreated builds the adapter, starts the first
 * load and subscribes to BusActiveChange so each such event reloads the list. Requests run on the
 * io scheduler and deliver on the main thread. A success replaces every row, and a failure shows
 * the error message as a toast.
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

import com.base.support.adapter.AtOnItemViewClickListener;
import com.base.support.adapter.AtSingleItemTypeAdapter;
import com.base.support.adapter.AtViewHolder;
import com.base.support.bus.AtRxBus;
import com.base.support.utils.AtLog;
import com.base.support.utils.AtScreen;
import com.base.support.widget.AtT;
import com.nuosheng.courier.R;
import com.service.model.bus.BusActiveChange;
import com.service.model.local.WebViewData;
import com.service.model.network.ActiveModel;
import com.service.network.api.ApiManager;
import com.service.router.ActivityNavigator;
import com.service.view.activity.WebViewActivity;
import com.service.view.base.BaseFragment;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActiveFragment extends BaseFragment {

    private final String tag = ActiveFragment.class.getSimpleName();
    private Unbinder unbinder;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    /**
     * Created in setupList and refilled by loadActives, so loadActives must not run before
     * setupList.
     */
    AtSingleItemTypeAdapter adapter;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AtLog.d(tag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        setupList();
        subscribeEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(tag, "onCreateView");
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_active, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AtLog.d(tag, "onDestroy()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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

    private void setupList() {
        setPageTitle("活动");
        // contentWidth is the screen width minus 16dp. For example, with 1080px and dp2px(16)
        // returning 48, it is 1032.
        final int screenWidth = AtScreen.getScreenSize().widthPixels;
        int contentWidth = screenWidth - AtScreen.dp2px(16.0F);
        // Rows get an image height of contentWidth / 7 * 3. The division is integer and runs
        // first, so 1032 gives 147 * 3 = 441px, not 442.
        adapter = new AtSingleItemTypeAdapter<ActiveModel.Active>(context, new ArrayList<ActiveModel.Active>(), R.layout.item_active) {
            @Override
            protected void bindViewHolder(AtViewHolder holder, ActiveModel.Active active, int i) {
                // Image height is 3/7 of the content width
                holder.findById(com.base.support.R.id.image).getLayoutParams().height = contentWidth / 7 * 3;
                holder.setImageUrl(com.base.support.R.id.image, active.getImg(), R.color.window_background_gray);
                holder.setText(com.base.support.R.id.title, active.getTitle());
            }
        };
        adapter.setOnItemViewClickListener(new AtOnItemViewClickListener<ActiveModel.Active>() {
            @Override
            public void onItemClick(View view, ActiveModel.Active active, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // Title and H5 URL go to the web page as a Parcelable WebViewData under the key
                // web_view_fragment.
                bundle.putParcelable("web_view_fragment", new WebViewData(active.getTitle(), active.getH5Url()));
                ActivityNavigator.getInstance().startWithBundle(context, WebViewActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, ActiveModel.Active order, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        loadActives();
    }

    private void subscribeEvents() {
        // Each BusActiveChange posted after this triggers a full reload. The subscription ends at
        // DESTROY_VIEW, so later events never reach the unbound recycler.
        AtRxBus.getRxBus().
                toObservable(BusActiveChange.class).
                compose(this.<BusActiveChange>bindUntilEvent(FragmentEvent.DESTROY_VIEW)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(change -> loadActives());
    }

    /**
     * Shows the loading indicator, then fetches off the main thread. onNext and onError both
     * dismiss the indicator, while onCompleted does nothing. bindToLifecycle unsubscribes with the
     * fragment's lifecycle, so a late response is dropped.
     */
    final void loadActives() {
        showLoading();
        ApiManager.getInstance().getActiveInfo().compose(ActiveFragment.this.<ActiveModel>bindToLifecycle()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ActiveModel>() {

            @Override
            public void onNext(final ActiveModel model) {
                dismissLoading();
                AtLog.object(tag, model);
                // Clearing first makes every load a full replace, so repeated reloads never
                // duplicate rows.
                adapter.clearItemList();
                adapter.addItemList(model.getDatas());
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
        });
    }

}
