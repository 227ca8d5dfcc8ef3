// Stand-in for MPAndroidChart, written for this project (not the library's code):
// the highlighted point passed to the selection listener.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final int xIndex, dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) { this.xIndex = xIndex; this.dataSetIndex = dataSetIndex; }
    public int getXIndex() { return xIndex; }
    public int getDataSetIndex() { return dataSetIndex; }
}
