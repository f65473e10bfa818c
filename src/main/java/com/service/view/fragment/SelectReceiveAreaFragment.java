/*
 * Shows the areas of one site as a single-choice list and posts the tapped area on the app's Rx
 * event bus. The first areas come from the "site" Parcelable argument, which onActivityCreated
 * reads after onCreateView has bound the RecyclerView. After that, each Site posted on the bus
 * replaces the list through updateAreas; SelectReceiveSiteFragment posts one when a site is
 * tapped. The bus subscription lasts until the view is destroyed, and onDestroyView releases the
 * ButterKnife bindings.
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
 * 选择收货人 - 选择区域
 */
public class SelectReceiveAreaFragment extends BaseFragment {
    //region variable
    private final String tag = SelectReceiveAreaFragment.class.getSimpleName();
    /**
     * Holds the binding made in onCreateView so that onDestroyView can clear recyclerView again.
     */
    private Unbinder unbinder;
    //endregion

    //region data
    private AtSingleItemTypeAdapter<CompanyTreeModel.Area> adapter;
    //endregion

    //region View
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    //endregion

    //region init
    private void initRecyclerView() {
        // Rows only draw a name and a colour. The selection state lives in each Area object, so it
        // survives rebinding and row recycling.
        adapter = new AtSingleItemTypeAdapter<CompanyTreeModel.Area>(
                context,
                new ArrayList<CompanyTreeModel.Area>(),
                R.layout.item_select_receive_area) {
            @Override
            protected void bindViewHolder(AtViewHolder holder, CompanyTreeModel.Area area, int position) {
                bindItemView(holder, area, position);
            }

            protected void bindItemView(AtViewHolder holder, CompanyTreeModel.Area o, final int position) {
                holder.setText(R.id.name, o.getName());
                // Both branches are needed because a recycled row may still carry the colour of
                // the item it showed before.
                if (o.isSelected()) {
                    holder.setTextColorRes(R.id.name, R.color.font_color_green);
                } else {
                    holder.setTextColorRes(R.id.name, R.color.font_color_black);
                }

                // 单选：清除其他选中状态，并通过事件总线发送选中的区域
                holder.setOnClickListener(R.id.name, v -> {
                    // Example: rows A, B, C with B selected. Tapping C sets all three false and
                    // then C true, and the full refresh redraws B black and C green before C is
                    // posted.
                    for (CompanyTreeModel.Area area : getDataList()) {
                        area.setSelected(false);
                    }
                    // Colours the tapped row at once; notifyDataSetChanged then rebinds every row
                    // from the flags.
                    holder.setTextColorRes(R.id.name, R.color.font_color_green);
                    o.setSelected(true);
                    notifyDataSetChanged();
                    // Posts the Area instance itself, so listeners receive the same object that
                    // stays in this adapter's list.
                    AtRxBus.getRxBus().post(o);
                });
            }
        };
        // The fragment must be created with an arguments Bundle. A missing "site" entry, or a site
        // whose area list is null, leaves the list empty until a Site arrives on the bus.
        Bundle arguments = getArguments();
        CompanyTreeModel.Site site = arguments.getParcelable("site");
        if (site != null && site.getAreas() != null) {
            adapter.addItemList(site.getAreas());
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    //endregion

    //region subscribe rx bus event
    private void subscribeToSiteEvents() {
        // bindUntilEvent ends the subscription at DESTROY_VIEW, so updateAreas never touches an
        // unbound view. observeOn moves the adapter update onto the main thread.
        AtRxBus.getRxBus().toObservable(CompanyTreeModel.Site.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(site -> updateAreas(site.getAreas()));
    }
    //endregion

    //region event action
    public void updateAreas(List<CompanyTreeModel.Area> areas) {
        AtLog.d(tag, "更新区域");
        List<CompanyTreeModel.Area> dataList = adapter.getDataList();
        // The old Area objects belong to the previously chosen Site, so their flags are reset
        // before removal. Without this, reposting that site would show its last area green again.
        for (CompanyTreeModel.Area area : dataList) {
            area.setSelected(false);
        }
        adapter.clearItemList();

        adapter.addItemList(areas);
    }
    //endregion

    //region life cycle
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AtLog.d(tag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        // Runs here so that the RecyclerView bound in onCreateView already exists. The
        // subscription comes second because updateAreas needs the adapter.
        initRecyclerView();

        subscribeToSiteEvents();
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

        // Nulls recyclerView; each call must pair with one bind from onCreateView.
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
