/*
 * Shows one fragment chosen by a string extra stored under this class's name. onCreate applies a
 * theme from that extra, inflates the layout, sets up one of two toolbars and then asks
 * FragmentFactory for the fragment to place in R.id.fragment. The theme switch, the toolbar choice
 * and the fragment choice each read the same extra again.
 */
package com.service.view.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.base.support.activity.fragment.AtFragment;
import com.nuosheng.courier.R;
import com.service.view.base.BaseOrderActivity;
import com.service.view.base.FragmentFactory;

/**
 * 管理多个fragment
 */

public class ManagerFragmentActivity extends BaseOrderActivity {

    private void applyThemeFromIntent() {
        // The extra's key is this class's name; the same key is read in initToolbar and
        // showFragmentFromIntent. "qr_code_fragment" and "settings_fragment" change the theme, and onCreate calls
        // this before setContentView so the theme applies to the inflated layout.
        String fragmentFlag = getIntent().getStringExtra(ManagerFragmentActivity.class.getName());
        if (null != fragmentFlag) {
            switch (fragmentFlag) {
                case "qr_code_fragment"://相应主界面不同标题栏.
                    setTheme(R.style.AppQrCode);
                    break;
                case "settings_fragment":
                    setTheme(R.style.AppSetting);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * With no extra, nothing is added and the container stays empty. The settings flag is routed
     * to the platform fragment manager and every other flag to the support one.
     */
    private void showFragmentFromIntent() {
        String fragmentFlag = getIntent().getStringExtra(ManagerFragmentActivity.class.getName());
        if (null != fragmentFlag) {
            if (fragmentFlag.equals("settings_fragment")) {
                showSettingsFragment(FragmentFactory.getInstance().createFragment(fragmentFlag));
            } else {
                showSupportFragment(FragmentFactory.getInstance().createFragment(fragmentFlag));
            }
        }
    }

    /**
     * FragmentFactory must return an android.app.Fragment for the settings flag, or the cast
     * throws ClassCastException.
     */
    private void showSettingsFragment(Object object) {
        setTheme(R.style.AppSetting);
        setTitle("设置");
        setupActionBarElevation();
        getFragmentManager().beginTransaction().replace(R.id.fragment, (Fragment) object).commit();
    }

    /**
     * The factory result must be an AtFragment here. Because replace removes whatever already
     * occupies R.id.fragment, a repeated call leaves only the newest fragment.
     */
    private void showSupportFragment(Object object) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, (AtFragment) object)
                .commit();
    }

    @Override
    protected void initToolbar() {
        // The QR-code flag gets its own toolbar view. Every other value, including a missing
        // extra, uses the standard toolbar, and the toolbar that is not used is hidden.
        String fragmentFlag = getIntent().getStringExtra(ManagerFragmentActivity.class.getName());
        if ("qr_code_fragment".equals(fragmentFlag)) {
            toolbar = (Toolbar) findViewById(R.id.toolbar_qr_code);
            toolbar.setVisibility(View.VISIBLE);
            findViewById(com.jph.takephoto.R.id.toolbar).setVisibility(View.GONE);
        } else {
            toolbar = (Toolbar) findViewById(com.jph.takephoto.R.id.toolbar);
            toolbar.setVisibility(View.VISIBLE);
            findViewById(R.id.toolbar_qr_code).setVisibility(View.GONE);
        }

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    /**
     * Back closes the screen directly instead of going through the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyThemeFromIntent();
        setContentView(R.layout.activity_manager_fragment);
        ButterKnife.bind(this);
        initToolbar();
        showFragmentFromIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
