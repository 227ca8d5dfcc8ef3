// Stand-in for MPAndroidChart, written for this project (not the library's code):
// y-axis settings the app sets; stored only.
package com.github.mikephil.charting.components;

public class YAxis {
    private int labelCount = 6;
    private boolean forceLabels, drawGridLines = true;

    public void setLabelCount(int count, boolean force) { labelCount = count; forceLabels = force; }
    public int getLabelCount() { return labelCount; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
}
