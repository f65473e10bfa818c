/*
 * Lists radio items loaded from the API in a vertical RecyclerView. After the activity is created,
 * it sets the title, builds a single-type adapter and starts the request with a loading indicator.
 * Each row's image gets a height of five sevenths of the screen width minus 16 dp, and its image
 * url is loaded with a gray placeholder color. Tapping a row opens a web view activity with the
 * item's title and H5 url; long presses are not consumed. A successful response replaces the whole
 * list.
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
import com.base.support.utils.AtLog;
import com.base.support.utils.AtScreen;
import com.base.support.widget.AtT;
import com.nuosheng.courier.R;
import com.service.model.local.WebViewData;
import com.service.model.network.RadioModel;
import com.service.network.api.ApiManager;
import com.service.router.ActivityNavigator;
import com.service.view.activity.WebViewActivity;
import com.service.view.base.BaseFragment;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 小哥电台
 */
public class RadioFragment extends BaseFragment {

    private final String tag = RadioFragment.class.getSimpleName();
    private Unbinder unbinder;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in setupRecyclerView and filled only by loadRadioList's onNext.
     */
    AtSingleItemTypeAdapter adapter;

    private void setupRecyclerView() {
        setPageTitle("小哥电台");

        // Computed once, before any rows are bound, and captured by the adapter for every row.
        final int itemWidth = AtScreen.getScreenSize().widthPixels - AtScreen.dp2px(16.0F);

        adapter = new AtSingleItemTypeAdapter<RadioModel.Radio>(context, new ArrayList<RadioModel.Radio>(), R.layout.item_radio) {

            @Override
            protected void bindViewHolder(AtViewHolder holder, RadioModel.Radio item, int position) {
                View image = holder.findById(com.base.support.R.id.image);
                ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                // Integer arithmetic divides first. On a 1080 px screen at density 3, itemWidth is
                // 1080 - 48 = 1032, 1032 / 7 = 147, and the height becomes 147 * 5 = 735 px.
                layoutParams.height = itemWidth / 7 * 5;

                holder.setImageUrl(com.base.support.R.id.image, item.getImg(), R.color.window_background_gray);
            }
        };

        adapter.setOnItemViewClickListener(new AtOnItemViewClickListener<RadioModel.Radio>() {
            @Override
            public void onItemClick(View view, RadioModel.Radio item, RecyclerView.ViewHolder holder, int position) {

                Bundle data = new Bundle();
                data.putParcelable("web_view_fragment", new WebViewData(item.getTitle(), item.getH5Url()));
                ActivityNavigator.getInstance().startWithBundle(context, WebViewActivity.class, data);
            }

            @Override
            public boolean onItemLongClick(View view, RadioModel.Radio item, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unhandled by this listener.
                return false;
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The request starts only after the adapter is created and attached, so onNext always
        // finds it set.
        loadRadioList();
    }

    private void initData() {
    }

    private void loadRadioList() {
        showLoading();
        // bindToLifecycle drops the response once the fragment's lifecycle has ended, so onNext
        // does not touch an unbound view.
        ApiManager.getInstance().getRadio().compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RadioModel>() {
                    @Override public void onCompleted() {
                    }

                    // Errors close the loading indicator and show the message as a toast; the list
                    // keeps any rows it already had.
                    @Override public void onError(Throwable e) {
                        dismissLoading();
                        AtLog.e(tag, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }

                    @Override public void onNext(final RadioModel response) {
                        dismissLoading();
                        AtLog.object(tag, response);

                        // Clearing first means a reload replaces the rows rather than appending to
                        // them.
                        adapter.clearItemList();
                        adapter.addItemList(response.getDatas());
                    }
                });
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        AtLog.d(tag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        setupRecyclerView();
        initData();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        AtLog.d(tag, "onCreateView");

        ViewGroup content = (ViewGroup) inflater.inflate(R.layout.fragment_radio, container, false);
        unbinder = ButterKnife.bind(this, content);
        return content;
    }

    @Override public void onResume() {
        super.onResume();
        AtLog.d(tag, "onResume()");
    }

    @Override public void onPause() {
        super.onPause();
        AtLog.d(tag, "onPause()");
    }

    @Override public void onDestroy() {
        super.onDestroy();
        AtLog.d(tag, "onDestroy()");
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
