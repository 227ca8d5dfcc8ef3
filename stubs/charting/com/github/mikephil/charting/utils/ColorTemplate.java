// Stand-in for MPAndroidChart, written for this project (not the library's code):
// a small palette.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = { 0xFFE67E22, 0xFF2ECC71, 0xFF9B59B6, 0xFFF1C40F, 0xFF1ABC9C };
}
