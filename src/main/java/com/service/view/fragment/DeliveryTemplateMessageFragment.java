/*
 * Lets the user write a message template and pick one from a paged server list, returning the
 * choice to the hosting activity. onActivityCreated sets the title, wires the 50-character
 * counter, prefills the text box from the activity's intent and loads page 1. Every fetch goes
 * through loadPage, which keeps at most one request alive in loadSubscription; page 1 rebuilds the
 * adapter and scroll listener in showTemplates, while later pages are appended. A tap posts the
 * template on AtRxBus and finishes the activity, and a successful save sets pickMode so the
 * reloaded first page's first item is posted the same way. currentPage, templates and adapter are
 * shared between the load, scroll and delete paths.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.support.adapter.AtOnItemViewClickListener;
import com.base.support.adapter.AtSingleItemTypeAdapter;
import com.base.support.adapter.AtViewHolder;
import com.base.support.bus.AtRxBus;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtPhrase;
import com.base.support.widget.AtT;
import com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.nuosheng.courier.R;
import com.service.model.common.BaseModel;
import com.service.model.network.MessageTemplateListModel;
import com.service.network.api.ApiManager;
import com.service.view.base.BaseFragment;
import com.service.view.widget.dialog.RemindDlg;
import com.service.view.widget.dialog.listen.OnRemindListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 类描述：编辑模板信息
 **/
public class DeliveryTemplateMessageFragment extends BaseFragment {

	
	
    /**
     * 第一页
     */
    int firstPage = 1;
    /**
     * 当前页，初始设置为第一页
     */
    int currentPage = 1;
    /**
     * 每一页展示10个
     */
    int pageSize = 10;
    /**
     * 保存成功后为true，刷新第一页时直接返回第一个模板
     */
    boolean pickMode = false;
    /**
     * 适配器
     */
    AtSingleItemTypeAdapter<MessageTemplateListModel.DatasBean> adapter;

    @BindView(R.id.edit_template)
    EditText editTemplate;
    @BindView(R.id.template_num) TextView templateNum;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    private Unbinder unbinder;
    private rx.Subscription scrollSubscription;
    private rx.Subscription loadSubscription;
    private MessageTemplateListModel.DatasBean selectedTemplate;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarTitle();
        setupSearchInput();
        readIntentTemplate();

