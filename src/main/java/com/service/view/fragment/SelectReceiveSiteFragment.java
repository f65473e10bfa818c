/*
 * Shows the sites of one company as a single-choice list and sits in the middle of the bus chain.
 * It reloads when a Company is posted, such as by SelectReceiveCompanyFragment, and posts the
 * tapped Site for SelectReceiveAreaFragment. The first sites come from the "company" Parcelable
 * argument, read in onActivityCreated once onCreateView has bound the RecyclerView. The Company
 * subscription is made after the adapter exists and ends when the view is destroyed.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.support.adapter.AtSingleItemTypeAdapter;
import com.base.support.adapter.AtViewHolder;
import com.base.support.bus.AtRxBus;
import com.base.support.utils.AtLog;
import com.nuosheng.courier.R;
import com.service.model.network.CompanyTreeModel;
import com.service.view.base.BaseFragment;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 选择收货人 - 选择网点
 */
public class SelectReceiveSiteFragment extends BaseFragment {
    //region variable
    private final String tag = SelectReceiveSiteFragment.class.getSimpleName();
    /**
     * Stored by onCreateView and used by onDestroyView to clear recyclerView.
     */
    private Unbinder unbinder;
    //endregion

    //region data
    private AtSingleItemTypeAdapter<CompanyTreeModel.Site> adapter;
    //endregion

    //region View
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    //endregion

    //region init
    private void initRecyclerView() {
        // Each Site carries its own selected flag, and rows are drawn from it, so the highlight
        // follows the data through scrolling and rebinding.
        adapter = new AtSingleItemTypeAdapter<CompanyTreeModel.Site>(
                context,
                new ArrayList<CompanyTreeModel.Site>(),
                R.layout.item_select_receive_area) {
            @Override
            protected void bindViewHolder(AtViewHolder holder, CompanyTreeModel.Site site, int position) {
                bindItemView(holder, site, position);
            }

            protected void bindItemView(AtViewHolder holder, CompanyTreeModel.Site o, final int position) {
                holder.setText(R.id.name, o.getName());
                // Both colours are set explicitly because a recycled row may keep the colour of
                // its earlier item.
                if (o.isSelected()) {
                    holder.setTextColorRes(R.id.name, R.color.font_color_green);
                } else {
                    holder.setTextColorRes(R.id.name, R.color.font_color_black);
                }

                // 单选：清除其他选中状态，并通过事件总线发送选中的网点
                holder.setOnClickListener(R.id.name, v -> {
                    // Example: sites X and Y with X selected. Tapping Y clears both, marks Y, and
                    // the refresh turns X black.
                    for (CompanyTreeModel.Site site : getDataList()) {
                        site.setSelected(false);
                    }
                    // Colours the tapped row now; notifyDataSetChanged then redraws all rows from
                    // their flags.
                    holder.setTextColorRes(R.id.name, R.color.font_color_green);
                    o.setSelected(true);
                    notifyDataSetChanged();
                    // Posting this Site makes SelectReceiveAreaFragment replace its areas with
                    // this site's areas.
                    AtRxBus.getRxBus().post(o);
                });
            }
        };
        // Requires an arguments Bundle. A missing "company" entry or a null site list leaves the
        // list empty until a Company arrives on the bus.
        Bundle arguments = getArguments();
        CompanyTreeModel.Company company = arguments.getParcelable("company");
        if (company != null && company.getSites() != null) {
            adapter.addItemList(company.getSites());
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    //endregion

    //region subscribe rx bus event
    private void subscribeToCompanyEvents() {
        // The subscription ends at DESTROY_VIEW, so updateSites never runs after the view is
        // unbound. observeOn keeps adapter changes on the main thread.
        AtRxBus.getRxBus().toObservable(CompanyTreeModel.Company.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(company -> updateSites(company.getSites()));
    }
    //endregion

    //region event action
    public void updateSites(List<CompanyTreeModel.Site> sites) {
        AtLog.d(tag, "更新网点");
        // These Site objects still belong to the previous Company, so their flags are reset before
        // removal. Otherwise choosing that company again would show its old site highlighted.
        List<CompanyTreeModel.Site> dataList = adapter.getDataList();
        for (CompanyTreeModel.Site site : dataList) {
            site.setSelected(false);
        }
        adapter.clearItemList();

        adapter.addItemList(sites);
    }
    //endregion

    //region life cycle
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AtLog.d(tag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        // Must precede the subscription, since updateSites reads the adapter created here.
        initRecyclerView();

        subscribeToCompanyEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(tag, "onCreateView");
        ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.fragment_select_receive_area, container, false);
        // Assigns recyclerView from the inflated layout and keeps the Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AtLog.d(tag, "onDestroy()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases recyclerView; each unbind pairs with the bind from onCreateView.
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
    //endregion
}
