/*
 * The same list as LeftFilterView, drawn with the right-side background drawable.
 */
package com.quariren.business.screen;

import android.content.Context;

import com.example.administrator.mcknbusiness.R;

/** 筛选条中的右侧列表：与左侧列表相同，只是背景不同 */
public class RightFilterView extends LeftFilterView {

	public RightFilterView(Context context, String[] items) {
		super(context, items, R.drawable.choosearea_bg_right);
	}
}
