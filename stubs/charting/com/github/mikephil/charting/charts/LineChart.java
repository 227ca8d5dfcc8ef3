// Stand-in for MPAndroidChart, written for this project (not the library's code): a plain line chart
// view that draws each data set as a polyline in its colour, with the x labels along the x-axis side.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Draws only the grid background, the axis line, the x labels, one polyline per data set and the
 * description; unlike MPAndroidChart it draws no y-axis labels, grid lines, value circles or
 * legend, and it handles no touches.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String description = "";
    private boolean drawGridBackground = true;
    private OnChartValueSelectedListener selectedListener;

    public LineChart(Context context) { super(context); }
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setDescription(String desc) { description = desc; invalidate(); }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; invalidate(); }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    /**
     * Ignores the duration and just redraws, whereas MPAndroidChart animates the x-axis over that
     * many milliseconds.
     */
    public void animateX(int durationMillis) { invalidate(); }
    public void setData(LineData data) { this.data = data; invalidate(); }
    public LineData getData() { return data; }
    /**
     * The listener is stored but never called, since this stub handles no taps; the library calls
     * it when a value is selected.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { selectedListener = l; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getXVals() == null) return;
        float density = getResources().getDisplayMetrics().density;
        float text = 10 * getResources().getDisplayMetrics().scaledDensity, pad = text;
        boolean labelsTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float left = pad, right = getWidth() - pad;
        float top = pad + (labelsTop ? text : 0), bottom = getHeight() - pad - (labelsTop ? 0 : text);
        if (right <= left || bottom <= top) return;
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        float min = 0, max = 0;
        for (int s = 0; s < data.getDataSetCount(); s++)
            for (Entry e : data.getDataSetByIndex(s).getYVals()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        if (max <= min) max = min + 1;
        int n = data.getXVals().size();
        float step = n > 1 ? (right - left) / (n - 1) : 0, x0 = n > 1 ? left : (left + right) / 2;
        paint.setColor(0xFF888888);
        paint.setStrokeWidth(density);
        if (xAxis.isDrawAxisLineEnabled()) canvas.drawLine(left, bottom, right, bottom, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(text);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            String label = data.getXVals().get(i);
            canvas.drawText(label == null ? "" : label, x0 + i * step, labelsTop ? top - pad / 2 : bottom + text, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSetByIndex(s);
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getYVals()) {
                float x = x0 + e.getXIndex() * step, y = bottom - (e.getVal() - min) / (max - min) * (bottom - top);
                if (first) path.moveTo(x, y); else path.lineTo(x, y);
                first = false;
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, paint);
        }
        if (description != null && description.length() > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF000000);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, right, getHeight() - pad / 2, paint);
        }
    }
}
