/*
 * Hosts three pages (call history, contacts and dial) in a ViewPager driven by a bottom navigation
 * bar. A navigation tap only moves the pager; the page-change listener then checks the matching
 * menu item and sets the activity title, so a tap and a swipe end in the same state. Page
 * positions must match menu item positions, since the listener checks getItem(position).
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nuosheng.courier.R;
import com.service.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 打电话
 */
public class DeliveryCallFragment extends BaseFragment implements BottomNavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigation;

    private Unbinder unbinder;
    /**
     * Null until the first page change; the listener then unchecks item 0, the item taken to be
     * checked at start.
     */
    private MenuItem currentMenuItem;

    private void setupViewPager(ViewPager viewPager) {
        getActivity().setTitle(getString(R.string.delivery_call_menu_history));
        // The child fragment manager ties the pages to this fragment's lifecycle.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        // The add order fixes the page positions: history 0, contacts 1, dial 2, matching the
        // cases in onPageSelected and onNavigationItemSelected.
        adapter.addFragment(new DeliveryCallHistoryFragment(), getString(R.string.delivery_call_menu_history));
        adapter.addFragment(new DeliveryCallContactFragment(), getString(R.string.delivery_call_menu_contact));
        adapter.addFragment(new DeliveryCallPhoneFragment(), getString(R.string.delivery_call_menu_phone));
        // With only three pages, a limit of 3 keeps every page alive, so none is destroyed when
        // another is shown.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Unchecks the previously selected item first so only one item stays checked.
                if (currentMenuItem != null) {
                    currentMenuItem.setChecked(false);
                } else {
                    bottomNavigation.getMenu().getItem(0).setChecked(false);
                }
                bottomNavigation.getMenu().getItem(position).setChecked(true);
                currentMenuItem = bottomNavigation.getMenu().getItem(position);
                switch (position) {
                    case 0:
                        getActivity().setTitle(getString(R.string.delivery_call_menu_history));
                        break;
                    case 1:
                        getActivity().setTitle(getString(R.string.delivery_call_menu_contact));
                        break;
                    case 2:
                        getActivity().setTitle(getString(R.string.delivery_call_menu_phone));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setDefaultTitle() {
        getActivity().setTitle("打电话");
    }

    private void initViews() {
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        setupViewPager(viewPager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title set here is replaced straight away by setupViewPager, which sets the history
        // title.
        setDefaultTitle();
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_delivery_call, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.call_phone:
                viewPager.setCurrentItem(2);
                break;

            case R.id.call_history:
                viewPager.setCurrentItem(0);
                break;

            case R.id.call_contact:
                viewPager.setCurrentItem(1);
                break;

        }
        // Returning false leaves the bar's selection to onPageSelected. Example: tapping
        // call_contact moves the pager to 1, which fires onPageSelected(1), checking menu item 1
        // and setting the contact title.
        return false;
    }


    /**
     * Keeps fragments and titles in two lists that addFragment keeps index-aligned.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<Fragment>();
        private final List<String> titles = new ArrayList<String>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

}
