/*
 * Shows this month's brand activity figures as three line charts. onCreate wires the back button,
 * styles the charts, puts the current yyyy-MM month in the title and starts BraCamCountTask for
 * it. On success the callback parses the JSON strings under _count, _paper and _present into
 * entities. It turns each group of string fields into a data set through set, and hands labels and
 * sets to show, which replaces the chart's data and redraws.
 */
package com.quariren.business.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.mcknbusiness.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.async.BraCamCountTask;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.entities.BraCamCount;
import com.quariren.business.entities.BraCamPaper;
import com.quariren.business.entities.BraCamPresent;
import com.quariren.business.jsonconverter.BraCamCountJsonConverter;
import com.quariren.business.jsonconverter.BraCamPaperJsonConverter;
import com.quariren.business.jsonconverter.BraCamPresentJsonConverter;
import com.quariren.business.services.AbstractAsyncCallBack;
import com.quariren.business.utils.TypeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

//品牌活动：本月扫码风暴、扫码红包和订货搭赠
public class BraCamCountActivity extends BaseActivity {

    private AbstractNavLMR nav = null;
    private LineChart chart_storm;
    private LineChart chart_paper;
    private LineChart chart_present;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_bracamcount);

        nav = (AbstractNavLMR) findViewById(R.id.top_nav);
        nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
            @Override
            public void onClick(View v) {
                // Returns result code 1004 with the intent this screen was started with.
                setResult(1004, getIntent());
                finish();
            }
        });
        chart_storm = initChart(R.id.chart_storm);
        chart_paper = initChart(R.id.chart_paper);
        chart_present = initChart(R.id.chart_present);

        // Only year and month are kept, so any day of a month queries the same period.
        String date = new SimpleDateFormat("yyyy-MM").format(new Date());
        ((TextView) findViewById(R.id.tv_center)).setText(date);
        LoadData(date);
    }

    /**
     * Common look: no description, no grid background, x axis at the bottom, no x or right-axis
     * grid lines; the left axis keeps its grid.
     */
    private LineChart initChart(int id) {
        LineChart chart = (LineChart) findViewById(id);
        chart.setDescription("");
        chart.setDrawGridBackground(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        chart.getAxisRight().setDrawGridLines(false);
        return chart;
    }

    private void LoadData(String date) {
        new BraCamCountTask(date, this, new AbstractAsyncCallBack<Map<String, String>>(this) {
            @Override
            public void OperatedSuccess(Map<String, String> obj) {
                BraCamCount count = new BraCamCountJsonConverter().JsonToObj(obj.get("_count"));
                BraCamPaper paper = new BraCamPaperJsonConverter().JsonToObj(obj.get("_paper"));
                BraCamPresent present = new BraCamPresentJsonConverter().JsonToObj(obj.get("_present"));
                // Labels and values line up by index: value i of each set is drawn at x index i
                // under labels[i].
                show(chart_storm, new String[]{"扫码次数", "参与人数"},
                        set("风暴", 0, count.StormNumber, count.PartakeNumber));
                show(chart_paper, new String[]{"扫码红包", "激活数量", "中奖数量", "使用数量"},
                        set("红包", 0, paper.ScanCodePaper, paper.ActivationNumber, paper.WinNumber, paper.JoinNumber));
                show(chart_present, new String[]{"订货搭赠", "月度累计", "季度累计", "年度累计"},
                        set("赠品数量", 0, present.OrderPresent, present.MonthPresent, present.QuarterPresent, present.YearPresent),
                        set("参与人次", 1, present.PartakeNumber, present.MonPreNumber, present.QuaPreNumber, present.YearPreNumber));
            }
        }).execute();
    }

    /**
     * Each string becomes one point through TypeUtil.toFloat with fallback 0f, at an x index equal
     * to its position, so ("12", "3") gives y 12 at x 0 and y 3 at x 1. colorIndex must be a valid
     * index into VORDIPLOM_COLORS; line and circles share that colour.
     */
    private LineDataSet set(String label, int colorIndex, String... values) {
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < values.length; i++) {
            entries.add(new Entry(TypeUtil.toFloat(values[i], 0f), i));
        }
        LineDataSet d = new LineDataSet(entries, label);
        d.setLineWidth(2.5f);
        d.setCircleSize(4.5f);
        d.setColor(ColorTemplate.VORDIPLOM_COLORS[colorIndex]);
        d.setCircleColor(ColorTemplate.VORDIPLOM_COLORS[colorIndex]);
        return d;
    }

    /**
     * setData replaces earlier data rather than adding to it; invalidate makes the chart redraw
     * with it.
     */
    private void show(LineChart chart, String[] labels, LineDataSet... sets) {
        chart.setData(new LineData(new ArrayList<String>(Arrays.asList(labels)),
                new ArrayList<LineDataSet>(Arrays.asList(sets))));
        chart.invalidate();
    }
}
