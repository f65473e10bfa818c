/*
 * Lets the user pick a pickup range in three steps (company, then site, then area), each shown as
 * a tab in a ViewPager whose pages are added only as choices are made. Once the views are bound,
 * setupViewPager reads the intent arguments and fetches the company tree. restoreSelection then
 * builds the tabs, walking down to an earlier choice when one was passed in. Company, Site and
 * Area objects arriving on the RxBus drive the next step, so the adapter's page list only grows in
 * order. Picking an area posts the assembled result on the bus and closes the activity.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.support.bus.AtRxBus;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.nuosheng.courier.R;
import com.service.model.network.CompanyTreeModel;
import com.service.model.network.ReceiveAreaModel;
import com.service.network.api.ApiManager;
import com.service.view.base.BaseFragment;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.LinkedList;
import java.util.List;

/**
 * 添加取件范围
 */
public class AddReceiveAreaFragment extends BaseFragment {
    final private String tag = AddReceiveAreaFragment.class.getSimpleName();
    private Unbinder unbinder;

    @BindView(R.id.area_tab_layout)
    TabLayout areaTabLayout;

    @BindView(R.id.area_viewpager)
    ViewPager areaViewpager;

    @BindView(R.id.desc)
    TextView desc;

    @BindView(R.id.layout_empty)
    RelativeLayout layoutEmpty;

    // 适配器
    ReceiveAreaPagerAdapter pagerAdapter;
    // 当前选择的快递公司
    CompanyTreeModel.Company selectedCompany;
    // 当前选择的快递网点
    CompanyTreeModel.Site selectedSite;

    // 传入的区域取件范围
    ReceiveAreaModel.Area receiveArea;

    /**
     * 展示公司列表并还原上次选择
     */
    private void restoreSelection(CompanyTreeModel companyTreeModel) {
        // Matches the passed-in range against the tree one level at a time: company by name, site
        // by name, area by id. Each match marks that item selected and adds the next tab. For
        // example, a range naming company A, site S1 and area id 7 ends with three tabs and area 7
        // marked.
        if (!AtCheckNull.isEmptyList(companyTreeModel.getCompanys())) {
            if (receiveArea != null) {
                for (CompanyTreeModel.Company c : companyTreeModel.getCompanys()) {
                    if (c.getName().equals(receiveArea.getExpressCompanyName())) {
                        c.setSelected(true);
                        selectedCompany = c;

                        // 选中快递公司后加载快递网点页
                        pagerAdapter.addCompanyPage(companyTreeModel);
                        // addCompanyPage has to run first, because addSitePage only inserts when
                        // exactly one page exists; otherwise it would just drop an area tab and
                        // switch pages.
                        pagerAdapter.addSitePage(c);

                        for (CompanyTreeModel.Site site: c.getSites()) {
                            if (site.getName().equals(receiveArea.getSiteName())) {
                                site.setSelected(true);
                                selectedSite = site;

                                // 选中快递网点后加载取件范围页
                                pagerAdapter.addAreaPage(site);

                                for (CompanyTreeModel.Area area: site.getAreas()) {
                                    if (area.getId().equals(receiveArea.getSiteAreaId())) {
                                        area.setSelected(true);
                                        layoutEmpty.setVisibility(View.GONE);
                                        // Returning at any depth stops the scan, so the fallback
                                        // after the company loop only runs when no company name
                                        // matched.
                                        return;
                                    }
                                }
                                // 未找到该区域
                                layoutEmpty.setVisibility(View.GONE);
                                return;
                            }
                        }
                        // The company matched but no site name did, so the company and site tabs
                        // remain with nothing picked on the site tab.
                        layoutEmpty.setVisibility(View.GONE);
                        return;
                    }
                }
                // No company name matched, so only the company tab is shown and nothing is
                // preselected.
                layoutEmpty.setVisibility(View.GONE);
                pagerAdapter.addCompanyPage(companyTreeModel);
            } else {
                layoutEmpty.setVisibility(View.GONE);
                pagerAdapter.addCompanyPage(companyTreeModel);
            }
        } else {
            // 没有可选的快递公司，显示空视图
            layoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after onCreateView has bound the views, because it uses the pager and the tab
     * layout. The new adapter starts with no pages; the first page appears only when the company
     * tree arrives.
     */
    private void setupViewPager() {
        setPageTitle("添加取件范围");
        // 配置适配器
        pagerAdapter = new ReceiveAreaPagerAdapter(getChildFragmentManager());
        areaViewpager.setAdapter(pagerAdapter);
        areaViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // There are never more than three pages, so a limit of 3 keeps every step's fragment alive
        // while the user moves between tabs.
        areaViewpager.setOffscreenPageLimit(3);
        areaTabLayout.setupWithViewPager(areaViewpager);
        // The launching intent must carry this bundle. Its areaId picks which company tree to
        // load, and its optional area is the earlier choice to restore; it is null for a new
        // range.
        Bundle bundle = getActivity().getIntent().getBundleExtra("add_receive_area_fragment");
        String areaId = bundle.getString("areaId");
        receiveArea = bundle.getParcelable("area");
        loadCompanyTree(areaId);
    }

    /**
     * Fetches on the IO scheduler and delivers on the main thread, because restoreSelection
     * changes views. bindToLifecycle stops delivery if the fragment's lifecycle ends first.
     */
    private void loadCompanyTree(String areaId) {
        showLoading();
        ApiManager.getInstance().getCompanyTree(areaId)
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<CompanyTreeModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // restoreSelection is not called on failure, so the pager keeps no pages
                        // and only the error message is shown.
                        dismissLoading();
                        AtLog.e(tag, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }

                    @Override
                    public void onNext(CompanyTreeModel companyTreeModel) {
                        dismissLoading();
                        AtLog.object(tag, companyTreeModel);
                        restoreSelection(companyTreeModel);
                    }
                });
    }

