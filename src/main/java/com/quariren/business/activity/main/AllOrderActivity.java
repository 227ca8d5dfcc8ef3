/*
 * Order list split into five tabs, each a StateAllFragment given a "state" argument from 2 to 6,
 * paged by a ViewPager under a sliding tab strip. titleList and fragmentList are parallel lists:
 * position i has title titleList[i] and state i+2, so 待发货 at position 3 gets state "5".
 */
package com.quariren.business.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseFragmentActivity;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.controls.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class AllOrderActivity extends BaseFragmentActivity {

	private AbstractNavLMR nav = null;
	private ViewPager viewPager;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	/**
	 * Sets the adapter's page count, so it must stay as long as fragmentList.
	 */
	List<String> titleList = new ArrayList<String>();
	DisplayMetrics dm;
	PagerSlidingTabStrip tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_allorder);
		init();
	}

	private void init() {
		dm = getResources().getDisplayMetrics();
		nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		// The back arrow returns result code 1004 with the launching intent and closes the screen.
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				AllOrderActivity.this.setResult(1004, intent);
				finish();

			}
		});
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

		titleList.add("待指派");
		titleList.add("待分配");
		titleList.add("待接单");
		titleList.add("待发货");
		titleList.add("配送中");
		// These calls must follow the title order, or tabs would show titles for the wrong state.
		openOrderList(2);
		openOrderList(3);
		openOrderList(4);
		openOrderList(5);
		openOrderList(6);
		viewPager.setAdapter(new MyAdapter(getSupportFragmentManager(),
				titleList));
		tabs.setViewPager(viewPager);

		
	}

	/**
	 * Passes the state as a string under "state" and adds the fragment at the next position.
	 */
	private void openOrderList(int queryType) {
		StateAllFragment stateAllFragment = new StateAllFragment();
		Bundle bundle = new Bundle();
		bundle.putString("state", String.valueOf(queryType));
		stateAllFragment.setArguments(bundle);
		fragmentList.add(stateAllFragment);
	}

	// FragmentPagerAdapter
	public class MyAdapter extends FragmentPagerAdapter {

		/**
		 * The titleList argument is not stored; the methods read the outer field, which is the
		 * same list here.
		 */
		public MyAdapter(FragmentManager fm, List<String> titleList) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titleList.get(position);
		}

		@Override
		public int getCount() {
			return titleList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		/**
		 * Empty override: the default detach is skipped, so a page's fragment stays attached after
		 * it leaves the screen.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return super.isViewFromObject(view, object);
		}
	}

	
}
