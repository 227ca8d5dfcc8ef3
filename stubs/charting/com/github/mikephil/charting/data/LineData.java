// Stand-in for MPAndroidChart, written for this project (not the library's code):
// x labels plus the data sets drawn against them.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData {
    private final List<String> xVals;
    private final List<LineDataSet> dataSets;

    public LineData(List<String> xVals, List<LineDataSet> dataSets) { this.xVals = xVals; this.dataSets = dataSets; }
    public List<String> getXVals() { return xVals; }
    public LineDataSet getDataSetByIndex(int index) { return dataSets.get(index); }
    public int getDataSetCount() { return dataSets.size(); }
}
