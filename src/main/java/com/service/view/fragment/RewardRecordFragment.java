/*
 * Shows the reward records from the network as a vertical list, with an empty-state layout in
 * place of the list when there are none. onCreateView binds the views; onActivityCreated sets the
 * title, creates the adapter and then starts loading. The response replaces the adapter's contents
 * through showRecords, which also switches between the list and the empty layout.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.support.adapter.AtSingleItemTypeAdapter;
import com.base.support.adapter.AtViewHolder;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.nuosheng.courier.R;
import com.service.model.network.RewardRecordModel;
import com.service.network.api.ApiManager;
import com.service.view.base.BaseFragment;

import java.util.ArrayList;

public class RewardRecordFragment extends BaseFragment {

    private final String tag = RewardRecordFragment.class.getSimpleName();

    private Unbinder unbinder;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;

    private AtSingleItemTypeAdapter<RewardRecordModel.Record> recordAdapter;

    /**
     * Replaces the list contents with the fetched records and shows either the list or the empty
     * layout based on the adapter's resulting count. A null model, null data or a missing adapter
     * leaves both the items and the visibility unchanged.
     */
    private void showRecords(RewardRecordModel rewardRecordModel) {
        if (rewardRecordModel != null && rewardRecordModel.getDatas() != null) {
            if (recordAdapter != null) {
                recordAdapter.clearItemList();
                recordAdapter.addItemList(rewardRecordModel.getDatas());

                // An empty record list clears the adapter and shows the empty layout instead of
                // the list.
                if (recordAdapter.getItemCount() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    layoutEmpty.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    layoutEmpty.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void initData() {
        setPageTitle("待结算");
        setupRecyclerView();
        loadRecords();
    }

    public void initExtras() {

    }

    private void setupRecyclerView() {

        // Each row shows the description, the item name and the reward with a plus sign and two
        // decimals, so 3.5 displays as "+3.50" followed by the currency character.
        recordAdapter = new AtSingleItemTypeAdapter<RewardRecordModel.Record>(context, new ArrayList<RewardRecordModel.Record>(), R.layout.item_reward_record) {

            @Override
            protected void bindViewHolder(AtViewHolder holder, RewardRecordModel.Record item, int position) {
                holder.setText(R.id.desc, item.getDesc());
                holder.setText(R.id.itemName, item.getItemName());
                holder.setText(R.id.reward, String.format("+%.2f元", item.getReward()));
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(recordAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The request runs on the io scheduler, and its result or error is handled on the main thread.
     * Both outcomes dismiss the loading view first; errors are logged and their message is shown
     * as a toast.
     */
    private void loadRecords() {

        showLoading();
        ApiManager.getInstance().getRewardRecords()
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<RewardRecordModel>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        AtLog.e(tag, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }

                    @Override
                    public void onNext(RewardRecordModel rewardRecordModel) {

                        dismissLoading();

                        AtLog.object(tag, rewardRecordModel);
                        showRecords(rewardRecordModel);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(tag, "onCreateView");
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_reward_record, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AtLog.d(tag, "onActivityCreated");
        initData();
        initExtras();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the fragment's view is gone.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        AtLog.d(tag, "onResume()");
    }
}
