/*
 * Tab strip bound to a ViewPager: setViewPager builds one TextView tab per adapter page, wires
 * each tab click to setCurrentItem and installs its own page-change listener. That listener stores
 * the current page and scroll fraction. onDraw paints a full-width underline plus an indicator
 * that slides from the current tab toward the next by that fraction, and select marks one tab
 * selected, which switches its text colour, then scrolls the strip to centre it.
 */
package com.quariren.business.controls.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.mcknbusiness.R;

/** ViewPager 的标签栏：每页一个标签，下方指示条跟随翻页 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout tabsContainer;
	private final Paint paint = new Paint();
	private ViewPager pager;
	/**
	 * Shared by the page listener, select and onDraw; offset runs from 0 toward 1 as the next page
	 * scrolls in.
	 */
	private int current;
	private float offset;
	private int indicatorColor, underlineColor, indicatorHeight, underlineHeight, tabPadding, tabBackground;
	private boolean shouldExpand;
	private ColorStateList textColors;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Fill viewport stretches tabsContainer to the strip's width, which expanded tabs rely on.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Size defaults are in dp: at density 2 the indicator is 6 px, the underline 2 px and tab
		// padding 24 px.
		float d = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, 0xFFFF9500);
		underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, 0x1A000000);
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, (int) (3 * d));
		underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, (int) (1 * d));
		tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, (int) (12 * d));
		tabBackground = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, R.drawable.background_tab);
		shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, false);
		int selectedColor = a.getColor(R.styleable.PagerSlidingTabStrip_selectedTabTextColor, 0xFFFF9500);
		a.recycle();
		// The empty state set matches anything, so the selected entry must stay first.
		textColors = new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} },
				new int[] { selectedColor, 0xFF666666 });
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		// Replaces any page-change listener set on the pager before.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				current = position;
				offset = positionOffset;
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				select(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Calling again rebuilds all tabs from the adapter's current count and titles; with no
		// adapter there are none.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setBackgroundResource(tabBackground);
			tab.setTextColor(textColors);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(index);
				}
			});
			// With shouldExpand each tab gets width 0 and weight 1, sharing the width evenly;
			// otherwise tabs wrap their text and the strip scrolls.
			tabsContainer.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// Syncs with the page already showing, since the listener only reports later changes.
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		current = position;
		offset = 0;
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			tabsContainer.getChildAt(i).setSelected(i == position);
		}
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// Centres the tab: a tab at left 400 and width 100 in a strip 300 wide scrolls to 300.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		if (count == 0 || current >= count) {
			return;
		}
		int h = getHeight();
		paint.setColor(underlineColor);
		canvas.drawRect(0, h - underlineHeight, tabsContainer.getWidth(), h, paint);
		View tab = tabsContainer.getChildAt(current);
		float left = tab.getLeft(), right = tab.getRight();
		// With offset 0.5, a tab spanning 0 to 100 and a next tab spanning 100 to 250 give an
		// indicator from 50 to 175.
		if (offset > 0 && current + 1 < count) {
			View next = tabsContainer.getChildAt(current + 1);
			left += offset * (next.getLeft() - left);
			right += offset * (next.getRight() - right);
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, h - indicatorHeight, right, h, paint);
	}
}
