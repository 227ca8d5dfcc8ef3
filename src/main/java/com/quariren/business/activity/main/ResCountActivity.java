/*
 * Shows three line charts comparing target and actual values by month, for account openings, order
 * counts and order amounts, for the user named in the launching intent. onCreate stores the
 * intent's uid, uname and sign, putting the sign into the shared UserCache.Sign. It then calls
 * init to wire the top bar and the three tappable panels and style the empty charts, and LoadData
 * to start ResCountAsyncTask. On success the parsed list replaces resCountList, and showAccount,
 * showOrder and showSum each build two series from it, with x labels from getMonths.
 * UserCache.Sign decides the title and the right-button action, and the back button clears it.
 */
package com.quariren.business.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.administrator.mcknbusiness.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.activity.detail.ResAccountDetailActivity;
import com.quariren.business.activity.detail.ResOrderDetailActivity;
import com.quariren.business.async.ResCountAsyncTask;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.entities.ResCount;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.ResCountJsonConverter;
import com.quariren.business.services.AbstractAsyncCallBack;
import com.quariren.business.services.UserCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResCountActivity extends BaseActivity implements OnChartValueSelectedListener {
    // 常量和变量定义start
    private AbstractNavLMR nav = null;
    private RelativeLayout account_rl;
    private RelativeLayout order_rl;
    private RelativeLayout sum_rl;
    private LineChart chart_account;
    private LineChart chart_order;
    private LineChart chart_sum;

    /**
     * Filled only by the async success callback and null until then, so the show methods and
     * getMonths rely on running from that callback.
     */
    private List<ResCount> resCountList = null;

    /**
     * Read from intent extras and passed unchanged to the detail screens and the async task; each
     * is null when its extra is absent.
     */
    private String UserID = null;
    private String UserName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_rescount);
        this.UserID = getIntent().getStringExtra("uid");
        // Written to the shared static before init runs, because init reads UserCache.Sign to pick
        // the title and the right-button behaviour.
        UserCache.Sign=getIntent().getStringExtra("sign");
        this.UserName=getIntent().getStringExtra("uname");
        // init must come before LoadData: the success callback draws into the chart fields that
        // init looks up.
        this.init();
        this.LoadData();
    }

    //初始化控件
    private void init() {
        nav = (AbstractNavLMR) findViewById(R.id.top_nav);
        nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
            @Override
            public void onClick(View v) {
                // Returns result code 1004 with the launching intent and sets UserCache.Sign to an
                // empty string, so the sign set in onCreate does not stay in the shared cache
                // after leaving.
                Intent intent = getIntent();
                ResCountActivity.this.setResult(1004, intent);
                UserCache.Sign="";
                ResCountActivity.this.finish();
            }
        });
        // A null sign means no sign extra was passed: the title uses the cached user's name and
        // the right button opens the ranking screen. A sign equal to Constants.SIGN uses the name
        // from the intent and blanks the right text without a listener. Any other non-null sign
        // leaves the title and right button untouched.
        if (UserCache.Sign==null) {
            nav.setMiddleText(UserCache.UserName+"-餐饮指标");
            nav.setOnRightClickListener(new AbstractNavLMR.OnNavClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.setClass(ResCountActivity.this, ResRankingActivity.class);
                    ResCountActivity.this.startActivity(intent);
                }
            });
        }
        else if (UserCache.Sign.equals(Constants.SIGN)) {
            nav.setMiddleText(UserName+"-餐饮指标");
            nav.setRightText("");
        }
        //开户数
        account_rl =(RelativeLayout) findViewById(R.id.account_rl);
        // Each panel tap opens a detail screen and passes on the same uid and uname this screen
        // received.
        account_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(ResCountActivity.this, ResAccountDetailActivity.class);
                intent.putExtra("uid",UserID);
                intent.putExtra("uname",UserName);
                ResCountActivity.this.startActivity(intent);
            }
        });
        //订单数
        order_rl =(RelativeLayout) findViewById(R.id.order_rl);
        order_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(ResCountActivity.this, ResOrderDetailActivity.class);
                intent.putExtra("uid",UserID);
                intent.putExtra("uname",UserName);
                ResCountActivity.this.startActivity(intent);
            }
        });
        //销售额
        sum_rl =(RelativeLayout) findViewById(R.id.sum_rl);
        sum_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(ResCountActivity.this, ResOrderDetailActivity.class);
                intent.putExtra("uid",UserID);
                intent.putExtra("uname",UserName);
                ResCountActivity.this.startActivity(intent);
            }
        });
        // 获取图表
        chart_account = (LineChart) findViewById(R.id.chart_account);
        chart_order = (LineChart) findViewById(R.id.chart_order);
        chart_sum = (LineChart) findViewById(R.id.chart_sum);
        // The charts are styled while still empty; they only get data once the show methods run
        // after the load succeeds.
        this.initAccount();
        this.initOrder();
        this.initSum();
    }

    // 加载数据
    private void LoadData() {
        ResCountAsyncTask task=new ResCountAsyncTask(this.UserID, ResCountActivity.this,new AbstractAsyncCallBack<Map<String, String>>(ResCountActivity.this) {
            @Override
            public void OperatedSuccess(Map<String, String> obj) {
                // The raw result map is first handed to DoAfterLoginSuccess, then only its '_slst'
                // entry is parsed into the list that feeds all three charts.
                ResCountAsyncTask.DoAfterLoginSuccess(obj);
                resCountList=new ResCountJsonConverter().JsonToObjList(obj.get("_slst"));
                showAccount();
                showOrder();
                showSum();
            }
        });
        task.execute();
    }

    /**
     * Puts x labels at the bottom and turns off the x grid and the right-axis grid, so only the
     * left axis draws horizontal grid lines. Each y axis asks for about 5 labels, and false lets
     * the library adjust that count. initOrder and initSum apply the same settings to their
     * charts.
     */
    private void initAccount(){
        // 设置样式
        chart_account.setDescription("");
        chart_account.setDrawGridBackground(false);
        XAxis xAxis = chart_account.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        YAxis leftAxis = chart_account.getAxisLeft();
        leftAxis.setLabelCount(5, false);
        YAxis rightAxis = chart_account.getAxisRight();
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);
        // The duration is in milliseconds, and the animation plays on a chart that has no data
        // yet.
        chart_account.animateX(750); //立即执行的动画
    }

    private void initOrder(){
        // 设置样式
        chart_order.setDescription("");
        chart_order.setDrawGridBackground(false);
        XAxis xAxis = chart_order.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        YAxis leftAxis = chart_order.getAxisLeft();
        leftAxis.setLabelCount(5, false);
        YAxis rightAxis = chart_order.getAxisRight();
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);

        chart_order.animateX(750); //立即执行的动画
    }

    private void initSum(){
        // 设置样式
        chart_sum.setDescription("");
        chart_sum.setDrawGridBackground(false);
        XAxis xAxis = chart_sum.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        YAxis leftAxis = chart_sum.getAxisLeft();
        leftAxis.setLabelCount(5, false);
        YAxis rightAxis = chart_sum.getAxisRight();
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);

        chart_sum.animateX(750); //立即执行的动画
    }

    //显示开户图标
    private void showAccount()
    {
        // 图标1
        ArrayList<Entry> targetEntries = new ArrayList<Entry>();
        // Record i becomes the point with x index i, so point i sits under label i from getMonths.
        // For example, with three records, indices 0, 1 and 2 pair with the first three ResMonth
        // values.
        for (int i = 0; i < this.resCountList.size(); i++) {
            targetEntries.add(new Entry(this.resCountList.get(i).OpenAccountIndex, i));
        }
        LineDataSet targetSet = new LineDataSet(targetEntries, "开户数指标");
        targetSet.setLineWidth(2.5f);
        targetSet.setCircleSize(4.5f);
        targetSet.setHighLightColor(Color.rgb(244, 117, 117));
        targetSet.setDrawValues(false);
        // 图标2
        ArrayList<Entry> actualEntries = new ArrayList<Entry>();
        for (int i = 0; i < this.resCountList.size(); i++) {
            actualEntries.add(new Entry(this.resCountList.get(i).OpenAccountOK, i));
        }
        LineDataSet actualSet = new LineDataSet(actualEntries, "实际开户数");
        actualSet.setLineWidth(2.5f);
        actualSet.setCircleSize(4.5f);
        actualSet.setHighLightColor(Color.rgb(244, 117, 117));
        // The actual series takes the first template colour and the target series keeps the
        // default colour, so the two lines stay distinguishable.
        actualSet.setColor(ColorTemplate.VORDIPLOM_COLORS[0]);
        actualSet.setCircleColor(ColorTemplate.VORDIPLOM_COLORS[0]);
        actualSet.setDrawValues(false);
        ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();
        sets.add(targetSet);
        sets.add(actualSet);

        // Both series and the labels come from the same list, so their lengths always match.
        // invalidate makes the chart redraw with the new data.
        LineData cd = new LineData(getMonths(), sets);
        chart_account.setData(cd);
        chart_account.invalidate();
    }

    //显示订单图标
    private void showOrder()
    {
        // 图标1
        ArrayList<Entry> targetEntries = new ArrayList<Entry>();
        // Same construction as showAccount, with OrderCountIndex as the target line and
        // OrderCountOK as the actual line.
        for (int i = 0; i < this.resCountList.size(); i++) {
            targetEntries.add(new Entry(this.resCountList.get(i).OrderCountIndex, i));
        }
        LineDataSet targetSet = new LineDataSet(targetEntries, "订单数指标");
        targetSet.setLineWidth(2.5f);
        targetSet.setCircleSize(4.5f);
        targetSet.setHighLightColor(Color.rgb(244, 117, 117));
        targetSet.setDrawValues(false);
        // 图标2
        ArrayList<Entry> actualEntries = new ArrayList<Entry>();
        for (int i = 0; i < this.resCountList.size(); i++) {
            actualEntries.add(new Entry(this.resCountList.get(i).OrderCountOK, i));
        }
        LineDataSet actualSet = new LineDataSet(actualEntries, "实际订单数");
        actualSet.setLineWidth(2.5f);
        actualSet.setCircleSize(4.5f);
        actualSet.setHighLightColor(Color.rgb(244, 117, 117));
        actualSet.setColor(ColorTemplate.VORDIPLOM_COLORS[0]);
        actualSet.setCircleColor(ColorTemplate.VORDIPLOM_COLORS[0]);
        actualSet.setDrawValues(false);
        ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();
        sets.add(targetSet);
        sets.add(actualSet);

        LineData cd = new LineData(getMonths(), sets);
        chart_order.setData(cd);
        chart_order.invalidate();
    }

    //显示销售图标
    private void showSum()
    {
        // 图标1
        ArrayList<Entry> targetEntries = new ArrayList<Entry>();
        // Same construction as showAccount, with SumCountIndex as the target line and SumCountOK
        // as the actual line.
        for (int i = 0; i < this.resCountList.size(); i++) {
            targetEntries.add(new Entry(this.resCountList.get(i).SumCountIndex, i));
        }
        LineDataSet targetSet = new LineDataSet(targetEntries, "订单金额指标");
        targetSet.setLineWidth(2.5f);
        targetSet.setCircleSize(4.5f);
        targetSet.setHighLightColor(Color.rgb(244, 117, 117));
        targetSet.setDrawValues(false);
        // 图标2
        ArrayList<Entry> actualEntries = new ArrayList<Entry>();
        for (int i = 0; i < this.resCountList.size(); i++) {
            actualEntries.add(new Entry(this.resCountList.get(i).SumCountOK, i));
        }
        LineDataSet actualSet = new LineDataSet(actualEntries, "实际订单金额");
        actualSet.setLineWidth(2.5f);
        actualSet.setCircleSize(4.5f);
        actualSet.setHighLightColor(Color.rgb(244, 117, 117));
        actualSet.setColor(ColorTemplate.VORDIPLOM_COLORS[0]);
        actualSet.setCircleColor(ColorTemplate.VORDIPLOM_COLORS[0]);
        actualSet.setDrawValues(false);
        ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();
        sets.add(targetSet);
        sets.add(actualSet);

        LineData cd = new LineData(getMonths(), sets);
        chart_sum.setData(cd);
        chart_sum.invalidate();
    }

    /**
     * Builds x labels from ResMonth in list order and is rebuilt for each chart. An empty list
     * gives no labels and empty series, which draw as an empty chart.
     */
    private ArrayList<String> getMonths() {
        ArrayList<String> m = new ArrayList<String>();
        for (int i = 0; i < this.resCountList.size(); i++) {
            m.add(this.resCountList.get(i).ResMonth);
        }
        return m;
    }

    @Override
    public void onValueSelected(Entry entry, int i, Highlight highlight) {

    }

    @Override
    public void onNothingSelected() {

    }
}
