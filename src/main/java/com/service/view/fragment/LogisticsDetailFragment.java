/*
 * Shows parcel tracking and lets the courier submit an authentication request from the same
 * screen. initViews reads an AuthInfo from the hosting activity's intent, wires the retry and next
 * buttons, builds the tracking list, and calls loadLogistics with the parcel number and id taken
 * from that AuthInfo. loadLogistics fills in the company logo, name, number, status and the
 * tracking entries, or closes the screen when no logistics data comes back. The next button calls
 * submitAuth, which on success updates the stored courier status, posts bus events and closes the
 * screen.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.support.adapter.AtSingleItemTypeAdapter;
import com.base.support.adapter.AtViewHolder;
import com.base.support.bus.AtRxBus;
import com.base.support.imageloader.AtImageLoader;
import com.base.support.utils.AtDate;
import com.base.support.utils.AtLog;
import com.base.support.utils.AtPhrase;
import com.base.support.widget.AtT;
import com.jakewharton.rxbinding.view.RxView;
import com.nuosheng.courier.R;
import com.service.model.bus.BusAuth;
import com.service.model.bus.BusUserInfoChange;
import com.service.model.common.BaseModel;
import com.service.model.network.ExpressInfoModel;
import com.service.model.send.AuthInfo;
import com.service.network.api.ApiManager;
import com.service.network.manager.CourierSession;
import com.service.view.base.BaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 物流详情
 */

public class LogisticsDetailFragment extends BaseFragment {

    private final String tag = LogisticsDetailFragment.class.getSimpleName();

    private Unbinder unbinder;

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.image) CircleImageView image;
    @BindView(R.id.appbar) AppBarLayout appbar;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.odd) TextView odd;
    @BindView(R.id.type) TextView type;
    @BindView(R.id.retry) Button retry;
    @BindView(R.id.next) Button next;

    AtSingleItemTypeAdapter adapter;

    /**
     * On success, sets the session courier status to AUTH_CERT and starts saving it
     * asynchronously, then posts BusUserInfoChange and BusAuth, toasts the server's info text and
     * finishes the activity; on error the screen stays open with the error toasted.
     */
    void submitAuth(AuthInfo authInfo) {
        showLoading();
        ApiManager.getInstance().submitAuth(authInfo)
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<BaseModel>() {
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
                    public void onNext(BaseModel baseModel) {
                        dismissLoading();
                        AtLog.object(tag, baseModel);
                        //数据更新
                        CourierSession.getInstance().setCourierStatus("AUTH_CERT").saveUserInfoAsync();
                        //rxbus
                        AtRxBus.getRxBus().post(new BusUserInfoChange());
                        //rxbus
                        AtRxBus.getRxBus().post(new BusAuth());
                        AtT.ts(baseModel.getInfo());
                        getActivity().finish();
                    }
                });
    }

    /**
     * Both values come from the AuthInfo that initViews reads from the intent.
     */
    private void loadLogistics(String expressNo, String expressId) {
        showLoading();
        ApiManager.getInstance().getExpressInfo(expressNo, expressId)
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ExpressInfoModel>() {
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
                    public void onNext(ExpressInfoModel expressInfoModel) {
                        dismissLoading();
                        AtLog.object(tag, expressInfoModel);
                        // A response without logistics counts as a failed lookup: the user gets a
                        // toast and the screen closes.
                        if (expressInfoModel.getLogistics() == null) {
                            AtT.ts("查询失败,单号可能不正确哦");
                            getActivity().finish();
                        } else {
                            AtImageLoader.flyTo(expressInfoModel.getLogistics().getLogo(), image, R.color.bg_color_gray);
                            name.setText(expressInfoModel.getLogistics().getCompanyName());
                            // Fills the {num} placeholder with the parcel number and sets the
                            // result on odd.
                            AtPhrase.from("快递单号:{num}").put("num", expressInfoModel.getLogistics().getExpressNo()).into(odd);
                            type.setText(expressInfoModel.getLogistics().getStatusCH());
                            // Entries are appended to the adapter built in initViews;
                            // loadLogistics runs once from there, so the list starts empty.
                            adapter.addItemList(expressInfoModel.getLogistics().getInfos());
                        }
                    }
                });
    }

    private void initViews() {
        setPageTitle("物流查询");
        Bundle bundle = getActivity().getIntent().getBundleExtra("logistics_detail_fragment");
        // The click lambdas below capture authInfo, and loadLogistics at the end reads its number
        // and id.
        AuthInfo authInfo = bundle.getParcelable("authInfo");
        // retry only closes the screen; throttleFirst passes one click per 200 ms window and
        // ignores rapid repeats.
        RxView.clicks(retry)
                .compose(bindToLifecycle())
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> getActivity().finish());
        // The same 200 ms throttle keeps a double tap from submitting twice, and clicks are
        // dropped while authInfo is null.
        RxView.clicks(next)
                .compose(bindToLifecycle())
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(v -> authInfo != null)
                .subscribe(v -> submitAuth(authInfo));

        adapter = new AtSingleItemTypeAdapter<ExpressInfoModel.Info>(
                context,
                new ArrayList<>(),
                R.layout.item_logistics_details) {
            @Override
            protected void bindViewHolder(AtViewHolder holder, ExpressInfoModel.Info info, int position) {
                holder.setText(R.id.connect, info.getInfo());
                holder.setText(R.id.time, AtDate.getMillisTime("yyyy-MM-dd HH:mm:ss", info.getInfoTime()));
                View child = holder.findById(R.id.type_new);
                // Only the entry at position 0 shows the type_new marker. INVISIBLE keeps the
                // marker's space on other rows so they line up, and both branches are needed
                // because rows are recycled.
                if (position == 0) {
                    child.setVisibility(View.VISIBLE);
                } else {
                    child.setVisibility(View.INVISIBLE);
                }
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());

        // Runs after the adapter exists because the response handler appends to it.
        loadLogistics(authInfo.getExpressNo(), authInfo.getExpressId());
    }

    private void initData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AtLog.d(tag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // initViews needs the views bound in onCreateView, which runs before this callback.
        initViews();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(tag, "onCreateView");
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_logistics_detail, container, false);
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
        // After unbind, the bound views are null until onCreateView runs again.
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
}
