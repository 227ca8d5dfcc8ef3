/*
 * Shows three line charts for one salesperson, each plotting a monthly target against the actual
 * figure: account openings, order count and order amount. onCreate reads "uid", "sign" and "uname"
 * from the launching intent and writes the sign into the shared static UserCache.Sign. It then
 * sets up the nav bar according to that sign, links each chart panel to a detail screen, styles
 * the empty charts and starts one async load. When the load succeeds, the callback parses the
 * "_slst" list into braCountList. showAccount, showOrder and showSum then plot that list, with
 * getMonths giving the x labels from the same list, so all four methods depend on braCountList
 * being assigned first.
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
import com.quariren.business.activity.detail.BraAccountDetailActivity;
import com.quariren.business.activity.detail.BraOrderDetailActivity;
import com.quariren.business.async.BraCountAsyncTask;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.entities.BraCount;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.BraCountJsonConverter;
import com.quariren.business.services.AbstractAsyncCallBack;
import com.quariren.business.services.UserCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BraCountActivity extends BaseActivity implements
		OnChartValueSelectedListener{

	private AbstractNavLMR nav=null;
	
	/**
	 * Holds one BraCount per month. It stays null until LoadData succeeds and is the single source
	 * for the chart values and the x-axis labels.
	 */
	private List<BraCount> braCountList=null;
	
	private LineChart chart_account;
	private LineChart chart_order;
	private LineChart chart_sum;
	
	private RelativeLayout account_rl;
	private RelativeLayout order_rl;
	private RelativeLayout sum_rl;
	
	/**
	 * Both values come from the intent extras and are passed unchanged to whichever detail screen
	 * a panel opens.
	 */
	private String UserID=null;
	private String UserName=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.layout_activity_bracount);
		
		UserID=this.getIntent().getStringExtra("uid");
		// The sign is stored in the static UserCache rather than a field, so each opening of this
		// screen overwrites the value any other code reads there; it is null when the extra is
		// absent.
		UserCache.Sign=this.getIntent().getStringExtra("sign");
		UserName=this.getIntent().getStringExtra("uname");
		
		nav=(AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=BraCountActivity.this.getIntent();
				// Returns the launching intent with result code 1004 before closing, so a caller
				// that started this screen for a result receives it.
				BraCountActivity.this.setResult(1004, intent);
				BraCountActivity.this.finish();
			}
		});

		//sign为空表示直接打开，"1"表示从排名列表打开
		if(UserCache.Sign==null){
			// With no sign, the title uses the cached UserCache.UserName instead of the "uname"
			// extra, and the right button opens the ranking screen.
			nav.setMiddleText(UserCache.UserName+"-品牌指标");

			nav.setOnRightClickListener(new AbstractNavLMR.OnNavClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.setClass(BraCountActivity.this, BraRankingActivity.class);
					startActivity(intent);
				}
			});
		}
		else{
			// When opened from the ranking row with Constants.SIGN, the title uses the passed
			// uname and the right button text is blanked, with no right click listener set. Any
			// other non-null sign changes neither.
			if(UserCache.Sign.equals(Constants.SIGN)){

				nav.setMiddleText(UserName+"-品牌指标");
				nav.setRightText("");

			}
		}
		
		account_rl=(RelativeLayout) findViewById(R.id.account_rl);
		account_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(BraCountActivity.this, BraAccountDetailActivity.class);
				intent.putExtra("uid", UserID);
				intent.putExtra("uname", UserName);
				startActivity(intent);
			}
		});
		
		order_rl=(RelativeLayout) findViewById(R.id.order_rl);
		order_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(BraCountActivity.this, BraOrderDetailActivity.class);
				intent.putExtra("uid", UserID);
				intent.putExtra("uname", UserName);
				startActivity(intent);
			}
		});
		
		// Like order_rl, this panel opens BraOrderDetailActivity with the same uid and uname.
		sum_rl=(RelativeLayout) findViewById(R.id.sum_rl);
		sum_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(BraCountActivity.this, BraOrderDetailActivity.class);
				intent.putExtra("uid", UserID);
				intent.putExtra("uname", UserName);
				startActivity(intent);
			}
		});
		
		chart_account=(LineChart) findViewById(R.id.chart_account);
		chart_order=(LineChart) findViewById(R.id.chart_order);
		chart_sum=(LineChart) findViewById(R.id.chart_sum);
		
		// The charts are styled here before any data exists; the data is set later in the load
		// callback.
		initAccount();
		initOrder();
		initSum();
		
		LoadData();
	}
	
	private void LoadData(){
		// The task is given the salesperson id, and the anonymous callback is bound to this
		// activity.
		new BraCountAsyncTask(this.UserID, this, new AbstractAsyncCallBack<Map<String, String>>(this) {
			@Override
			public void OperatedSuccess(Map<String, String> obj) {
				// The task's DoAfterLoginSuccess is run on the raw result map before the "_slst"
				// entry is parsed.
				BraCountAsyncTask.DoAfterLoginSuccess(obj);			
				braCountList=new BraCountJsonConverter().JsonToObjList(obj.get("_slst"));
				
				// These calls must come after braCountList is assigned, because each one and
				// getMonths read it directly.
				showAccount();
				showOrder();
				showSum();
			}
		}).execute();
	}
	
	/**
	 * An empty description string removes the chart's description text. Both y axes ask for about
	 * five labels without forcing that exact count, and only the left axis keeps grid lines.
	 */
	private void initAccount(){
		chart_account.setDescription("");//非缺省
		chart_account.setDrawGridBackground(false);
        XAxis xAxis=chart_account.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
		
		YAxis leftAxis=chart_account.getAxisLeft();
        leftAxis.setLabelCount(5, false);
        YAxis rightAxis=chart_account.getAxisRight();
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);
		
        // Starts a 750 ms animation along the x axis. initOrder and initSum apply the same
        // settings to their charts.
        chart_account.animateX(750);
	}
	
	private void initOrder(){
		chart_order.setDescription("");//非缺省
		chart_order.setDrawGridBackground(false);
        XAxis xAxis=chart_order.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
		
		YAxis leftAxis=chart_order.getAxisLeft();
        leftAxis.setLabelCount(5, false);
        YAxis rightAxis=chart_order.getAxisRight();
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);
		
        chart_order.animateX(750);
	}
	
	private void initSum(){
		chart_sum.setDescription("");//非缺省
		chart_sum.setDrawGridBackground(false);
        XAxis xAxis=chart_sum.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
		
		YAxis leftAxis=chart_sum.getAxisLeft();
        leftAxis.setLabelCount(5, false);
        YAxis rightAxis=chart_sum.getAxisRight();
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);
		
        chart_sum.animateX(750);
	}
	
	/**
	 * Builds two series from braCountList: the OpenAccountIndex target and the actual
	 * OpenAccountOK. Each Entry uses the list position as its x index, so point i lines up with
	 * label i from getMonths. For example, three months give x indices 0, 1 and 2 in both series.
	 * An empty list gives two empty series.
	 */
	private void showAccount(){
		ArrayList<Entry>targetEntries=new ArrayList<Entry>();
		for(int i=0;i<braCountList.size();i++){
			targetEntries.add(new Entry(braCountList.get(i).OpenAccountIndex,i));
		}
		
		LineDataSet targetSet=new LineDataSet(targetEntries, "开户数指标");
		targetSet.setLineWidth(2.5f);
		targetSet.setCircleSize(4.5f);
		// 突出亮显被选中数据点 的颜色
		targetSet.setHighLightColor(Color.rgb(244, 117, 117));
		// Turns off the number text above each point; only the lines and circles are drawn.
		targetSet.setDrawValues(false);
		
		ArrayList<Entry>actualEntries=new ArrayList<Entry>();
		for(int i=0;i<braCountList.size();i++){
			actualEntries.add(new Entry(braCountList.get(i).OpenAccountOK,i));
		}
		LineDataSet actualSet=new LineDataSet(actualEntries, "实际开户数");
		actualSet.setLineWidth(2.5f);
		actualSet.setCircleSize(4.5f);
		actualSet.setHighLightColor(Color.rgb(244, 117, 117));
		// The actual series takes the first VORDIPLOM color for both line and circles, while the
		// target series keeps the library default, so the two lines can be told apart.
		actualSet.setColor(ColorTemplate.VORDIPLOM_COLORS[0]);
		actualSet.setCircleColor(ColorTemplate.VORDIPLOM_COLORS[0]);
		actualSet.setDrawValues(false);
		
		ArrayList<LineDataSet>sets=new ArrayList<LineDataSet>();
		sets.add(targetSet);
		sets.add(actualSet);
		// The month labels and both series come from the same list, so they always have equal
		// length.
		LineData cd=new LineData(getMonths(), sets);
		chart_account.setData(cd);
		// Forces a redraw so the new data appears at once.
		chart_account.invalidate();
	}
	
	/**
	 * Same construction as showAccount, with OrderCountIndex as the target and OrderCountOK as the
	 * actual value.
	 */
	private void showOrder(){
		ArrayList<Entry>targetEntries=new ArrayList<Entry>();
		for(int i=0;i<braCountList.size();i++){
			targetEntries.add(new Entry(braCountList.get(i).OrderCountIndex,i));
		}
		
		LineDataSet targetSet=new LineDataSet(targetEntries, "订单数指标");
		targetSet.setLineWidth(2.5f);
		targetSet.setCircleSize(4.5f);
		// 突出亮显被选中数据点 的颜色
		targetSet.setHighLightColor(Color.rgb(244, 117, 117));
		targetSet.setDrawValues(false);
		
		ArrayList<Entry>actualEntries=new ArrayList<Entry>();
		for(int i=0;i<braCountList.size();i++){
			actualEntries.add(new Entry(braCountList.get(i).OrderCountOK,i));
		}
		LineDataSet actualSet=new LineDataSet(actualEntries, "实际订单数");
		actualSet.setLineWidth(2.5f);
		actualSet.setCircleSize(4.5f);
		actualSet.setHighLightColor(Color.rgb(244, 117, 117));
		actualSet.setColor(ColorTemplate.VORDIPLOM_COLORS[0]);
		actualSet.setCircleColor(ColorTemplate.VORDIPLOM_COLORS[0]);
		actualSet.setDrawValues(false);
		
		ArrayList<LineDataSet>sets=new ArrayList<LineDataSet>();
		sets.add(targetSet);
		sets.add(actualSet);
		LineData cd=new LineData(getMonths(), sets);
		chart_order.setData(cd);
		chart_order.invalidate();
	}
	
	/**
	 * Same construction as showAccount, with SumCountIndex as the target and SumCountOK as the
	 * actual value.
	 */
	private void showSum(){
		ArrayList<Entry>targetEntries=new ArrayList<Entry>();
		for(int i=0;i<braCountList.size();i++){
			targetEntries.add(new Entry(braCountList.get(i).SumCountIndex,i));
		}
		
		LineDataSet targetSet=new LineDataSet(targetEntries, "订单金额指标");
		targetSet.setLineWidth(2.5f);
		targetSet.setCircleSize(4.5f);
		// 突出亮显被选中数据点 的颜色
		targetSet.setHighLightColor(Color.rgb(244, 117, 117));
		targetSet.setDrawValues(false);
		
		ArrayList<Entry>actualEntries=new ArrayList<Entry>();
		for(int i=0;i<braCountList.size();i++){
			actualEntries.add(new Entry(braCountList.get(i).SumCountOK,i));
		}
		LineDataSet actualSet=new LineDataSet(actualEntries, "实际订单金额");
		actualSet.setLineWidth(2.5f);
		actualSet.setCircleSize(4.5f);
		actualSet.setHighLightColor(Color.rgb(244, 117, 117));
		actualSet.setColor(ColorTemplate.VORDIPLOM_COLORS[0]);
		actualSet.setCircleColor(ColorTemplate.VORDIPLOM_COLORS[0]);
		actualSet.setDrawValues(false);
		
		ArrayList<LineDataSet>sets=new ArrayList<LineDataSet>();
		sets.add(targetSet);
		sets.add(actualSet);
		LineData cd=new LineData(getMonths(), sets);
		chart_sum.setData(cd);
		chart_sum.invalidate();
	}
	
	/**
	 * Returns the ResMonth of each entry in list order; these strings become the x-axis labels for
	 * all three charts.
	 */
	private ArrayList<String> getMonths() {
		ArrayList<String> m = new ArrayList<String>();

		for (int i = 0; i < braCountList.size(); i++) {
			m.add(braCountList.get(i).ResMonth);
		}
		return m;
	}

	/**
	 * Selecting a point, or clearing a selection, does nothing.
	 */
	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		
	}

	@Override
	public void onNothingSelected() {
		
	}
}
