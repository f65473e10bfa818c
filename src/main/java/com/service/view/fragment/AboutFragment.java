/*
 * Shows the about page with the app's version name. onCreateView inflates the layout and binds ver
 * through ButterKnife. onActivityCreated then sets the title and the version text, and
 * onDestroyView releases the binding.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.support.utils.AtLog;
import com.base.support.utils.AtPhoneInfo;
import com.nuosheng.courier.R;
import com.service.view.base.BaseFragment;

public class AboutFragment extends BaseFragment {

    private final String tag = AboutFragment.class.getSimpleName();
    private Unbinder unbinder;

    @BindView(R.id.ver) TextView ver;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AtLog.d(tag, "onActivityCreated");
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(tag, "onCreateView");
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_about, container, false);
        // The returned Unbinder is kept so onDestroyView can null ver; ver stays null until this
        // bind runs.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind on the same binder throws, so this relies on exactly one bind per
        // created view.
        unbinder.unbind();
    }

    private void initViews() {
        setPageTitle("关于小哥");
        // Inserts AtPhoneInfo's version name into the placeholder of the var_app_version string
        // resource.
        ver.setText(getString(R.string.var_app_version, AtPhoneInfo.getVersionName()));
    }

}
