// Stand-in for MPAndroidChart, written for this project (not the library's code):
// a labelled list of entries with its line style.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Circle, highlight and value settings are stored only, because the LineChart stub never draws
 * them, unlike MPAndroidChart.
 */
public class LineDataSet {
    private final List<Entry> yVals;
    private final String label;
    private int color = 0xFF3F8FD2, circleColor = 0xFF3F8FD2, highLightColor = 0xFFFF0000;
    private float lineWidth = 1f, circleSize = 4f;
    private boolean drawValues = true;

    public LineDataSet(List<Entry> yVals, String label) { this.yVals = yVals; this.label = label; }
    public List<Entry> getYVals() { return yVals; }
    public String getLabel() { return label; }
    public void setLineWidth(float width) { lineWidth = width; }
    public float getLineWidth() { return lineWidth; }
    public void setCircleSize(float size) { circleSize = size; }
    public void setHighLightColor(int c) { highLightColor = c; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public void setColor(int c) { color = c; }
    public int getColor() { return color; }
    public void setCircleColor(int c) { circleColor = c; }
}
