/*
 * Shows the number or contact name being called and, after a short delay, asks the server to place
 * the call. The done button either closes the screen or cancels a placed call. onActivityCreated
 * sets the title and reads the bundle passed through the activity intent, which starts a 2-second
 * timer that leads to requestCall. endCall decides by flyModel: while it is null, only the timer
 * is cancelled and the activity finishes; otherwise the server is asked to cancel the call first.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.base.support.utils.AtCheckNull;
import com.base.support.widget.AtT;
import com.nuosheng.courier.R;
import com.service.model.network.PhoneFlyModel;
import com.service.network.api.ApiManager;
import com.service.view.base.BaseFragment;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class DeliveryCallPhoneWaitingFragment extends BaseFragment {

    @BindView(R.id.phone)
    TextView phone;

    @BindView(R.id.done)
    ImageView done;
    /**
     * Read by endCall; while null, the call counts as not yet placed and no cancel request is
     * sent.
     */
    PhoneFlyModel flyModel;
    private Unbinder unbinder;
    private String phoneNum;
    private String phoneName;
    /**
     * Pending delay before requestCall. It is cancelled by endCall and onDestroyView, so leaving
     * the screen within the 2 seconds never places the call.
     */
    private Subscription timerSubscription;

    // places the call after a 2 second delay
    private void startCallTimer(String phoneNum,String phoneName) {
        timerSubscription = Observable.timer(2000L, TimeUnit.MILLISECONDS)
                .subscribe(tick -> requestCall(phoneNum, phoneName));
    }

    /**
     * Accepts null and already-cancelled subscriptions, so it can run from several exit paths
     * without extra checks.
     */
    private void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * The request is bound to the fragment lifecycle, runs on the io scheduler and delivers on the
     * main thread. The response goes to DeliveryCallPhoneFlyAction, and an error only passes its
     * message to AtT.ts.
     */
    final void requestCall(String phoneNum,String phoneName) {
        ApiManager.getInstance()
                .getPhoneFly(phoneNum,phoneName)
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(DeliveryCallPhoneFlyAction.create(this),
                        throwable -> AtT.ts(throwable.getMessage()));
    }

    private void showCallingTitle() {
        getActivity().setTitle("拨号中");
    }

    private void loadArguments() {
        // The bundle is looked up under the route name the dial pad uses; with no bundle, nothing
        // is shown and no call is started.
        Bundle data = getActivity().getIntent()
                .getBundleExtra("delivery_call_phone_waiting_fragment");
        if (data != null) {
            phoneNum = data.getString("phoneNum");
            phoneName = data.getString("phoneName");
            // A missing number finishes the activity instead of waiting.
            if (AtCheckNull.strIsNull(phoneNum)){
                getActivity().finish();
                AtT.ts("数据错误");
            }else {
                // The name is preferred for display when present; the dial pad puts no name in its
                // bundle, so calls from there show the spaced number.
                if(!AtCheckNull.strIsNull(phoneName)){
                    phone.setText(phoneName);
                }else {
                    phone.setText(phoneNum);
                }
                // Spaces from the display format are removed before the number is sent.
                startCallTimer(phoneNum.toString().replace(" ",""),phoneName);
            }

        }
    }

    private void endCall() {
        if (flyModel == null) {
            unsubscribeQuietly(timerSubscription);
            getActivity().finish();
        } else {
            showLoading();
            ApiManager.getInstance()
                    .cancelCall(flyModel.getCallId())
                    .compose(bindToLifecycle())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(model -> {
                                dismissLoading();
                                getActivity().finish();
                            },
                            throwable -> {
                                AtT.ts(throwable.getMessage());
                                dismissLoading();
                            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showCallingTitle();
        loadArguments();
    }

    @OnClick
    void onClick(View _view) {
        switch (_view.getId()) {
            case R.id.done:
                endCall();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_delivery_call_phone_waiting,
                container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unsubscribeQuietly(timerSubscription);
    }
}
