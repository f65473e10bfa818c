/*
 * Lets the user edit an order's recipient: name, phone, detailed address, and a
 * province-city-district area chosen from three linked wheel pickers. onCreateView inflates and
 * binds the layout. onActivityCreated then fills the fields from a bundle in the host activity's
 * intent, starts loading the area tree and wires debounced or throttled input streams. The picker
 * panel opens and closes with a circular reveal; closing it with OK writes the chosen names into
 * the city field and the district id into areaId. Submitting sends the fields to the server; on
 * success it posts an updated recipient object on the RX bus and finishes the activity.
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
import com.base.support.utils.AtLog;
import com.base.support.utils.AtScreen;
import com.base.support.widget.AtT;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.nuosheng.courier.R;
import com.service.model.common.BaseModel;
import com.service.model.local.CityList;
import com.service.model.network.OrderInfoModel;
import com.service.network.api.ApiManager;
import com.service.network.manager.CityListLoader;
import com.service.view.base.BaseFragment;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.zhy.android.percent.support.PercentFrameLayout;

import io.codetail.animation.ViewAnimationUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateToAddressFragment extends BaseFragment {

  private Unbinder unbinder;
  final String tag = UpdateToAddressFragment.class.getSimpleName();

  /**
   * These are set only between onCreateView and onDestroyView, which is why refreshSubmitState
   * null-checks them before use.
   */
  @BindView(R.id.name) EditText name;
  @BindView(R.id.phone) EditText phone;
  @BindView(R.id.city) TextView city;
  @BindView(R.id.address) EditText address;
  @BindView(R.id.submit) Button submit;

  //省市区选择组件
  @BindView(R.id.switch_cancel) TextView switchCancel;
  @BindView(R.id.switch_ok) TextView switchOk;
  @BindView(R.id.switch_province) WheelPicker switchProvince;
  @BindView(R.id.switch_city) WheelPicker switchCity;
  @BindView(R.id.switch_district) WheelPicker switchDistrict;
  @BindView(R.id.switch_address_view) PercentFrameLayout switchAddressView;
  @BindView(R.id.switch_title) TextView switchTitle;

  //省市区列表数据
  CityList cityList;
  //都是默认选中的index
  int provinceIndex, cityIndex, districtIndex;
  //最后区的code id
  String areaId;

  /**
   * Runs after onCreateView, so the bound views that initAddressView touches already exist here.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    AtLog.d(tag, "onActivityCreated");
    initAddressView();
    setupViews();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    AtLog.d(tag, "onCreateView");
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_update_to_address, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  public void setupViews() {
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // After unbind every bound view field is null; a second unbind throws IllegalStateException.
    unbinder.unbind();
  }

  @Override public void onResume() {
    super.onResume();
    AtLog.d(tag, "onResume()");
  }

  private void initAddressView() {
    setPageTitle("收件信息修改");

    //初始化显示
    Bundle bundle = getActivity().getIntent().getBundleExtra("update_to_address_fragment");
    // The data comes from the activity's intent under key "update_to_address_fragment", not from
    // fragment arguments, and must hold an "orderId" string and a parcelable "to" recipient.
    String orderId = bundle.getString("orderId");
    final OrderInfoModel.To to = bundle.getParcelable("to");
    AtLog.object(tag, to);
    name.setText(to.getName());
    phone.setText(to.getMobile().replace(" ", ""));
    // The stored address carries "||" markers, which submitAddress adds back as a prefix; all of
    // them are removed for display, so "||Room 5" shows as "Room 5".
    address.setText(to.getAddress().replace("||", ""));
    // Dashes become spaces to match the space-separated format the picker writes, e.g. "A-B-C"
    // shows as "A B C".
    city.setText(to.getCityName().replace("-", " ")); //这里要去掉乱码的地址 需要自己组合下
    // Starts as the recipient's current district id, so submitting without confirming a new picker
    // selection keeps the existing area.
    areaId = to.getAreaId();

    // Sets the button state for the prefilled values before any text change arrives.
    refreshSubmitState();
    loadCityList();

    //监听事件
    Observable<CharSequence> namec = RxTextView.textChanges(name);
    // textChanges emits the current text on subscription and then each edit; debounce waits for a
    // 200 ms pause and runs on a background scheduler, so observeOn brings the refresh back to the
    // main thread where views may be touched.
    namec.compose(bindToLifecycle())
          .debounce(200, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(charSequence -> refreshSubmitState());
    Observable<CharSequence> phonec = RxTextView.textChanges(phone);
    phonec.compose(bindToLifecycle())
          .debounce(200, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(charSequence -> refreshSubmitState());
    Observable<CharSequence> addressc = RxTextView.textChanges(address);
    addressc.compose(bindToLifecycle())
            .debounce(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(charSequence -> refreshSubmitState());
    //有省市区数据时才弹出选择
    Observable<Void> cityc = RxView.clicks(city);
    // throttleFirst drops repeat taps within 200 ms, and the filter keeps the picker closed until
    // loadCityList has delivered a non-empty province list; the keyboard is hidden so it does not
    // cover the panel.
    cityc.compose(bindToLifecycle())
         .throttleFirst(200, TimeUnit.MILLISECONDS)
         .observeOn(AndroidSchedulers.mainThread())
         .filter(v -> cityList != null && !AtCheckNull.isEmptyList(cityList.getCitys()))
         .subscribe(v -> {
           ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                 .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
           // toWho is false when opening, so showing the panel never changes the current
           // selection.
           animateSwitchView(true, false);
         });
    //选中的省下面有城市才能确定
    Observable<Void> okc = RxView.clicks(switchOk);
    // OK is ignored while the selected province has no cities; toWho true makes the hide
    // animation's end copy the selection into the form.
    okc.compose(bindToLifecycle())
       .throttleFirst(200, TimeUnit.MILLISECONDS)
       .observeOn(AndroidSchedulers.mainThread())
       .filter(v -> !AtCheckNull.isEmptyList(cityList.getCitys().get(provinceIndex).getCitys()))
       .subscribe(v -> animateSwitchView(false, true));
    Observable<Void> cancelc = RxView.clicks(switchCancel);
    // Cancel hides the panel without copying, so the city text and areaId keep their earlier
    // values.
    cancelc.compose(bindToLifecycle())
         .throttleFirst(200, TimeUnit.MILLISECONDS)
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(v -> animateSwitchView(false, false));
    // The values are read at tap time, so a district confirmed in the picker is sent; longitude
    // and latitude pass through unchanged from the original recipient.
    Observable<Void> saves = RxView.clicks(submit);
    saves.compose(bindToLifecycle())
         .throttleFirst(200, TimeUnit.MILLISECONDS)
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(v -> submitAddress(orderId, areaId, address.getText().toString(), name.getText().toString(),
               phone.getText().toString().replace(" ", ""), new String[]{to.getLng(), to.getLat()}));
  }

  /**
   * 加载省市区数据
   */
  private void loadCityList() {
    // If loading fails, the error is shown. cityList stays null, which keeps the city picker from
    // opening.
    switchTitle.setText("请选择省市");
    // Each branch below calls dismissLoading, so the indicator closes whether loading succeeds or
    // fails.
    showLoading();
    Observable<CityList> combine = CityListLoader.getInstance().createCityListObservable();
    combine.compose(bindToLifecycle())
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(cl -> {
               // Assigned before the pickers are bound; the city click filter opens the panel only
               // once this is non-null.
               cityList = cl;
               // Binding uses provinceIndex and cityIndex as they stand, both 0 on first load by
               // int default.
               bindSwitchPickers(cityList);
               dismissLoading();
             },
             throwable -> {
               dismissLoading();
               AtLog.e(tag, throwable, throwable.getMessage());
               AtT.ts(throwable.getMessage());
             });
  }

  /**
   * 设置省市区选择组件
   */
  private void bindSwitchPickers(CityList cl) {
    // Each level's names are collected into a list off the main thread and handed to its wheel on
    // the main thread; bindUntilEvent(DESTROY_VIEW) stops delivery once the views are unbound.
    Observable.from(cl.getCitys())
       .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
       .map(CityList.City::getName)
       .toList()
       .subscribeOn(Schedulers.io())
       .observeOn(AndroidSchedulers.mainThread())
       .subscribe(list -> switchProvince.setData(list), throwable -> AtLog.e(tag, throwable.getMessage()));
    // Needs the province at provinceIndex to have more than cityIndex cities, since get throws
    // otherwise and the later subscriptions and listeners are never set up.
    Observable.from(cl.getCitys().get(provinceIndex).getCitys())
       .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
       .map(CityList.City::getName)
       .toList()
       .subscribeOn(Schedulers.io())
       .observeOn(AndroidSchedulers.mainThread())
       .subscribe(list -> switchCity.setData(list), throwable -> AtLog.e(tag, throwable.getMessage()));
    Observable.from(cl.getCitys().get(provinceIndex).getCitys().get(cityIndex).getCitys())
       .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
       .map(CityList.City::getName)
       .toList()
       .subscribeOn(Schedulers.io())
       .observeOn(AndroidSchedulers.mainThread())
       .subscribe(list -> switchDistrict.setData(list), throwable -> AtLog.e(tag, throwable.getMessage()));
    //选择省,刷新城市和区
    switchProvince.setOnItemSelectedListener((picker, data, position) -> {
      // Choosing a province resets cityIndex to 0, and districtIndex to 0 when that first city has
      // districts, so the indices always point into the lists currently shown.
      provinceIndex = position;
      if (!AtCheckNull.isEmptyList(cl.getCitys().get(provinceIndex).getCitys())) {
        cityIndex = 0;
        switchCity.setVisibility(View.VISIBLE);
        Observable.from(cl.getCitys().get(provinceIndex).getCitys())
           .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
           .map(CityList.City::getName)
           .toList()
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(list -> {
               switchCity.setData(list);
               switchCity.setSelectedItemPosition(cityIndex);
             },
             throwable -> AtLog.e(tag, throwable.getMessage()));
        if (!AtCheckNull.isEmptyList(cl.getCitys().get(provinceIndex).getCitys().get(cityIndex).getCitys())) {
          switchDistrict.setVisibility(View.VISIBLE);
          districtIndex = 0;
          Observable.from(cl.getCitys().get(provinceIndex).getCitys().get(cityIndex).getCitys())
             .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
             .map(CityList.City::getName)
             .toList()
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(list -> {
                 switchDistrict.setData(list);
                 switchDistrict.setSelectedItemPosition(districtIndex);
               },
               throwable -> AtLog.e(tag, throwable.getMessage()));
        }
      } else {
        // A province without cities hides both lower wheels, and the OK filter then refuses to
        // confirm.
        switchCity.setVisibility(View.GONE);
        switchDistrict.setVisibility(View.GONE);
      }
    });
    //选择城市,刷新区
    switchCity.setOnItemSelectedListener((picker, data, position) -> {
      // Choosing a city resets the district wheel to its first entry when the city has districts.
      cityIndex = position;
      if (!AtCheckNull.isEmptyList(cl.getCitys().get(provinceIndex).getCitys().get(cityIndex).getCitys())) {
        switchDistrict.setVisibility(View.VISIBLE);
        districtIndex = 0;
        Observable.from(cl.getCitys().get(provinceIndex).getCitys().get(cityIndex).getCitys())
           .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
           .map(CityList.City::getName)
           .toList()
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(list -> {
               switchDistrict.setData(list);
               switchDistrict.setSelectedItemPosition(districtIndex);
             },
             throwable -> AtLog.e(tag, throwable.getMessage()));
      } else {
        // With the district wheel hidden, the hide animation leaves the city text and areaId as
        // they were, since it copies only when districts exist.
        switchDistrict.setVisibility(View.GONE);
      }
    });
    //选择区
    switchDistrict.setOnItemSelectedListener((picker, data, position) -> districtIndex = position);
  }

  /**
   * 提交修改,需要的数据都回来了
   * @param orderId 订单id
   * @param areaId 区的id
   * @param address 详细地址
   * @param name 用户姓名
   * @param phone 用户电话
   * @param location 经纬度
   */
  final void submitAddress(String orderId, String areaId, String address, String name, String phone, String[] location) {
    showLoading();
    // The "||" prefix added here is the marker that initAddressView strips for display.
    ApiManager.getInstance().perfectOrderInfo(orderId, areaId, "||" + address, name, phone, location)
              .compose(bindToLifecycle()) //生命周期处理
              .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
              .subscribe(new rx.Subscriber<BaseModel>() {
                @Override public void onCompleted() {
                }

                // On failure the loading indicator closes and the message is shown while the page
                // stays open, so the user can tap submit again.
                @Override public void onError(Throwable e) {
                  dismissLoading();
                  AtLog.e(tag, e, e.getMessage());
                  AtT.ts(e.getMessage());
                }

                // The object built below carries the submitted values, with the address without
                // its "||" prefix and the city name taken from the displayed space-separated text.
                @Override public void onNext(BaseModel model) {
                  dismissLoading();
                  //保存,关闭当前页面
                  AtLog.object(tag, model);
                  AtT.ts(model.getInfo());
                  OrderInfoModel.To t = new OrderInfoModel.To();
                  t.setName(name);
                  t.setAddress(address);
                  t.setMobile(phone);
                  t.setAreaId(areaId);
                  t.setLng(location[0]);
                  t.setLat(location[1]);
                  t.setCityName(UpdateToAddressFragment.this.city.getText().toString());

                  // The updated recipient is posted on the shared RX bus before the activity is
                  // closed.
                  AtRxBus.getRxBus().post(t);
                  getActivity().finish();
                }
              });
  }

  /**
   * 检查信息是否录入完整
   * 不完整submit按钮灰色
   */
  final void refreshSubmitState() {
    AtLog.d(tag, "检查信息是否完善");
    // Submit is enabled only when all four views exist and strIsNull reports none of their texts
    // as empty.
    if (name != null && !AtCheckNull.strIsNull(name.getText().toString()) &&
          phone != null && !AtCheckNull.strIsNull(phone.getText().toString()) &&
          city != null && !AtCheckNull.strIsNull(city.getText().toString()) &&
          address != null && !AtCheckNull.strIsNull(address.getText().toString())) {
      //可以点
      if (submit != null && isAdded()) {
        submit.setEnabled(true);
        submit.setBackgroundColor(getResources().getColor(R.color.bg_color_green));
      }
    } else {
      //不可以点
      if (submit != null && isAdded()) {
        submit.setEnabled(false);
        submit.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
      }
    }
  }

  /**
   * 显示/隐藏省市区选择,从底部中间圆形展开或收起
   */
  final void animateSwitchView(final boolean show, final boolean toWho) {
    final View animatedView = switchAddressView;

    // Reveal centre: cx is half of getRight, cy is 36 dp above the bottom, and the radius reaches
    // the farthest corner. Example: width 1080, height 600, left 0, density 3 gives cx 540, cy 600
    // - 108 = 492, radius hypot(540, 492) ≈ 730.5.
    int cx = (animatedView.getRight()) / 2;
    int cy = (animatedView.getBottom() - AtScreen.dp2px(36));
    float radius = (float) Math.hypot(Math.max(cx, animatedView.getWidth() - cx), Math.max(cy, animatedView.getHeight() - cy));

    // Showing a panel that is already visible is skipped; hiding has no such check.
    if (show && animatedView.getVisibility() == View.VISIBLE) {
      return;
    }

    final Animator anim;
    if (show) {
      anim = ViewAnimationUtils.createCircularReveal(animatedView, cx, cy, 0, radius);
    } else {
      anim = ViewAnimationUtils.createCircularReveal(animatedView, cx, cy, radius, 0);
    }

    anim.setInterpolator(new AccelerateDecelerateInterpolator());
    // A 320 ms reveal or collapse with acceleration at both ends.
    anim.setDuration(320);

    anim.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
        // The panel is made visible at the start so the growing circle can be seen; on hide it
        // becomes INVISIBLE only at the end, which keeps it laid out with its size available for
        // the next reveal.
        if (show) {
          animatedView.setVisibility(View.VISIBLE);
        }
      }

      @Override public void onAnimationEnd(Animator animation) {
        if (!show) {
          animatedView.setVisibility(View.INVISIBLE);
          //update选择到的地址内容和数据，选择城市了
          if (toWho && cityList != null) {
            //获取当前移动到的地址的省市区
            String province = cityList.getCitys().get(provinceIndex).getName(); //省的
            // Copies only when province, city and district all exist; the city field then becomes
            // e.g. "P C D", areaId becomes that district's id and the submit state is rechecked.
            if (!AtCheckNull.isEmptyList(cityList.getCitys().get(provinceIndex).getCitys())) {
              String cityName = cityList.getCitys().get(provinceIndex).getCitys().get(cityIndex).getName();//城市的
              if (!AtCheckNull.isEmptyList(cityList.getCitys().get(provinceIndex).getCitys().get(cityIndex).getCitys())) {
                String dis = cityList.getCitys().get(provinceIndex).getCitys().get(cityIndex).getCitys().get(districtIndex).getName();//区的
                //设置addressId/city
                areaId = cityList.getCitys().get(provinceIndex).getCitys().get(cityIndex).getCitys().get(districtIndex).getId(); //区的Id
                city.setText(province + " " + cityName + " " + dis);
                refreshSubmitState();
              }
            }
          }
        }
      }

      @Override public void onAnimationCancel(Animator animation) {
      }

      @Override public void onAnimationRepeat(Animator animation) {
      }
    });

    anim.start();
  }
}
