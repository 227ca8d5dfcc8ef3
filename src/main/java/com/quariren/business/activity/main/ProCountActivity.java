/*
 * Shows two line charts of one user's monthly purchasing indicators: the order-count target
 * against actual orders, and the order-amount target against the actual amount. onCreate reads the
 * "uid", "sign" and "uname" extras, styles the nav bar and both charts, then starts an async load.
 * On success the "_slst" JSON becomes proCountList, which showOrder, showSum and getMonths all
 * index, so none of them may run before the callback. The static UserCache.Sign value picks
 * between the signed-in user's own view, which has a ranking button, and a view opened from the
 * ranking list. Tapping either chart area opens the order detail screen for the same user.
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
import com.quariren.business.activity.detail.ProOrderDetailActivity;
import com.quariren.business.async.ProCountAsyncTask;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.entities.ProCount;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.ProCountJsonConverter;
import com.quariren.business.services.AbstractAsyncCallBack;
import com.quariren.business.services.UserCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//商采指标
public class ProCountActivity extends BaseActivity implements
		OnChartValueSelectedListener {

	// UI
	private LineChart chart_order;
	private LineChart chart_sum;
	private AbstractNavLMR nav = null;
	private RelativeLayout order_rl;
	private RelativeLayout sum_rl;
	/**
	 * Stays null until the load callback fills it; each element is one month and becomes one point
	 * on every line.
	 */
	private List<ProCount> proCountList = null;

	/**
	 * Taken from the "uid" extra; sent both to the async task and to the detail screen.
	 */
	private String UserID = null;
	private String UserName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_procount);

		Intent intent = getIntent();
		UserID = intent.getStringExtra("uid");
		// Stored in the shared static UserCache.Sign before init() runs, because init() branches
		// on it; getStringExtra gives null when the extra is absent, so a launch without "sign"
		// resets any earlier value.
		UserCache.Sign = intent.getStringExtra("sign");
		UserName = intent.getStringExtra("uname");

		// init() must come first so that chart_order and chart_sum are assigned before the load
		// callback draws into them.
		init();
		LoadData();

	};

	private void LoadData() {
		new ProCountAsyncTask(UserID, this,
				new AbstractAsyncCallBack<Map<String, String>>(this) {
					@Override
					public void OperatedSuccess(Map<String, String> obj) {
						// 保存用户登录信息
						ProCountAsyncTask.DoAfterLoginSuccess(obj);

						// 转换数据
						proCountList = new ProCountJsonConverter()
								.JsonToObjList(obj.get("_slst"));
						// Both charts are built from the same list, so their points and month
						// labels line up.
						showOrder();
						showSum();
					}
				}).execute();
	};

	private void init() {
		nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				// Hands the launching intent back with result code 1004 before closing.
				setResult(1004, intent);
				finish();
			}
		});
		// 未带标记打开：显示当前用户，右侧按钮进入排名
		if (UserCache.Sign == null) {
			// The title uses the cached UserCache.UserName, not the "uname" extra, because this
			// branch shows the signed-in user.
			nav.setMiddleText(UserCache.UserName + "-商采指标");
			nav.setOnRightClickListener(new AbstractNavLMR.OnNavClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(ProCountActivity.this,
							ProRankingActivity.class);
					startActivity(intent);
				}
			});
		} else if (UserCache.Sign.equals(Constants.SIGN)) {// 从排名列表进入
			nav.setMiddleText(UserName + "-商采指标");
			// Blanks the right-hand text, and no right click listener is set here, so a viewed
			// user's page offers no way into the ranking.
			nav.setRightText("");
		}

		order_rl = (RelativeLayout) findViewById(R.id.order_rl);
		// Both tappable areas open the same detail activity with the same uid and uname extras.
		order_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(ProCountActivity.this,
						ProOrderDetailActivity.class);
				intent.putExtra("uid", UserID);
				intent.putExtra("uname", UserName);
				startActivity(intent);
			}
		});

		sum_rl = (RelativeLayout) findViewById(R.id.sum_rl);
		sum_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(ProCountActivity.this,
						ProOrderDetailActivity.class);
				intent.putExtra("uid", UserID);
				intent.putExtra("uname", UserName);
				startActivity(intent);
			}
		});
		chart_order = (LineChart) findViewById(R.id.chart_order);
		chart_sum = (LineChart) findViewById(R.id.chart_sum);
		initOrder();
		initSum();
	}

	/**
	 * Only styles the chart and sets no data: x labels at the bottom, no vertical grid, and five y
	 * labels per side, with false meaning the count is not forced.
	 */
	private void initOrder() {
		// no description text
		chart_order.setDescription("");
		// 背景网格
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

		chart_order.animateX(750);
	}

	/**
	 * Mirrors initOrder for the amount chart; keep both in step so the two charts look alike.
	 */
	private void initSum() {
		// no description text
		chart_sum.setDescription("");
		// 背景网格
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

		chart_sum.animateX(750);
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

	}

	@Override
	public void onNothingSelected() {

	}

	/**
	 *    订单数指标
	 */
	private void showOrder() {
		// 整体指标
		ArrayList<Entry> targetEntries = new ArrayList<Entry>();
		// The x index is the list position, so the point at index i sits under getMonths().get(i);
		// with three months the points fall at x = 0, 1 and 2.
		for (int i = 0; i < proCountList.size(); i++) {
			targetEntries.add(new Entry(proCountList.get(i).OrderCountIndex, i));
		}
		// The target line keeps the library's default colour, while the actual line is given
		// VORDIPLOM_COLORS[0] so the two can be told apart.
		LineDataSet targetSet = new LineDataSet(targetEntries, "订单数指标");
		targetSet.setLineWidth(2.5f);
		targetSet.setCircleSize(4.5f);
		targetSet.setHighLightColor(Color.rgb(244, 117, 117));
		targetSet.setDrawValues(false);

		// 实际订单数
		ArrayList<Entry> actualEntries = new ArrayList<Entry>();
		for (int i = 0; i < proCountList.size(); i++) {
			actualEntries.add(new Entry(proCountList.get(i).OrderCountOK, i));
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

		// Labels and entries come from the same list, so the label count always equals the number
		// of points in each set.
		LineData cd = new LineData(getMonths(), sets);
		chart_order.setData(cd);
		// Forces a redraw with the new data.
		chart_order.invalidate();
	}

	/**
	 * 金额指标
	 */
	private void showSum() {
		// 整体指标
		ArrayList<Entry> targetEntries = new ArrayList<Entry>();
		// Same steps as showOrder, using the SumCountIndex and SumCountOK fields.
		for (int i = 0; i < proCountList.size(); i++) {
			targetEntries.add(new Entry(proCountList.get(i).SumCountIndex, i));
		}
		LineDataSet targetSet = new LineDataSet(targetEntries, "订单金额指标");
		targetSet.setLineWidth(2.5f);
		targetSet.setCircleSize(4.5f);
		targetSet.setHighLightColor(Color.rgb(244, 117, 117));
		targetSet.setDrawValues(false);

		// 实际订单金额
		ArrayList<Entry> actualEntries = new ArrayList<Entry>();
		for (int i = 0; i < proCountList.size(); i++) {
			actualEntries.add(new Entry(proCountList.get(i).SumCountOK, i));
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
	 * Builds a new label list each call, taking each element's ResMonth in list order.
	 */
	private ArrayList<String> getMonths() {
		ArrayList<String> m = new ArrayList<String>();
		for (int i = 0; i < proCountList.size(); i++) {
			m.add(proCountList.get(i).ResMonth);
		}
		return m;
	}
}
