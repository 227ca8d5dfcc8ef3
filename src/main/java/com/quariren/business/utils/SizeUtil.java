/*
 * Converts dp to whole pixels by screen density; the 0.5 rounds, so 3 dp at density 1.5 gives 4.5
 * + 0.5, cast to 5.
 */
package com.quariren.business.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class SizeUtil {

    /** dp 转 px */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
