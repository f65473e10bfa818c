/*
 * Main courier screen: a two-tab pager (pending orders, my orders) linked to a TabLayout, with
 * each tab selection posting a BusOrderChange on AtRxBus. It listens for BusMsgShow events to show
 * or hide two badge views. After a 520 ms delay it starts a scrolling notice line from
 * ConfigManager's top notifications and runs SessionManager's update check. Location starts in
 * onCreate and stops in onDestroy. Every Rx subscription here is bound to ActivityEvent.DESTROY.
 * Back needs two presses within 2 s to exit.
 */
package com.service.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.support.bus.AtRxBus;
import com.base.support.utils.AtCheckNull;
import com.base.support.widget.AtT;
import com.hanks.htextview.HTextView;
import com.jakewharton.rxbinding.view.RxView;
import com.nuosheng.courier.R;
import com.service.model.bus.BusMsgShow;
import com.service.model.bus.BusOrderChange;
import com.service.model.local.WebViewData;
import com.service.model.network.ConfigModel;
import com.service.network.manager.ConfigManager;
import com.service.network.manager.LocationManager2;
import com.service.network.manager.SessionManager;
import com.service.router.HTextSwitcher;
import com.service.router.ActivityNavigator;
import com.service.view.base.BaseOrderActivity;
import com.service.view.fragment.MyOrderFragment;
import com.service.view.fragment.PendingOrderFragment;
import com.trello.rxlifecycle.android.ActivityEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeActivity extends BaseOrderActivity {

	private String tag = HomeActivity.class.getSimpleName();

	@BindView(R.id.home_user_image)
	CircleImageView homeUserImage;

	@BindView(R.id.home_tab_layout)
	TabLayout homeTabLayout;

	@BindView(R.id.home_delivery)
	TextView homeDelivery;

	@BindView(R.id.order_message_prompt)
	View orderMessagePrompt;

	@BindView(R.id.user_message_prompt)
	View userMessagePrompt;

	@BindView(R.id.notice_text_view)
	HTextView noticeTextView;

	@BindView(R.id.home_viewpager)
	ViewPager homeViewpager;

	/**
	 * Created only when showNotices runs, so it stays null if no notices pass the filter; hence
	 * the null check in onDestroy.
	 */
	HTextSwitcher noticeController;

	/**
	 * Starting at 0 makes the first back press always exceed the 2000 ms window, because the
	 * current time in milliseconds is far larger.
	 */
	private long lastBackPressTime = 0;

	/**
	 * 配置View Pager
	 *
	 * @param viewPager viewPager
	 */
	private void setupViewPager(ViewPager viewPager) {
		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
		// Insertion order fixes tab positions: 0 is pending orders and 1 is my orders, matching
		// the cases in onPageSelected below.
		adapter.addFragment(new PendingOrderFragment(), getResources().getString(R.string.home_tool_bar_pending_order));
		adapter.addFragment(new MyOrderFragment(), getResources().getString(R.string.home_tool_bar_my_order));
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				switch (position) {
					case 0:
						// Selecting the pending tab posts a BusOrderChange carrying the RUSH
						// state.
						AtRxBus.getRxBus().post(new BusOrderChange(BusOrderChange.OrderState.RUSH));
						break;
					case 1:
						// Selecting my orders posts a default BusOrderChange and hides the order
						// badge.
						AtRxBus.getRxBus().post(new BusOrderChange());
						orderMessagePrompt.setVisibility(View.GONE);
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * 初始化页面与点击事件
	 */
	private void initPagerAndClicks() {
		final ViewPager viewPager = homeViewpager;
		// A limit of 2 with two pages keeps both fragments alive when switching tabs.
		viewPager.setOffscreenPageLimit(2);
		setupViewPager(viewPager);
		// The tabs are linked after setupViewPager has set the adapter, so they are built from its
		// page titles.
		homeTabLayout.setupWithViewPager(viewPager);

		// throttleFirst passes the first click and drops further clicks for 200 ms, so a double
		// tap opens a single screen.
		RxView.clicks(homeUserImage).compose(bindUntilEvent(ActivityEvent.DESTROY)).throttleFirst(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(v -> ActivityNavigator.getInstance().startFragment(this, "user_fragment"));
		RxView.clicks(homeDelivery).compose(bindUntilEvent(ActivityEvent.DESTROY)).throttleFirst(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(v -> ActivityNavigator.getInstance().startFragment(this, "delivery_fragment"));
	}

	/**
	 * 处理Message
	 */
	private void subscribeMessages() {
		// Delivered on the main thread because showPrompt changes view visibility.
		AtRxBus.getRxBus().toObservable(BusMsgShow.class).compose(bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showPrompt);
	}

	void showPrompt(BusMsgShow show) {
		// The break inside each if stops the flow from reaching the GONE call that follows it.
		switch (show.getMsgType()) {
			case ORDER:
				if (show.isShow()) {
					orderMessagePrompt.setVisibility(View.VISIBLE);
					break;
				}
				orderMessagePrompt.setVisibility(View.GONE);
				break;
			case MESSAGE:
				if (show.isShow()) {
					userMessagePrompt.setVisibility(View.VISIBLE);
					break;
				}
				userMessagePrompt.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * 延时初始化
	 */
	private void scheduleInit() {
		// After 520 ms, checkUpdate runs on the main thread. If the activity is destroyed first,
		// the binding unsubscribes and no check runs.
		Observable.timer(520L, TimeUnit.MILLISECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> SessionManager.getInstance().checkUpdate(this));
	}

	/**
	 * 加载并滚动显示顶部通知
	 */
	private void scheduleNotice() {
		// The filter runs on the io thread and drops the tick when the config is null or its
		// notification list is empty. In that case showNotices never runs, noticeTextView keeps
		// its layout visibility, and noticeController stays null.
		Observable.timer(520L, TimeUnit.MILLISECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
						.filter(tick -> ConfigManager.getInstance().getConfigModel() != null
										&& !AtCheckNull.isEmptyList(ConfigManager.getInstance().getConfigModel().getTopNotification()))
						.map(tick -> ConfigManager.getInstance().getConfigModel().getTopNotification())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(this::showNotices);
	}

	void showNotices(List<ConfigModel.TopNotification> list) {
		noticeTextView.setVisibility(View.VISIBLE);
		noticeController = new HTextSwitcher();
		noticeController.setTextView(noticeTextView);
		// TextProvider is an inner class of HTextSwitcher, so it must be created through the
		// controller instance. formatText shows each notification's content.
		noticeController.setTextProvider(noticeController.new TextProvider<ConfigModel.TopNotification>(list) {
			@Override
			protected String formatText(ConfigModel.TopNotification notification) {
				return notification.getContent();
			}
		});
		// The listener gets an index into the same list given to the provider, so openNotice reads
		// the notice that was shown.
		noticeController.setListener(position -> openNotice(list, position));
		noticeController.start();
	}

	/**
	 * 通知带链接时打开网页
	 */
	private void openNotice(List<ConfigModel.TopNotification> list, int position) {
		// Notices whose url AtCheckNull.strIsNull flags are ignored. Otherwise the url goes to
		// WebViewActivity wrapped in WebViewData under the key "web_view_fragment".
		if (!AtCheckNull.strIsNull(list.get(position).getUrl())) {
			Bundle bundle = new Bundle();
			bundle.putParcelable("web_view_fragment", new WebViewData("消息", list.get(position).getUrl()));
			ActivityNavigator.getInstance().startWithBundle(this, WebViewActivity.class, bundle);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		ButterKnife.bind(this);
		// Paired with stopLocation in onDestroy.
		LocationManager2.getInstance().startLocation();
		initPagerAndClicks();
		scheduleNotice();
		subscribeMessages();
		scheduleInit();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the checkUpdate(this) call made by scheduleInit.
		SessionManager.getInstance().dismissUpdateDialog();
		if (noticeController != null) {
			noticeController.release();
		}
		LocationManager2.getInstance().stopLocation();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Trace: last = 0 and a press at t = 10000 gives 10000 > 2000, so the hint shows and
			// last becomes 10000. A press at 11500 gives 1500, so the app exits. A press at 12500
			// instead would give 2500 and show the hint again.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				AtT.ts("再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				SessionManager.getInstance().exitApp();
			}
			// Consuming the back key in both branches stops the default handling from finishing
			// the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 带标题的Fragment适配器
	 */
	private class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		/**
		 * pages and titles are parallel lists kept the same length by addFragment, so index i in
		 * getItem and getPageTitle refers to the same tab.
		 */
		private final List<android.support.v4.app.Fragment> pages = new ArrayList<>();
		private final List<String> titles = new ArrayList<>();

		public TabPagerAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public android.support.v4.app.Fragment getItem(int position) {
			return pages.get(position);
		}

		public void addFragment(android.support.v4.app.Fragment fragment, String title) {
			pages.add(fragment);
			titles.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}

		@Override
		public int getCount() {
			return pages.size();
		}
	}

}
