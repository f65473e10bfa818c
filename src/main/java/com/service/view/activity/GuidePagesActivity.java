/*
 * Shows a four-page onboarding pager that ends with a button leading to login. setupPager gives
 * each GuideFragment a "uri" string pointing at a raw resource and an "anim" asset file name, then
 * hands all four to PagesAdapter. The CircleIndicator follows the pager, and a page-change
 * listener fades in the `fly` button only on the last page. Tapping `fly` opens LoginActivity,
 * stores false under "isFirst" in AtSharePreference, then finishes this activity.
 */
package com.service.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.support.utils.AtLog;
import com.base.support.utils.AtSharePreference;
import com.github.florent37.viewanimator.ViewAnimator;
import com.nuosheng.courier.R;
import com.service.router.ActivityNavigator;
import com.service.view.base.BaseOrderActivity;
import com.service.view.fragment.GuideFragment;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class GuidePagesActivity extends BaseOrderActivity {

	final String tag = GuidePagesActivity.class.getSimpleName();

	@BindView(R.id.viewpager)
	ViewPager viewpager;

	@BindView(R.id.indicator)
	CircleIndicator indicator;

	@BindView(R.id.fly)
	Button fly;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so that the layout is inflated with the guide
		// style.
		setTheme(R.style.AppGuide);
		setContentView(R.layout.activity_guide_pages);
		// Binding must come before initPages, because setupPager dereferences viewpager, indicator
		// and fly, which are null until bound.
		ButterKnife.bind(this);
		initPages();
	}

	private void initPages() {
		setupPager();
	}

	private void setupPager() {
		// The adapter is final so that the anonymous page listener can read its page count.
		final PagesAdapter adapter = new PagesAdapter(getSupportFragmentManager());

		GuideFragment f1 = new GuideFragment();
		Bundle args1 = new Bundle();
		// Each page gets a resource URI built from the package name plus its video's id, and an
		// animation asset file name.
		args1.putString("uri", "android.resource://" + getPackageName() + "/" + R.raw.guide1);
		args1.putString("anim", "guide_anim1.json");
		f1.setArguments(args1);
		adapter.addFragment(f1);

		GuideFragment f2 = new GuideFragment();
		Bundle args2 = new Bundle();
		args2.putString("uri", "android.resource://" + getPackageName() + "/" + R.raw.guide2);
		args2.putString("anim", "guide_anim2.json");
		f2.setArguments(args2);
		adapter.addFragment(f2);

		GuideFragment f3 = new GuideFragment();
		Bundle args3 = new Bundle();
		args3.putString("uri", "android.resource://" + getPackageName() + "/" + R.raw.guide3);
		args3.putString("anim", "guide_anim3.json");
		f3.setArguments(args3);
		adapter.addFragment(f3);

		GuideFragment f4 = new GuideFragment();
		Bundle args4 = new Bundle();
		args4.putString("uri", "android.resource://" + getPackageName() + "/" + R.raw.guide4);
		args4.putString("anim", "guide_anim4.json");
		f4.setArguments(args4);
		adapter.addFragment(f4);

		// The adapter is attached only after all four fragments are added, so the pager sees
		// getCount() == 4 from the start.
		viewpager.setAdapter(adapter);
		// With 4 pages, a limit of 4 keeps every other page alive, so guide fragments are not torn
		// down and rebuilt while swiping.
		viewpager.setOffscreenPageLimit(4);

		// The indicator is attached after setAdapter so the pager it reads already holds its
		// pages.
		indicator.setViewPager(viewpager);

		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				AtLog.d(tag, "onPageSelected " + position);
				// the enter button only shows on the last page
				if (position == adapter.getCount() - 1) {
					// Visibility switches to VISIBLE in onStart, so the button appears exactly as
					// its alpha animation begins at 0 and rises to 1 over 200 ms.
					ViewAnimator.animate(fly).alpha(0, 1).onStart(() -> fly.setVisibility(View.VISIBLE)).duration(200).start();
				} else {
					// INVISIBLE, not GONE, keeps the button's space in the layout, so hiding it
					// does not shift other views.
					fly.setVisibility(View.INVISIBLE);
				}
			}
		});

		// Order on click: start login, clear the first-run flag, then finish so that back does not
		// return to the guide.
		fly.setOnClickListener(v -> {
			ActivityNavigator.getInstance().start(this, LoginActivity.class);
			AtSharePreference.getAtSharePreference().setBoolean("isFirst", false);
			finish();
		});
	}

	/**
	 * Holds fragments in insertion order and returns the same instances it was given; a position
	 * outside 0..size-1 throws from ArrayList.get.
	 */
	class PagesAdapter extends FragmentPagerAdapter {

		private final List<Fragment> pages = new ArrayList<>();

		public PagesAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return pages.get(position);
		}

		public void addFragment(Fragment fragment) {
			pages.add(fragment);
		}

		@Override
		public int getCount() {
			return pages.size();
		}
	}

	/**
	 * Only delegates to the base class; nothing here needs releasing.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