        refreshFirstPage();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the menu whose save item onOptionsItemSelected routes to saveTemplate;
        // setHasOptionsMenu is called in setupSearchInput.
        inflater.inflate(R.menu.menu_delivery_message_template, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_delivery_message_template, container, false);
        // The unbinder is kept so onDestroyView can null the bound views again.
        unbinder = ButterKnife.bind(this, view);
        setupActionBarElevation();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both subscriptions are cancelled here so their callbacks stop before they could use the
        // view fields that unbind has just cleared.
        unbinder.unbind();
        cancelSubscription(loadSubscription);
        cancelSubscription(scrollSubscription);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is consumed here; every other item goes to the base class.
        boolean consumed;
       switch (item.getItemId()) {
            case R.id.save:
                saveTemplate();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    /**
     * Load a single page.
     *
     * @param page the 1-indexed page number to load
     */
    private void loadPage(final int page, final boolean showDialog) {
        // A newer request replaces an older one, so a refresh after saving drops any scroll load
        // still in flight.
        cancelSubscription(loadSubscription);
        // currentPage is set only when this page's response arrives, so a failed page is asked
        // for again on the next scroll.
        if (showDialog) {
            showLoading();
        }

       loadSubscription =
                ApiManager.getInstance().getMessageTemplates(page, pageSize)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext((MessageTemplateListModel model) -> {
                            // doOnNext runs before the filter, so even an empty page advances
                            // currentPage and dismisses the loading dialog; the filter then drops
                            // it, leaving the list as it was.
                            currentPage = page;
                            dismissLoading();
                        })
                        .filter((MessageTemplateListModel model) -> model.getDatas() != null && model.getDatas().size() > 0)
                        .subscribe((MessageTemplateListModel model) -> {
                                    // Page 1 replaces the whole list, or in pick mode skips
                                    // display and hands back its first entry; any other page is
                                    // appended.
                                    if (page == firstPage) {
                                        if (pickMode) {
                                            AtRxBus.getRxBus().post(model.getDatas().get(0));
                                            getActivity().finish();
                                        } else {
                                            showTemplates(model.getDatas());
                                        }
                                    } else {
                                        appendTemplates(model.getDatas());
                                    }
                                    dismissLoading();
                                },
                                (Throwable e) -> {
                                    // Failures close the dialog and pass the error message to
                                    // AtT.ts, leaving currentPage unchanged.
                                    dismissLoading();
                                    AtT.ts(e.getMessage());
                                });
    }

    private void confirmDelete(final String id, final int position) {
        // dialog and context are inherited fields; any earlier dialog is closed before the new one
        // replaces it.
        dismissDialog();
        dialog = new RemindDlg(context, "删除模板", "确定删除该模版么", "取消", "确定",
                new OnRemindListener() {
                    @Override
                    public void cancel(RemindDlg dlg) {
                        dlg.dismiss();

                    }
                    @Override
                    public void sure(RemindDlg dlg) {
                        dlg.dismiss();
                        // Only the confirm button deletes; cancel just closes the dialog.
                        deleteTemplate(id, position);
                    }
                });
        dialog.show();
    }
    private void showTemplates(List<MessageTemplateListModel.DatasBean> orders) {
        // Each call builds a new adapter and a new scroll subscription, so the old one is
        // cancelled first, or two listeners would both request the next page.
        cancelSubscription(scrollSubscription);

        templates = orders;
        adapter = new AtSingleItemTypeAdapter<MessageTemplateListModel.DatasBean>(getActivity(), orders, R.layout.item_delivery_message_template) {
            @Override
            protected void bindViewHolder(AtViewHolder viewHolder, MessageTemplateListModel.DatasBean template, int position) {
                // Each row shows only the template's content text.
                viewHolder.setText(R.id.content,template.getContent());


            }
        };
        adapter.setOnItemViewClickListener(new AtOnItemViewClickListener<MessageTemplateListModel.DatasBean>() {
            @Override
            public void onItemClick(View v, MessageTemplateListModel.DatasBean order, RecyclerView.ViewHolder viewHolder, int position) {
                // A tap returns the chosen template through the bus and closes the screen.
                AtRxBus.getRxBus()
                        .post(order);
                getActivity().finish();
            }

            @Override
            public boolean onItemLongClick(View v, MessageTemplateListModel.DatasBean order, RecyclerView.ViewHolder viewHolder, int position) {
                // Templates typed ADMIN are refused with a message; returning true marks the long
                // click as handled either way.
                if ("ADMIN".equals(order.getTemplateType())) {
                    AtT.ts("系统模板不可删除哦");
                } else {
                    //删除模板
			               confirmDelete(String.valueOf(order.getId()),position);
                }
                return true;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 列表满一页、滑动停止且最后一项可见时加载下一页
        scrollSubscription = RxRecyclerView.scrollStateChanges(recyclerView)
                .filter((Integer state) -> templates.size() >= pageSize)
                .filter((Integer state) -> state == 0
                        && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1 == adapter.getItemCount())
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe((Integer state) -> loadPage(currentPage + 1, false), Throwable::printStackTrace);

        recyclerView.setAdapter(adapter);

    }

    /**
     * Accepts null or already-cancelled subscriptions, so callers need no checks of their own.
     */
    private void cancelSubscription(final rx.Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
	  /**
	   * Mirrors the adapter's data list; the scroll filter reads its size to decide whether paging
	   * can start.
	   */
	  List<MessageTemplateListModel.DatasBean> templates;
	 private void deleteTemplate(String templateId, final int position) {
        showLoading();
        // bindToLifecycle ties this request to the fragment's lifecycle instead of a stored
        // subscription.
        ApiManager.getInstance().deleteMessageTemplate(templateId).compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((BaseModel model) -> {
                            dismissLoading();
                            AtT.ts(model.getInfo());
                            // Removes by the position captured at the long click, then re-reads
                            // the list so the scroll filter sees the reduced count.
                            adapter.removeItem(position);
                            templates = adapter.getDataList();
                        },
                        (Throwable e) -> {
                            dismissLoading();
                            AtT.ts(e.getMessage());
                        });

    }


    private void appendTemplates(final List<MessageTemplateListModel.DatasBean> orders) {
        // When no first page has been shown yet there is no adapter, and the appended page is
        // dropped.
        if (adapter != null) {
            adapter.addItemList(orders);
            templates = adapter.getDataList();
        }
    }

    private void setToolbarTitle() {
        getActivity().setTitle("短信模板");
    }

    private void setupSearchInput() {
        setHasOptionsMenu(true);
        // The counter shows characters left: 12 typed characters display "38/50"; text over 50
        // characters leaves the counter at its last value.
        RxTextView.textChanges(editTemplate)
                .filter((CharSequence text) -> text.length() <= 50)
                .map(CharSequence::toString)
                .subscribe((String text) -> AtPhrase.from("{num}/50").put("num", 50 - text.length()).into(templateNum));
    }

    private void readIntentTemplate() {
        // The bundle and the parcelable inside it use the same key; if either is missing,
        // selectedTemplate stays null and the box stays empty.
        Bundle bundle = getActivity().getIntent().getBundleExtra("delivery_message_template_fragment");
        selectedTemplate =
                bundle == null ? null : (MessageTemplateListModel.DatasBean) bundle.getParcelable("delivery_message_template_fragment");
        if (selectedTemplate != null) {
            editTemplate.setText(selectedTemplate.getContent());
            // Moves the cursor to the end of the prefilled text.
            editTemplate.setSelection(editTemplate.getText().length());
        }
    }

    final void refreshFirstPage() {
        // Resetting to the first page makes loadPage rebuild the list rather than append.
        currentPage = firstPage;
        loadPage(currentPage, true);
    }


	 private void saveTemplate() {
        // Empty content is rejected before any request is made.
        if (AtCheckNull.editTextIsNull(editTemplate)) {
            AtT.ts("短信模板内容不允许为空哦");
            return;
        }
        showLoading();
        ApiManager.getInstance()
                .addMessageTemplate(editTemplate.getText().toString())
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
			               .subscribe((BaseModel model) -> {
                            dismissLoading();
                            AtT.ts(model.getInfo());
                            // pickMode is set before the refresh so the page 1 response returns
                            // its first template and closes the screen instead of redisplaying the
                            // list.
                            pickMode = true;
                            refreshFirstPage();
                        },
                        (Throwable e) -> {
                            dismissLoading();
                            AtT.ts(e.getMessage());
                        });
    }

}
