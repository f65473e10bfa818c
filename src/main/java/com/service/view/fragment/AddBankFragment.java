/*
 * Drives a form for adding a bank card or editing an existing one. onCreateView binds the views,
 * then onActivityCreated runs initFromIntent and observeBankTypeSelection. initFromIntent fills
 * the fields from an optional "bank" parcelable, wires the click and text streams, and starts
 * loading the city list. City choice uses a circular-reveal panel with two wheel pickers whose
 * positions live in provinceIndex and cityIndex; confirming writes openCityId and the city label.
 * Submit strips spaces from the card number and calls the add or update request depending on
 * whether bank is set; on success it posts a BusBankChange and finishes the activity.
 */
package com.service.view.fragment;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aigestudio.wheelpicker.WheelPicker;
import com.base.support.bus.AtRxBus;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtCheckNum;
import com.base.support.utils.AtLog;
import com.base.support.utils.AtScreen;
import com.base.support.widget.AtT;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;
import com.service.model.bus.BusBankChange;
import com.service.model.common.BaseModel;
import com.service.model.local.CityList;
import com.service.model.network.BankModel;
import com.service.model.network.BankTypeModel;
import com.service.network.api.ApiManager;
import com.service.network.manager.CityListLoader;
import com.service.network.manager.CourierSession;
import com.service.router.ActivityNavigator;
import com.service.view.base.BaseFragment;
import com.service.view.widget.dialog.RemindDlg;
import com.service.view.widget.dialog.listen.OnRemindListener;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.xw.repo.XEditText;
import com.zhy.android.percent.support.PercentFrameLayout;

