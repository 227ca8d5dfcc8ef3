/*
 * Shows three line charts for one merchant, each plotting a target series against an actual series
 * per month, and opens detail screens when their areas are tapped. onCreate reads uid, sign and
 * uname from the launching intent, sets up the nav bar and the three tap areas, styles the charts,
 * then starts ShopCountAsyncTask. On success the callback fills shopCountList from the "_slst"
 * JSON. The three show methods and getMonths all read that shared list, so they can only run after
 * it is set. The nav title and right button depend on whether the passed sign is absent or equals
 * Constants.SIGN.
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
import com.quariren.business.activity.detail.ShopAccountDetailActivity;
import com.quariren.business.activity.detail.ShopOrderDetailActivity;
import com.quariren.business.async.ShopCountAsyncTask;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.entities.ShopCount;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.ShopCountJsonConverter;
import com.quariren.business.services.AbstractAsyncCallBack;
import com.quariren.business.services.UserCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopCountActivity extends BaseActivity implements
		OnChartValueSelectedListener {
	// 导航条控件
	private AbstractNavLMR nav = null;
	private RelativeLayout account_rl, order_rl, sum_rl;
	private LineChart chart_account, chart_order, chart_sum;
	/**
	 * Null until the async callback sets it; every chart's x-index i and getMonths' label i come
	 * from element i of this one list, so entries and labels line up by position.
	 */
	private List<ShopCount> shopCountList = null;
	private String UserID = null;
	private String UserName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_shopcount);

		// 取得当前所选择的商家信息（UserID：商家ID）
		UserID = this.getIntent().getStringExtra("uid");
		// Writes the passed sign into the shared UserCache, overwriting whatever was there before;
		// the branch below tests this cached value, and an intent without the extra leaves it
		// null.
		UserCache.Sign = this.getIntent().getStringExtra("sign");
		UserName = this.getIntent().getStringExtra("uname");

		nav = (AbstractNavLMR) this.findViewById(R.id.top_nav);
		// 按钮事件
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = ShopCountActivity.this.getIntent();
				// Hands back result code 1004 with the same intent this screen was started with,
				// then closes.
				ShopCountActivity.this.setResult(1004, intent);
				ShopCountActivity.this.finish();
			}
		});

		// With no sign, the title uses the cached user's name and the right button opens the
		// ranking screen. With the matching sign, the title uses the passed merchant name and the
		// right text is blanked. Any other sign leaves the title and right button untouched here.
		if (UserCache.Sign == null) {
			nav.setMiddleText(UserCache.UserName + "-商家指标");
			nav.setOnRightClickListener(new AbstractNavLMR.OnNavClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(ShopCountActivity.this,
							ShopRankingActivity.class);
					ShopCountActivity.this.startActivity(intent);
				}
			});
		} else if (UserCache.Sign.equals(Constants.SIGN)) {
			nav.setMiddleText(UserName + "-商家指标");
			nav.setRightText("");
		}

		// 账户活跃度点击事件
		account_rl = (RelativeLayout) findViewById(R.id.account_rl);
		account_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ShopCountActivity.this,
						ShopAccountDetailActivity.class);
				// Each detail screen receives the same merchant id and name this screen was given.
				intent.putExtra("uid", UserID);
				intent.putExtra("uname", UserName);
				ShopCountActivity.this.startActivity(intent);
			}
		});
		// 订单活跃度点击事件
		order_rl = (RelativeLayout) findViewById(R.id.order_rl);
		order_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ShopCountActivity.this,
						ShopOrderDetailActivity.class);
				intent.putExtra("uid", UserID);
				intent.putExtra("uname", UserName);
				ShopCountActivity.this.startActivity(intent);
			}
		});
		// 交易量走势点击事件
		sum_rl = (RelativeLayout) findViewById(R.id.sum_rl);
		sum_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ShopCountActivity.this,
						ShopOrderDetailActivity.class);
				intent.putExtra("uid", UserID);
				intent.putExtra("uname", UserName);
				ShopCountActivity.this.startActivity(intent);
			}
		});

		// The charts must be looked up before the init methods run, because those methods
		// dereference these fields.
		chart_account = (LineChart) findViewById(R.id.chart_account);
		chart_order = (LineChart) findViewById(R.id.chart_order);
		chart_sum = (LineChart) findViewById(R.id.chart_sum);

		initAccount();
		initOrder();
		initSum();

		// Loading starts last, so all three charts already exist and are styled when the callback
		// fills them.
		LoadData();
	}

	// 加载数据
	private void LoadData() {

		new ShopCountAsyncTask(UserID, ShopCountActivity.this,
				new AbstractAsyncCallBack<Map<String, String>>(
						ShopCountActivity.this) {

					@Override
					public void OperatedSuccess(Map<String, String> obj) {
						ShopCountAsyncTask.DoAfterLoginSuccess(obj);
						
						// Replaces any previous list; the three show calls below read this field,
						// so it must be assigned first.
						shopCountList = new ShopCountJsonConverter()
								.JsonToObjList(obj.get("_slst"));

						showAccount();
						showOrder();
						showSum();

					}
				}).execute();
	}

	/** 初始化开户量折线图 */
	private void initAccount() {

		// An empty description removes the chart caption. X labels sit at the bottom without
		// vertical grid lines. Both y axes ask for five labels, where false means the count is not
		// forced, and only the left axis keeps horizontal grid lines. animateX(750) sweeps the
		// data in along x over 750 ms.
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

		chart_account.animateX(750);

	}

	/**
	 * Applies the same styling as initAccount to the order chart.
	 */
	private void initOrder() {

		chart_order.setDescription("");
		chart_order.setDrawGridBackground(false);

		XAxis xAxis = chart_order.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(true);

		YAxis leftAxis = chart_order.getAxisLeft();
		leftAxis.setLabelCount(5, false);

		YAxis rightAxis = chart_order.getAxisRight();
		rightAxis.setDrawGridLines(false);
		rightAxis.setLabelCount(5, false);

		chart_order.animateX(750);

	}

	/**
	 * Applies the same styling as initAccount to the amount chart.
	 */
	private void initSum() {

		chart_sum.setDescription("");
		chart_sum.setDrawGridBackground(false);

		XAxis xAxis = chart_sum.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(true);

		YAxis leftAxis = chart_sum.getAxisLeft();
		leftAxis.setLabelCount(5, false);

		YAxis rightAxis = chart_sum.getAxisRight();
		rightAxis.setDrawGridLines(false);
		rightAxis.setLabelCount(5, false);

		chart_sum.animateX(750);

	}

	/**
	 * Builds two series over the same x positions: entry i holds month i's OpenAccountIndex in the
	 * target set and OpenAccountOK in the actual set. With three records, each set gets entries at
	 * x-indexes 0, 1 and 2, and getMonths supplies three labels in the same order. The target set
	 * keeps the library's default color, while the actual set takes the first VORDIPLOM color so
	 * the two lines differ. Point values are not drawn.
	 */
	private void showAccount() {

		ArrayList<Entry> targetEntries = new ArrayList<>();
		for (int i = 0; i < shopCountList.size(); i++) {
			targetEntries.add(new Entry(shopCountList.get(i).OpenAccountIndex, i));
		}
		LineDataSet targetSet = new LineDataSet(targetEntries, "开户数指标");
		targetSet.setLineWidth(2.5f);
		targetSet.setCircleSize(4.5f);
		targetSet.setHighLightColor(Color.rgb(244, 117, 117));
		targetSet.setDrawValues(false);

		ArrayList<Entry> actualEntries = new ArrayList<>();
		for (int i = 0; i < shopCountList.size(); i++) {
			actualEntries.add(new Entry(shopCountList.get(i).OpenAccountOK, i));
		}
		LineDataSet actualSet = new LineDataSet(actualEntries, "实际开户数");
		actualSet.setLineWidth(2.5f);
		actualSet.setCircleSize(4.5f);
		actualSet.setHighLightColor(Color.rgb(244, 117, 117));
		actualSet.setColor(ColorTemplate.VORDIPLOM_COLORS[0]);
		actualSet.setCircleColor(ColorTemplate.VORDIPLOM_COLORS[0]);
		actualSet.setDrawValues(false);

		ArrayList<LineDataSet> sets = new ArrayList<>();
		sets.add(targetSet);
		sets.add(actualSet);

		LineData cd = new LineData(getMonths(), sets);

		chart_account.setData(cd);
		// invalidate forces a redraw so the new data appears without waiting for another layout
		// pass.
		chart_account.invalidate();

	}

	/**
	 * Built the same way as showAccount, with OrderCountIndex as the target and OrderCountOK as
	 * the actual value.
	 */
	private void showOrder() {

		ArrayList<Entry> targetEntries = new ArrayList<>();
		for (int i = 0; i < shopCountList.size(); i++) {
			targetEntries.add(new Entry(shopCountList.get(i).OrderCountIndex, i));
		}
		LineDataSet targetSet = new LineDataSet(targetEntries, "订单数指标");
		targetSet.setLineWidth(2.5f);
		targetSet.setCircleSize(4.5f);
		targetSet.setHighLightColor(Color.rgb(244, 117, 117));
		targetSet.setDrawValues(false);

		ArrayList<Entry> actualEntries = new ArrayList<>();
		for (int i = 0; i < shopCountList.size(); i++) {
			actualEntries.add(new Entry(shopCountList.get(i).OrderCountOK, i));
		}
		LineDataSet actualSet = new LineDataSet(actualEntries, "实际订单数");
		actualSet.setLineWidth(2.5f);
		actualSet.setCircleSize(4.5f);
		actualSet.setHighLightColor(Color.rgb(244, 117, 117));
		actualSet.setColor(ColorTemplate.VORDIPLOM_COLORS[0]);
		actualSet.setCircleColor(ColorTemplate.VORDIPLOM_COLORS[0]);
		actualSet.setDrawValues(false);

		ArrayList<LineDataSet> sets = new ArrayList<>();
		sets.add(targetSet);
		sets.add(actualSet);

		LineData cd = new LineData(getMonths(), sets);

		chart_order.setData(cd);
		chart_order.invalidate();

	}

	/**
	 * Built the same way as showAccount, with SumCountIndex as the target and SumCountOK as the
	 * actual value.
	 */
	private void showSum() {

		ArrayList<Entry> targetEntries = new ArrayList<>();
		for (int i = 0; i < shopCountList.size(); i++) {
			targetEntries.add(new Entry(shopCountList.get(i).SumCountIndex, i));
		}
		LineDataSet targetSet = new LineDataSet(targetEntries, "订单金额指标");
		targetSet.setLineWidth(2.5f);
		targetSet.setCircleSize(4.5f);
		targetSet.setHighLightColor(Color.rgb(244, 117, 117));
		targetSet.setDrawValues(false);

		ArrayList<Entry> actualEntries = new ArrayList<>();
		for (int i = 0; i < shopCountList.size(); i++) {
			actualEntries.add(new Entry(shopCountList.get(i).SumCountOK, i));
		}
		LineDataSet actualSet = new LineDataSet(actualEntries, "实际订单金额");
		actualSet.setLineWidth(2.5f);
		actualSet.setCircleSize(4.5f);
		actualSet.setHighLightColor(Color.rgb(244, 117, 117));
		actualSet.setColor(ColorTemplate.VORDIPLOM_COLORS[0]);
		actualSet.setCircleColor(ColorTemplate.VORDIPLOM_COLORS[0]);
		actualSet.setDrawValues(false);

		ArrayList<LineDataSet> sets = new ArrayList<>();
		sets.add(targetSet);
		sets.add(actualSet);

		LineData cd = new LineData(getMonths(), sets);

		chart_sum.setData(cd);
		chart_sum.invalidate();

	}

	/**
	 * Collects ResMonth from each record in list order to serve as the shared x labels. An empty
	 * list yields no labels, and the show methods then build empty series.
	 */
	private ArrayList<String> getMonths() {

		ArrayList<String> m = new ArrayList<>();
		for (int i = 0; i < shopCountList.size(); i++) {
			m.add(shopCountList.get(i).ResMonth);
		}

		return m;
	}

	/**
	 * Required by OnChartValueSelectedListener; a selection has no effect here.
	 */
	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

	}

	@Override
	public void onNothingSelected() {

	}
}
