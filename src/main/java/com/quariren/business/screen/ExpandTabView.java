/*
 * Bar of toggle buttons, each paired by index with a filter view. setValue rebuilds the buttons
 * with dividers between neighbours; checking a button closes any open panel and shows that index's
 * view in one shared PopupWindow below the bar. mSelected holds the open index or -1, and
 * onPressBack clears it, unchecks the button, dismisses the popup and calls hideMenu on a
 * ViewBaseAction view.
 */
package com.quariren.business.screen;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.example.administrator.mcknbusiness.R;

import java.util.ArrayList;

/** 筛选条：每个标签点开后在下方弹出对应的筛选视图 */
public class ExpandTabView extends LinearLayout {

	private final ArrayList<ToggleButton> mToggleButtons = new ArrayList<ToggleButton>();
	/**
	 * Taken as given by setValue; an index beyond its size has no panel.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private PopupWindow mPopup;
	private FrameLayout mContainer;
	private int mSelected = -1;

	public ExpandTabView(Context context) {
		super(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		// Runs before removeAllViews, while mToggleButtons still holds the open button.
		onPressBack();
		removeAllViews();
		mToggleButtons.clear();
		mViewArray = viewArray;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < textArray.size(); i++) {
			if (i > 0) {
				View line = new View(getContext());
				line.setBackgroundResource(R.drawable.choosebar_line);
				// Divider is 1 dp wide but never under 1 px, as tall as a tab item.
				addView(line, new LayoutParams(Math.max(1, (int) getResources().getDisplayMetrics().density),
						getResources().getDimensionPixelSize(R.dimen.expand_tab_item_height)));
			}
			ToggleButton tButton = (ToggleButton) inflater.inflate(R.layout.toggle_button, this, false);
			addView(tButton);
			mToggleButtons.add(tButton);
			setTitle(textArray.get(i), i);
			final int position = i;
			tButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Read after the tap flipped the state: tapping the open button reads false,
					// so onPressBack just closes it; tapping another closes the old panel and
					// opens this one.
					boolean open = ((ToggleButton) v).isChecked();
					onPressBack();
					if (open) {
						show(position);
					}
				}
			});
		}
	}

	public void setTitle(String text, int position) {
		if (position >= 0 && position < mToggleButtons.size()) {
			ToggleButton tButton = mToggleButtons.get(position);
			// Same text for on and off, so checking does not change the label.
			tButton.setTextOn(text);
			tButton.setTextOff(text);
			tButton.setText(text);
		}
	}

	public String getTitle(int position) {
		if (position >= 0 && position < mToggleButtons.size()) {
			CharSequence text = mToggleButtons.get(position).getText();
			return text == null ? "" : text.toString();
		}
		return "";
	}

	/** 关闭弹出的筛选视图；返回是否有打开的视图 */
	public boolean onPressBack() {
		if (mSelected < 0) {
			return false;
		}
		int position = mSelected;
		mSelected = -1;
		mToggleButtons.get(position).setChecked(false);
		if (mPopup != null && mPopup.isShowing()) {
			mPopup.dismiss();
		}
		if (position < mViewArray.size() && mViewArray.get(position) instanceof ViewBaseAction) {
			((ViewBaseAction) mViewArray.get(position)).hideMenu();
		}
		return true;
	}

	private void show(int position) {
		// A button without a view is unchecked again and opens nothing.
		if (position >= mViewArray.size()) {
			mToggleButtons.get(position).setChecked(false);
			return;
		}
		// Built on first use and reused; a tap on the container outside the panel closes it.
		if (mPopup == null) {
			mContainer = new FrameLayout(getContext());
			mContainer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onPressBack();
				}
			});
			mPopup = new PopupWindow(mContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mPopup.setAnimationStyle(R.style.PopupWindowAnimation);
			mPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.popup_main_background)));
		}
		View view = mViewArray.get(position);
		// A view has only one parent, so it is detached from its current one first.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		mContainer.removeAllViews();
		mContainer.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.expand_tab_eara_height)));
		mSelected = position;
		mPopup.showAsDropDown(this);
		if (view instanceof ViewBaseAction) {
			((ViewBaseAction) view).showMenu();
		}
	}
}
