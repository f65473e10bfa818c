/*
 * Lists express companies fetched from the server. Tapping one posts that company on AtRxBus and
 * finishes the host activity, so whatever listens on the bus receives the choice. onCreateView
 * binds the views, and onActivityCreated builds the adapter over an empty list, sets the click
 * handling and starts the request. The response is appended to the adapter on the main thread, and
 * the loading indicator is dismissed on either result.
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

import com.base.support.adapter.AtOnItemViewClickListener;
import com.base.support.adapter.AtSingleItemTypeAdapter;
import com.base.support.adapter.AtViewHolder;
import com.base.support.bus.AtRxBus;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.nuosheng.courier.R;
import com.service.model.network.ExpressCompanyModel;
import com.service.network.api.ApiManager;
import com.service.view.base.BaseFragment;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpressCompanyFragment extends BaseFragment {

    /**
     * Tag for the lifecycle and network log lines below.
     */
    private final String logTag = ExpressCompanyFragment.class.getSimpleName();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private Unbinder binding;

    AtSingleItemTypeAdapter<ExpressCompanyModel.Company> adapter;

    /**
     * The adapter starts with an empty list, so the recycler has an adapter before the response
     * arrives. The request is started last, once the adapter exists for handleCompanies to fill.
     */
    private void setupViews() {
        setPageTitle("物流查询");
        adapter = new AtSingleItemTypeAdapter<ExpressCompanyModel.Company>(context,
                new ArrayList<ExpressCompanyModel.Company>(), R.layout.item_express_company) {
            @Override
            protected void bindViewHolder(AtViewHolder holder, ExpressCompanyModel.Company company,
                                          int position) {
                bindCompany(holder, company, position);
            }

            protected void bindCompany(AtViewHolder holder, ExpressCompanyModel.Company company, int i) {
                holder.setText(R.id.name, company.getName());
                // Loads the logo from its URL, with a gray color while it loads.
                holder.setImageUrl(com.base.support.R.id.image, company.getLogo(), R.color.bg_color_gray);
            }
        };
        adapter.setOnItemViewClickListener(new AtOnItemViewClickListener<ExpressCompanyModel.Company>() {
            @Override
            public void onItemClick(View view, ExpressCompanyModel.Company item,
                                    RecyclerView.ViewHolder holder, int position) {
                handleItemClick(view, item, holder, position);
            }

            @Override
            public boolean onItemLongClick(View view, ExpressCompanyModel.Company item,
                                           RecyclerView.ViewHolder holder, int position) {
                return handleItemLongClick(view, item, holder, position);
            }

            public void handleItemClick(View view, ExpressCompanyModel.Company item,
                                        RecyclerView.ViewHolder holder, int position) {
                // The company is posted before the activity finishes, so subscribers receive it as
                // this screen closes.
                AtRxBus.getRxBus().post(item);
                getActivity().finish();
            }

            public boolean handleItemLongClick(View view, ExpressCompanyModel.Company item,
                                               RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        loadCompanies();
    }

    private void initData() {

    }

    /**
     * The request is bound to the fragment lifecycle, runs on the io thread and delivers on the
     * main thread. onCompleted does nothing because onNext and onError each dismiss the loading
     * indicator.
     */
    private void loadCompanies() {
        showLoading();
        ApiManager.getInstance().getExpressCompanies().compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExpressCompanyModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the loading indicator is dismissed, the error is logged, and
                        // its message is shown as a toast.
                        dismissLoading();
                        AtLog.e(logTag, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }

                    @Override
                    public void onNext(ExpressCompanyModel expressCompanyModel) {
                        handleCompanies(expressCompanyModel);
                    }

                    public void handleCompanies(ExpressCompanyModel expressCompanyModel) {
                        dismissLoading();
                        AtLog.object(logTag, expressCompanyModel);
                        // Companies are appended, not replaced, so each response adds to the
                        // existing list.
                        adapter.addItemList(expressCompanyModel.getCompanys());
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AtLog.d(logTag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        setupViews();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(logTag, "onCreateView");
        ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.fragment_express_company, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound recycler view.
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AtLog.d(logTag, "onDestroy()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view field once the fragment's view is gone.
        binding.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        AtLog.d(logTag, "onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        AtLog.d(logTag, "onResume()");
    }
}