import io.codetail.animation.ViewAnimationUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddBankFragment extends BaseFragment {
    final String tag = AddBankFragment.class.getSimpleName();

    @BindView(R.id.name)
    EditText name;

    @BindView(R.id.type)
    TextView type;
    /**
     * Set either from the edited bank or from a bus selection; the submit click is filtered out
     * while this is null.
     */
    BankTypeModel.BankType bankType;

    @BindView(R.id.card_num)
    XEditText cardNum;

    @BindView(R.id.city)
    TextView city;
    /**
     * Loaded once by loadProvinces; while it is null, clicks on the city field are dropped by
     * their filter.
     */
    CityList cityList;
    /**
     * Wheel positions, not ids: provinceIndex indexes cityList.getCitys() and cityIndex indexes
     * that province's own list; both start at 0.
     */
    int provinceIndex;
    int cityIndex;
    String openCityId;  // 所选银行卡提交时只能选择市级城市id

    /**
     * A non-null value puts the screen in update mode: it changes the title and button text, and
     * submit calls updateBankCard with this card's id.
     */
    BankModel.Bank bank;

    @BindView(R.id.submit)
    Button submit;
    private Unbinder unbinder;

    @BindView(R.id.switch_cancel)
    TextView switchCancel;
    @BindView(R.id.switch_title)
    TextView switchTitle;
    @BindView(R.id.switch_ok)
    TextView switchOk;
    @BindView(R.id.switch_province)
    WheelPicker switchProvince;
    @BindView(R.id.switch_city)
    WheelPicker switchCity;
    @BindView(R.id.switch_address_view)
    PercentFrameLayout switchAddressView;
    @BindView(com.base.support.R.id.info)
    IconTextView info;

    /**
     * The province wheel gets the top-level names and the city wheel gets the cities of the
     * province at provinceIndex, which is 0 on first load. Both lists are built on an io thread
     * and applied on the main thread. This needs at least one top-level entry, because
     * get(provinceIndex) is called at once.
     */
    private void setupCityPickers(CityList cityList) {
        Observable.from(cityList.getCitys())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(CityList.City::getName)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(names -> switchProvince.setData(names),
                        e -> AtLog.e(tag, e.getMessage()));

        Observable.from(cityList.getCitys().get(provinceIndex).getCitys())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(CityList.City::getName)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(names -> switchCity.setData(names),
                        e -> AtLog.e(tag, e.getMessage()));

        // listeners set.
        switchProvince.setOnItemSelectedListener((picker, data, position) -> {
            // cityIndex is reset because the old position may not exist in the new province; for
            // example, position 5 is out of range for a province with 3 cities.
            provinceIndex = position;
            cityIndex = 0;
            if (!AtCheckNull.isEmptyList(cityList.getCitys().get(provinceIndex).getCitys())) {
                switchCity.setVisibility(View.VISIBLE);
                Observable.from(cityList.getCitys().get(provinceIndex).getCitys())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .map(CityList.City::getName)
                        .toList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(names -> {
                                    switchCity.setData(names);
                                    // Selecting after setData keeps the visible wheel in line with
                                    // the cityIndex of 0 set above.
                                    switchCity.setSelectedItemPosition(cityIndex);
                                },
                                e -> AtLog.e(tag, e.getMessage()));
            } else {
                // A hidden city wheel goes with the switchOk filter, which drops confirms for a
                // province that has no cities.
                switchCity.setVisibility(View.GONE);
            }
        });
        switchCity.setOnItemSelectedListener((picker, data, position) -> cityIndex = position);
    }

    /**
     * bankNumber is the card number with spaces removed. An invalid number shows a
     * toast and sends nothing.
     */
    final void addBankCard(String bankNumber, String bankTypeId, String openCityId) {
        if (!AtCheckNum.checkBankCard(bankNumber)) {
            AtT.ts("银行卡号不正确");
        } else {
            // The loading indicator is dismissed in both onNext and onError; onCompleted is left
            // empty because onNext already ends the screen.
            showLoading();
            ApiManager.getInstance().addBank(bankNumber, bankTypeId, openCityId)
                    .compose(this.<BaseModel>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseModel>() {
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
                        public void onNext(BaseModel baseModel) {
                            dismissLoading();
                            AtLog.object(tag, baseModel);
                            AtT.ts(baseModel.getInfo());
                            // Other screens subscribed to BusBankChange learn of the added card
                            // before this activity finishes.
                            AtRxBus.getRxBus().post(new BusBankChange(BusBankChange.BankState.ADD));
                            getActivity().finish();
                        }
                    });
        }
    }

    /**
     * Works like addBankCard: the same card check, and the same loading and error handling. It
     * also sends cardId so the request targets an existing card, and posts UPDATE instead of ADD.
     */
    final void updateBankCard(String bankNumber, String bankTypeId, String openCityId, String cardId) {
        if (!AtCheckNum.checkBankCard(bankNumber)) {
            AtT.ts("银行卡号不正确");
        } else {
            showLoading();
            ApiManager.getInstance().updateBank(bankNumber, bankTypeId, openCityId, cardId)
                    .compose(this.<BaseModel>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseModel>() {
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
                        public void onNext(BaseModel baseModel) {
                            dismissLoading();
                            AtLog.object(tag, baseModel);
                            AtT.ts(baseModel.getInfo());
                            AtRxBus.getRxBus().post(new BusBankChange(BusBankChange.BankState.UPDATE));
                            getActivity().finish();
                        }
                    });
        }
    }

    /**
     * show=true reveals the city panel, and show=false collapses it. When update is also true, the
     * collapse commits the current wheel choice once the animation ends. Showing a panel that is
     * already visible returns early, so the reveal does not restart.
     */
    final void toggleAddressView(final boolean show, final boolean update) {
        final View v = switchAddressView;
        if (show && v.getVisibility() == View.VISIBLE) {
            return;
        }
        // 揭露动画圆心坐标
        final int dr = AtScreen.dp2px(36);
        // The circle centre is half of the panel's right coordinate across, and 36dp above its
        // bottom edge.
        final int cx = (v.getRight()) / 2;
        final int cy = v.getBottom() - dr;
        // 揭露动画半径
        float r = (float) Math.hypot(
                Math.max(cx, v.getWidth() - cx),
                Math.max(cy, v.getHeight() - cy));
        // 揭露动画开始半径和结束半径
        float start = show ? 0 : r;
        // The radius reaches the farthest corner from the centre. For example, a panel at 0,0 that
        // is 1080×1200 px, with dr=108, gives cx=540 and cy=1092, so r=hypot(540,1092)≈1218.2.
        float end = show ? r : 0;

        // 创建揭露动画
        Animator a =
                ViewAnimationUtils.createCircularReveal(v, cx, cy, start, end);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        a.setDuration(320);
        a.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The panel must be visible when the reveal starts or nothing is drawn. On hiding,
                // INVISIBLE rather than GONE keeps its width and height for the next radius
                // calculation.
                if (show) v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // 自动隐藏
                if (!show) {
                    v.setVisibility(View.INVISIBLE);
                    // openCityId is only ever given a city-level id from the chosen province's
                    // list. A province with no cities leaves both the label and openCityId
                    // unchanged.
                    if (update && cityList != null) {
                        String p = cityList.getCitys().get(provinceIndex).getName();
                        // 显示城市
                        if (!AtCheckNull.isEmptyList(cityList.getCitys().get(provinceIndex).getCitys())) {
                            String c = cityList.getCitys().get(provinceIndex).getCitys().get(cityIndex).getName();
                            openCityId = cityList.getCitys().get(provinceIndex).getCitys().get(cityIndex).getId();
                            city.setText(p + " " + c);
                            // The city label just changed, and it is one of the four fields the
                            // submit button depends on.
                            refreshSubmitState();
                        }
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        a.start();
    }

    private void initFromIntent() {
        // This key and the "bank" key inside it must match what the launching screen puts in the
        // intent.
        final String BANK_FRAGMENT = "add_bank_fragment";
        Bundle extras = getActivity().getIntent().getBundleExtra(BANK_FRAGMENT);
        if (extras != null) {
            bank = extras.getParcelable("bank");
            if (bank != null) {
                setPageTitle("更新银行卡");
                submit.setText("更新银行卡");
                name.setText(bank.getName());
                // A BankType is built from the card's own bank fields so the submit filter passes
                // without choosing a type again.
                bankType = new BankTypeModel.BankType();
                bankType.setName(bank.getBankName());
                bankType.setId(bank.getBankId());
                type.setText(bankType.getName());
                // Keeping the stored id means an update with an unchanged city sends the card's
                // original city.
                openCityId = bank.getOpenCityId();  // 保留openCityId
                city.setText(bank.getCityName());

            }
        } else {
            setPageTitle("添加银行卡");
            // In add mode the holder name is prefilled from the logged-in session when one is
            // present.
            if (!AtCheckNull.strIsNull(CourierSession.getInstance().getName())) {
                name.setText(CourierSession.getInstance().getName());
            }
        }

        // Called after the prefill so an edited card starts with the button enabled.
        refreshSubmitState();
        loadProvinces();

        // 界面元素响应
        RxView.clicks(info).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
                    // Any dialog still open is closed first, so repeated taps do not stack
                    // reminders.
                    dismissDialog();
                    dialog = new RemindDlg(context, "持卡人说明",
                            "为保证账号资金安全，只能绑定认证用户本人的银行卡",
                            "知道了", new OnRemindListener() {
                        @Override
                        public void cancel(RemindDlg dlg) {
                            dlg.dismiss();
                        }

                        @Override
                        public void sure(RemindDlg dlg) {
                            dlg.dismiss();
                        }
                    });
                    dialog.show();
                });
        RxView.clicks(type).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> ActivityNavigator.getInstance().startFragment(context, "bank_type_fragment"));
        // 卡号
        cardNum.setSeparator(" ");
        // The digits are grouped 4-4-4-4-3 with spaces, as in "1234 5678 9012 3456 789". Submit
        // removes the spaces before validating.
        cardNum.setPattern(new int[]{4, 4, 4, 4, 3});
        // Typing in either field refreshes the button once input pauses for 200 ms. The type and
        // city fields call refreshSubmitState directly when they change.
        Observable.merge(RxTextView.textChanges(cardNum), RxTextView.textChanges(name))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(text -> refreshSubmitState());
        // 城市
        RxView.clicks(city).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(aVoid -> cityList != null && !AtCheckNull.isEmptyList(cityList.getCitys()))
                .subscribe(aVoid -> {
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(cardNum.getWindowToken(), 0);
                    // The keyboard is hidden first so it does not cover the panel. Opening commits
                    // nothing.
                    toggleAddressView(true, false);
                });
        // 切换窗口
        RxView.clicks(switchOk).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(aVoid -> !AtCheckNull.isEmptyList(cityList.getCitys().get(provinceIndex).getCitys()))
                .subscribe(aVoid -> toggleAddressView(false, true));
        // Cancel collapses the panel without committing, so the label and openCityId keep their
        // earlier values even if the wheels moved.
        RxView.clicks(switchCancel).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> toggleAddressView(false, false));
        // 提交
        RxView.clicks(submit).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(aVoid -> bankType != null)
                .subscribe(aVoid -> {
                    // The bank field picks between update and add. Both calls receive the card
                    // number with spaces removed.
                    if (bank != null) {
                        updateBankCard(cardNum.getText().toString().replace(" ", ""), bankType.getId(),
                                openCityId, bank.getId());
                    } else {
                        addBankCard(cardNum.getText().toString().replace(" ", ""), bankType.getId(), openCityId);
                    }
                });
    }

    /**
     * 先获取城市信息
     */
    private void loadProvinces() {
        // Until this load succeeds the pickers stay empty and the city field ignores clicks. On
        // failure the error message is shown and cityList stays null.
        switchTitle.setText("请选择您的开卡城市");
        showLoading();
        CityListLoader.getInstance()
                .createCityListObservable()
                .compose(this.<CityList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> {
                            cityList = loaded;
                            setupCityPickers(cityList);
                            dismissLoading();
                        },
                        e -> {
                            dismissLoading();
                            AtLog.e(tag, e, e.getMessage());
                            AtT.ts(e.getMessage());
                        });
    }

    /**
     * 检查提交是否可用
     */
    final void refreshSubmitState() {
        AtLog.d(tag, "检查信息是否完善");
        // The views can be nulled by unbind while async callbacks still run, hence the null
        // checks. isAdded guards getResources. The button is enabled only when name, card number,
        // city label and type label are all non-empty; openCityId itself is not checked.
        if (name == null ||
                AtCheckNull.strIsNull(name.getText().toString()) ||
                cardNum == null ||
                AtCheckNull.strIsNull(cardNum.getText().toString()) ||
                city == null ||
                AtCheckNull.strIsNull(city.getText().toString()) ||
                type == null ||
                AtCheckNull.strIsNull(type.getText().toString())) {
            // 按钮变灰色
            if (submit == null || !isAdded()) return;
            submit.setEnabled(false);
            submit.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
        } else {
            //按钮变绿色
            if (submit == null || !isAdded()) return;
            submit.setEnabled(true);
            submit.setBackgroundColor(getResources().getColor(R.color.bg_color_green));
        }

    }

    public void observeBankTypeSelection() {
        // Receives the BankType that the type screen posts on the bus after being opened from the
        // type field. The subscription ends with the fragment's lifecycle.
        AtRxBus.getRxBus().toObservable(BankTypeModel.BankType.class)
                .compose(this.<BankTypeModel.BankType>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(selected -> {
                    bankType = selected;
                    AtLog.d(tag, "选则银行卡类别 " + bankType.getName());
                    type.setText(bankType.getName());
                    refreshSubmitState();
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AtLog.d(tag, "onActivityCreated");
        // initFromIntent runs before the bus subscription, so a type set from the edited card can
        // later be replaced by a bus selection.
        initFromIntent();
        observeBankTypeSelection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(tag, "onCreateView");
        View v = inflater.inflate(R.layout.fragment_add_bank, container, false);
        // The Unbinder is kept so onDestroyView can null the view fields.
        unbinder = ButterKnife.bind(this, v);
        return (ViewGroup) v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        AtLog.d(tag, "onResume()");
    }

}
