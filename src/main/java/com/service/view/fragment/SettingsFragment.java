/*
 * Builds the settings screen from a preference resource and routes taps on six keyed items through
 * onPreferenceClick, which switches on the item's key to open another screen, open a store rating
 * page, start an update check or show an exit dialog. The exit dialog is the only state kept
 * between calls; it is dismissed before a new one is made and again when the view is destroyed.
 */
package com.service.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.nuosheng.courier.R;
import com.service.network.manager.SessionManager;
import com.service.router.ActivityNavigator;
import com.service.view.widget.dialog.ExitAppDlg;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
    private final String tag = SettingsFragment.class.getSimpleName();
    protected Dialog exitDialog;

    /**
     * Must run after the preference resource is inflated; a key missing from that resource makes
     * findPreference return null and the setOnPreferenceClickListener call throw
     * NullPointerException.
     */
    private void bindPreferenceListeners() {
        Preference pwdPre = findPreference("pre_settings_change_password");
        Preference feedPre = findPreference("pre_settings_feedback");
        Preference highPraisePre = findPreference("pre_settings_high_praise");
        Preference aboutPre = findPreference("pre_settings_about");
        Preference updatePre = findPreference("pre_settings_update");
        Preference outPre = findPreference("pre_settings_out");
        pwdPre.setOnPreferenceClickListener(this);
        feedPre.setOnPreferenceClickListener(this);
        highPraisePre.setOnPreferenceClickListener(this);
        aboutPre.setOnPreferenceClickListener(this);
        updatePre.setOnPreferenceClickListener(this);
        outPre.setOnPreferenceClickListener(this);
    }

    protected void dismissExitDialog() {
        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            // Clearing the reference makes repeat calls no-ops and drops the dialog once it is
            // closed.
            exitDialog = null;
        }
    }

    private void openMarketRating() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
            AtT.ts("请手动打开应用市场评价哦");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AtLog.d(tag, "onCreate");
        addPreferencesFromResource(R.xml.preferences_settings);
        bindPreferenceListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissExitDialog();
        SessionManager.getInstance().dismissUpdateDialog();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // A preference with a null key would make this String switch throw NullPointerException;
        // keys not listed fall through with no action.
        switch (preference.getKey()) {
            case "pre_settings_change_password":
                ActivityNavigator.getInstance().startFragment(getActivity(), "change_pwd_fragment");
                break;
            case "pre_settings_feedback":
                ActivityNavigator.getInstance().startFragment(getActivity(), "suggest_fragment");
                break;
            case "pre_settings_high_praise":
                openMarketRating();
                break;
            case "pre_settings_about":
                ActivityNavigator.getInstance().startFragment(getActivity(), "about_fragment");
                break;
            case "pre_settings_update":
                SessionManager.getInstance().checkUpdate(getActivity(), true);
                break;
            case "pre_settings_out":
                // Dismissing first ensures repeated taps never leave an older exit dialog showing
                // beneath the new one.
                dismissExitDialog();
                exitDialog = new ExitAppDlg(getActivity());
                exitDialog.show();
                break;
        }
        // Returning true marks every click as handled, including keys with no case.
        return true;
    }
}
