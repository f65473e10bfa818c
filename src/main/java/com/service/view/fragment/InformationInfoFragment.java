/*
 * Shows one notification message in full and lets the user delete it. The message id arrives in
 * the hosting activity's intent, and loadInformation fetches the detail on an IO thread. On the
 * main thread it fills the title, time and body views and stores the message in information. The
 * delete menu item does nothing until that field is set. After the user confirms,
 * deleteInformation removes the message on the server, posts bus events that make the message list
 * reload, and finishes the activity.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.support.bus.AtRxBus;
import com.base.support.utils.AtDate;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.nuosheng.courier.R;
import com.service.model.bus.BusInformationChange;
import com.service.model.bus.BusMessageChange;
import com.service.model.common.BaseModel;
import com.service.model.network.InformationDetailModel;
import com.service.network.api.ApiManager;
import com.service.view.base.BaseFragment;
import com.service.view.widget.dialog.RemindDlg;
import com.service.view.widget.dialog.listen.OnRemindListener;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 消息详情
 */

public class InformationInfoFragment extends BaseFragment {

    private final String tag = InformationInfoFragment.class.getSimpleName();

    private Unbinder unbinder;

    @BindView(R.id.title) TextView title;
    @BindView(R.id.time) TextView time;
    @BindView(R.id.info) TextView info;

    /**
     * Null until a detail containing a message arrives; the delete action checks it and reads its
     * id.
     */
    private InformationDetailModel.Information information;

    private void initViews() {
        setPageTitle("消息详情");
        // Precondition: the activity intent carries a bundle extra under this name holding an id
        // string; without it, bundle is null and the next line throws.
        Bundle bundle = getActivity().getIntent().getBundleExtra("information_info_fragment");
        String id = bundle.getString("id");
        loadInformation(id);
    }

    private void deleteInformation(String id) {
        showLoading();
        ApiManager.getInstance().deleteInformation(id)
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
                        //RxBus
                        AtRxBus.getRxBus().post(new BusInformationChange());
                        // Sent together with BusInformationChange, which makes InformationFragment
                        // reload its first page.
                        AtRxBus.getRxBus().post(new BusMessageChange());
                        // The activity finishes only on success; a failed delete leaves the screen
                        // open and toasts the error.
                        getActivity().finish();
                    }
                });
    }

    private void initData() {

    }

    private void loadInformation(String id) {
        showLoading();
        ApiManager.getInstance().getInformationDetail(id)
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<InformationDetailModel>() {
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
                    public void onNext(InformationDetailModel informationDetailModel) {
                        dismissLoading();
                        AtLog.object(tag, informationDetailModel);
                        // Posted on every successful load, before the null check, even when the
                        // response holds no message.
                        AtRxBus.getRxBus().post(new BusMessageChange());
                        // With no message, the views stay empty and information stays null, which
                        // turns the delete action into a no-op.
                        if (informationDetailModel.getInformation() != null) {
                            information = informationDetailModel.getInformation();
                            title.setText(information.getTitle());
                            time.setText(AtDate.getMillisTime("MM-dd HH:mm", information.getInfoTime()));
                            info.setText(information.getInfo());
                        }
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AtLog.d(tag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_del, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.del:
                // Before a detail has loaded there is no id to delete, so the item is consumed
                // without any action.
                if (information == null) {
                    return true;
                }
                // Drops any dialog already held so that only one is shown.
                dismissDialog();
                dialog = new RemindDlg(
                        context,
                        "温馨提示",
                        "确定删除此消息？",
                        "取消",
                        "确定",
                        new OnRemindListener() {

                            @Override
                            public void cancel(RemindDlg dialog) {
                                dialog.dismiss();
                            }


                            @Override
                            public void sure(RemindDlg dialog) {
                                dialog.dismiss();
                                // Reads the id from the loaded message at the moment the user
                                // confirms.
                                deleteInformation(information.getId());
                            }
                        });
                dialog.show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(tag, "onCreateView");
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_information_info, container, false);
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
        // After this, the three text views are null until onCreateView binds a new view.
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
