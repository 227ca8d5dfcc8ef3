/*
 * Static entry point that forwards to ListViewUtils.setListViewHeightBasedOnChildren and adds no
 * logic of its own.
 */
package com.quariren.business.common;

import android.widget.ListView;

import com.quariren.business.controls.ListViewUtils;

/**
 * 列表相关公共方法
 */
public class ListViewFuns {

    /** 按子项高度设置 ListView 高度 */
    public static void SetListViewHeight(ListView listView) {
        ListViewUtils.setListViewHeightBasedOnChildren(listView);
    }
}
