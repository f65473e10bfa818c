/*
 * Offers four entries: send message, call, message history and recording history. Each opens
 * another screen through ActivityNavigator by route name. Only sending and calling are gated by
 * isIdentityVerified; the two history entries open whatever the account status. The view is bound
 * in onCreateView and unbound in onDestroyView, and the title is set once the activity exists.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.base.support.widget.AtT;
import com.nuosheng.courier.R;
import com.service.network.manager.CourierSession;
import com.service.router.ActivityNavigator;
import com.service.view.base.BaseFragment;

public class DeliveryFragment extends BaseFragment {

    private Unbinder unbinder;

    private void showTitle() {
        getActivity().setTitle("短信");
    }

    /**
     * Returns true only for VERIFI_COMPLETE. FREEZE is checked first so a frozen account gets its
     * own message, and every other status gets the second one. The false cases show their message
     * themselves, so callers only need to skip navigation.
     */
    private boolean isIdentityVerified() {
        boolean result = false;

        if (CourierSession.getInstance().getAuthStatus() ==
                CourierSession.AuthStatus.FREEZE) {
            AtT.ts("您的身份冻结中，请解冻后再使用哦");
        } else if (CourierSession.getInstance().getAuthStatus() !=
                CourierSession.AuthStatus.VERIFI_COMPLETE) {
            AtT.ts("您的身份未认证或正在审核中，请审核通过后再使用哦");
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showTitle();
    }

    @OnClick
    void onClick(View _view) {
        switch (_view.getId()) {
            case R.id.layout_send_message://发送短信
                if (isIdentityVerified()) {
                    ActivityNavigator.getInstance().startFragment(getActivity(),
                            "delivery_send_message_fragment");
                }
                break;
            case R.id.layout_call_phone://拨号
                if (isIdentityVerified()) {
                    ActivityNavigator.getInstance().startFragment(getActivity(),
                            "delivery_call_fragment");
                }
                break;
            case R.id.layout_message_history://短信记录
                ActivityNavigator.getInstance().startFragment(getActivity(),
                        "delivery_message_history_fragment");
                break;
            case R.id.layout_recording_history://录音
                ActivityNavigator.getInstance().startFragment(getActivity(),
                        "delivery_voice_history_fragment");
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_delivery, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
