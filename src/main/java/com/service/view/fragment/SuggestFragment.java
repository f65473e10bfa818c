/*
 * Shows a feedback form whose confirm menu item sends the entered text to the server through
 * ApiManager.submitSuggestion. Empty input is rejected with a toast, and a successful submit
 * closes the hosting activity.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.nuosheng.courier.R;
import com.service.model.common.BaseModel;
import com.service.network.api.ApiManager;
import com.service.view.base.BaseFragment;

public class SuggestFragment extends BaseFragment {
    private Unbinder unbinder;
    /**
     * Bound from the fragment_suggest layout in onCreateView and cleared in onDestroyView.
     */
    @BindView(R.id.suggest)
    EditText suggest; // 意见和建议内容

    private final String logTag = SuggestFragment.class.getSimpleName();

    private void initTitle() {
        setPageTitle("意见反馈");
    }

    /**
     * 意见反馈
     * @param content 意见和建议内容
     */
    private void submitFeedback(String content) {
        // The loading indicator is dismissed in both onNext and onError, so it never stays up
        // after a result.
        showLoading();
        ApiManager.getInstance()
                .submitSuggestion(content)
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<BaseModel>() {

                    @Override
                    public void onNext(BaseModel baseModel) {
                        dismissLoading();
                        AtLog.object(logTag, baseModel);

                        // The server's info text is shown when present; otherwise a default
                        // success message is used.
                        AtT.ts(AtCheckNull.strIsNull(baseModel.getInfo()) ? "提交成功" : baseModel.getInfo());
                        // A successful submit closes the whole activity, not just this fragment.
                        getActivity().finish();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        AtLog.e(logTag, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AtLog.d(logTag, "onActivityCreated");

        // The title is set here, after the view exists.
        initTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(logTag, "onCreateView");

        ViewGroup fragmentStub = (ViewGroup) inflater.inflate(R.layout.fragment_suggest, container, false);
        unbinder = ButterKnife.bind(this, fragmentStub);
        return fragmentStub;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_sure, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String content = suggest.getText().toString();
        // Content that AtCheckNull.strIsNull rejects gets a toast and consumes the event before
        // any item is handled.
        if (AtCheckNull.strIsNull(content)) {
            AtT.ts("请输入您的意见和建议");
            return true;
        }

        switch (item.getItemId()) {
            case R.id.menu_sure: {
                // The request runs on the io scheduler with its result on the main thread, and it
                // is tied to the fragment's lifecycle.
                submitFeedback(content);
                break;
            }
            default: {
                // Other items reach the superclass only when content is present.
                return super.onOptionsItemSelected(item);
            }
        }
        return true;
    }

}