    /**
     * Each handler observes on the main thread because it changes the adapter and the pager.
     */
    private void bindRxBus() {
        // 注册RxBus
        AtRxBus.getRxBus().toObservable(CompanyTreeModel.Company.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(company -> {
                    // Records the pick and asks for the site tab. If that tab already exists, the
                    // adapter only removes the area tab and switches back to the existing site
                    // tab.
                    selectedCompany = company;
                    pagerAdapter.addSitePage(company);
                });
        AtRxBus.getRxBus().toObservable(CompanyTreeModel.Site.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(site -> {
                    // Records the site and adds the area tab, or only switches to it if it already
                    // exists.
                    selectedSite = site;
                    pagerAdapter.addAreaPage(site);
                });
        AtRxBus.getRxBus().toObservable(CompanyTreeModel.Area.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(area -> selectedCompany != null && selectedSite != null)
                .subscribe(area -> {
                    // Area picks are dropped by the filter until both a company and a site are
                    // recorded. The result carries over the edit flag and edit position from the
                    // passed-in range when there is one, and takes names, id, polygons, logo and
                    // location from the current company, site and area.
                    ReceiveAreaModel.Area selectedArea = new ReceiveAreaModel.Area();
                    if (receiveArea != null) {
                        selectedArea.setEdit(receiveArea.isEdit());
                        selectedArea.setEditPos(receiveArea.getEditPos());
                    }
                    selectedArea.setExpressCompanyName(selectedCompany.getName());
                    selectedArea.setSiteName(selectedSite.getName());
                    selectedArea.setSiteAreaId(area.getId());
                    selectedArea.setReceiveAreaName(area.getName());
                    selectedArea.setPolygons(area.getPolygons());
                    selectedArea.setExpressLogo(selectedSite.getExpressLogo());
                    selectedArea.setSiteLocation(selectedSite.getSiteLocation());
                    // 发送选中的取件范围并关闭页面
                    AtRxBus.getRxBus().post(selectedArea);
                    // Closes the whole hosting activity right after the result is posted.
                    getActivity().finish();
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AtLog.d(tag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // setupViewPager runs before bindRxBus, so pagerAdapter exists before any bus event
        // reaches the handlers that use it.
        setupViewPager();
        bindRxBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(tag, "onCreateView");
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_add_receive_area, container, false);
        // The Unbinder is kept so onDestroyView can clear these view fields.
        unbinder = ButterKnife.bind(this, viewGroup);
        return viewGroup;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AtLog.d(tag, "onDestroy()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. The binding throws if unbind is called a second time.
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


    /**
     * 取件范围选择页面适配器
     */
    public class ReceiveAreaPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        // 保存页面
        final private List<Fragment> fragments = new LinkedList<>();
        // 保存标题
        final private List<String> titles = new LinkedList<>();

        /**
         * Pages are held in parallel lists: index 0 is the company tab, 1 the site tab and 2 the
         * area tab. fragments and titles are always changed together, so their sizes match for
         * getItem and getPageTitle.
         */
        public ReceiveAreaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * 添加一个新的快递公司选择页
         */
        public void addCompanyPage(CompanyTreeModel companyTreeModel) {
            // Adds only into an empty pager, so later calls, such as the fallback in
            // restoreSelection, do nothing.
            if (fragments.isEmpty()) {
                AtLog.d(tag, "addCompanyFragment快递公司");
                Bundle bundle = new Bundle();
                bundle.putParcelable("companyTreeModel", companyTreeModel);
                SelectReceiveCompanyFragment selectReceiveCompanyFragment = new SelectReceiveCompanyFragment();
                selectReceiveCompanyFragment.setArguments(bundle);
                fragments.add(0, selectReceiveCompanyFragment);
                titles.add(0, "快递公司");
                // The change is announced before setCurrentItem, so the pager sees the new page
                // count before it switches.
                notifyDataSetChanged();
                areaViewpager.setCurrentItem(0, true);
            }
        }

        /**
         * 添加一个新的快递网点选择页
         */
        public void addSitePage(CompanyTreeModel.Company company) {
            // Inserts only when the company tab is the sole page, which keeps the site tab at
            // index 1.
            if (fragments.size() == 1) {
                AtLog.d(tag, "addSiteFragment快递网点");
                Bundle bundle = new Bundle();
                bundle.putParcelable("company", company);
                SelectReceiveSiteFragment selectReceiveSiteFragment = new SelectReceiveSiteFragment();
                selectReceiveSiteFragment.setArguments(bundle);
                fragments.add(1, selectReceiveSiteFragment);
                titles.add(1, "快递网点");
                notifyDataSetChanged();
                areaViewpager.setCurrentItem(1, true);
            } else { // 网点页已存在：删除取件范围页并切换到网点页
                AtLog.d(tag, "已经存在addSiteFragment快递网点");
                removeAreaPage();
                areaViewpager.setCurrentItem(1, true);
            }
        }

        /**
         * 添加一个新的取件范围选择页
         */
        public void addAreaPage(CompanyTreeModel.Site site) {
            // Inserts only when exactly the company and site tabs exist, which keeps the area tab
            // at index 2.
            if (fragments.size() == 2) {
                AtLog.d(tag, "addAreaFragment取派范围");
                Bundle bundle = new Bundle();
                bundle.putParcelable("site", site);
                SelectReceiveAreaFragment selectReceiveAreaFragment = new SelectReceiveAreaFragment();
                selectReceiveAreaFragment.setArguments(bundle);
                fragments.add(2, selectReceiveAreaFragment);
                titles.add(2, "取派范围");
                notifyDataSetChanged();
                areaViewpager.setCurrentItem(2, true);
            } else { // 取件范围页已存在：切换到该页
                AtLog.d(tag, "已经存在addAreaFragment取派范围");
                areaViewpager.setCurrentItem(2, true);
            }
        }

        /**
         * 删除一个已有的取件范围选择页
         */
        public void removeAreaPage() {
            // A no-op unless an area tab exists at index 2.
            if (fragments.size() > 2) {
                fragments.remove(2);
                titles.remove(2);
                notifyDataSetChanged();
            }
        }
    }
}
