/*
 * Shows the companies of a CompanyTreeModel as a single-choice list and posts the tapped Company
 * on the Rx event bus, where SelectReceiveSiteFragment picks it up to reload its sites. Unlike the
 * site and area lists, it has no bus subscription. Its content comes only from the
 * "companyTreeModel" argument, which onActivityCreated reads after onCreateView has bound the
 * RecyclerView. It reuses the area list's item and fragment layouts.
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

import java.util.ArrayList;

/**
 * 选择收货人 - 选择公司
 */
public class SelectReceiveCompanyFragment extends BaseFragment {
    //region variable
    private final String tag = SelectReceiveCompanyFragment.class.getSimpleName();
    /**
     * Kept from onCreateView so that onDestroyView can release recyclerView.
     */
    private Unbinder unbinder;
    //endregion

    //region data
    private AtSingleItemTypeAdapter<CompanyTreeModel.Company> adapter;
    //endregion

    //region View
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    //endregion

    //region init
    private void initRecyclerView() {
        // Selection is stored in each Company object rather than in the adapter, so rebinding a
        // row redraws it from that flag.
        adapter = new AtSingleItemTypeAdapter<CompanyTreeModel.Company>(
                context,
                new ArrayList<CompanyTreeModel.Company>(),
                R.layout.item_select_receive_area) {
            @Override
            protected void bindViewHolder(AtViewHolder holder, CompanyTreeModel.Company company, int position) {
                bindItemView(holder, company, position);
            }

            protected void bindItemView(AtViewHolder holder, CompanyTreeModel.Company o, final int position) {
                holder.setText(R.id.name, o.getName());
                // Green marks the selected company and black every other. Setting both keeps
                // recycled rows from showing a stale colour.
                if (o.isSelected()) {
                    holder.setTextColorRes(R.id.name, R.color.font_color_green);
                } else {
                    holder.setTextColorRes(R.id.name, R.color.font_color_black);
                }

                // 单选：清除其他选中状态，并通过事件总线发送选中的公司
                holder.setOnClickListener(R.id.name, v -> {
                    // Clears every flag first so at most one company stays selected. Example: with
                    // the first of two selected, tapping the second leaves only the second true.
                    for (CompanyTreeModel.Company company : getDataList()) {
                        company.setSelected(false);
                    }
                    // Gives immediate feedback on the tapped row before the full refresh redraws
                    // the rest.
                    holder.setTextColorRes(R.id.name, R.color.font_color_green);
                    o.setSelected(true);
                    notifyDataSetChanged();
                    // The posted instance is the one held in the list, so a receiver sees the same
                    // object whose flag was just set.
                    AtRxBus.getRxBus().post(o);
                });
            }
        };
        // Needs an arguments Bundle. A missing entry or a null company list simply leaves the list
        // empty.
        Bundle arguments = getArguments();
        CompanyTreeModel companyTreeModel = arguments.getParcelable("companyTreeModel");
        if (companyTreeModel != null && companyTreeModel.getCompanys() != null) {
            adapter.addItemList(companyTreeModel.getCompanys());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    //endregion

    //region event
    private void setupEvents() {
    }
    //endregion

    //region life cycle
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AtLog.d(tag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        // Must follow onCreateView, which binds the RecyclerView this setup configures.
        initRecyclerView();
        setupEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(tag, "onCreateView");
        ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.fragment_select_receive_area, container, false);
        // Fills recyclerView from the inflated layout; the returned Unbinder is stored for
        // onDestroyView.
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

        // Nulls recyclerView; a second unbind without a new bind would throw.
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
