/*
 * Left list of the filter bar. It builds an anonymous FilterTextAdapter on itself, and that
 * adapter passes each picked text to the registered listener as both the value and the shown text.
 */
package com.quariren.business.screen;

import android.content.Context;
import android.widget.RelativeLayout;

import com.example.administrator.mcknbusiness.R;

/** 筛选条中的左侧列表 */
public class LeftFilterView extends RelativeLayout implements ViewBaseAction {

	public interface OnSelectListener {
		void getValue(String distance, String showText);
	}

	private OnSelectListener mOnSelectListener;

	public LeftFilterView(Context context, String[] items) {
		this(context, items, R.drawable.choosearea_bg_left);
	}

	/** 列表显示 items，background 为其背景 */
	protected LeftFilterView(Context context, String[] items, int background) {
		super(context);
		// No field keeps the adapter; the ListView holds it as adapter and click listener.
		new FilterTextAdapter(this, items, background) {
			@Override
			void onSelect(String text) {
				// Picks made before a listener is set are dropped.
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(text, text);
				}
			}
		};
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	@Override
	public void showMenu() {
	}

	@Override
	public void hideMenu() {
	}
}
