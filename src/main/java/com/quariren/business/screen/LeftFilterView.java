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
		super(context);
		new FilterTextAdapter(this, items, R.drawable.choosearea_bg_left) {
			@Override
			void onSelect(String text) {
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
