/*
 * Shows one month of merchant trade statistics grouped by province in a table. The activity is
 * opened with an area code in the "city" extra, and date starts at the current month.
 * MerGroupStatTask is called with date, AreaCode and the province-level constant; the "_olst" rows
 * of the reply fill MyTableView, and the footer shows the total order count and amount. Changing
 * the month through the filter tab or through the date picker listener sets date and reloads with
 * the old rows replaced. Tapping a row opens CityMerSataActivity with that row's "ga" value and
 * the current month.
 */
package com.quariren.business.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.administrator.mcknbusiness.R;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.quariren.business.abstracts.BaseFragmentActivity;
import com.quariren.business.async.MerGroupStatTask;
import com.quariren.business.controls.table.MyTableView;
import com.quariren.business.controls.table.TableFoot;
import com.quariren.business.controls.table.TableTitle;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.global.Constants;
import com.quariren.business.screen.ExpandTabView;
import com.quariren.business.screen.FilterDataSource;
import com.quariren.business.screen.LeftFilterView;
import com.quariren.business.services.AbstractAsyncCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

//省区商家交易统计
public class ProvMerSataActivity extends BaseFragmentActivity implements
		MyTableView.MyTableRowClickListener {

	// UI
	private ExpandTabView expandTabView;
	private AbstractNavLMR nav = null;
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private LeftFilterView viewLeft;
	private TextView btnDate;

	// 变量
	private List<Map<String, String>> dataList = null;
	private String UserID = null;
	private String AreaCode = "";
	private String date;

	/**
	 * Shared by onCreate and the date picker listener so that both produce the same year-month
	 * form sent to the task.
	 */
	private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM");

	/**
	 * Formats the picked date to year-month, shows it and reloads, replacing the current rows.
	 */
	private SlideDateTimeListener listener = new SlideDateTimeListener() {
		@Override
		public void onDateTimeSet(Date selectDate) {
			date = mFormatter.format(selectDate);
			btnDate.setText(date);
			LoadData(true);
		}

		// Optional cancel listener
		@Override
		public void onDateTimeCancel() {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_deal_groupsata);
		
		date = mFormatter.format(new Date());

		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);

		Intent intent = getIntent();
		// Passed on to the task as it stands; it is null when the extra is absent.
		AreaCode = intent.getStringExtra("city");
		init();
		LoadData(false);
	}

	private void LoadData(final boolean isCover) {

		// Passes the province-level grouping constant together with the month and the area code.
		new MerGroupStatTask(date, AreaCode, Constants.GROUP_LEVEL_PROV, this,
				new AbstractAsyncCallBack<Map<String, String>>(this) {

					@Override
					public void OperatedSuccess(Map<String, String> obj) {
						showData(obj, isCover);
					}
				}).execute();
	}

	private void showData(Map<String, String> obj, boolean isCover) {
		if (isCover && dataList != null) {
			dataList.clear();
		}
		// Nothing is redrawn unless "_olst" is present, so a reply without it leaves the earlier
		// table in place.
		if (obj.get("_olst") != null) {

			String totalNum = obj.get("tolnum");
			String totalMoney = obj.get("totmny");

			// Four columns keyed by the row map keys; the province name is displayed from "gan",
			// while onClick reads "ga".
			String titleStr = "[{'text':'省区','id':'gan','width':'80','type':'text'},"
					+ "{'text':'商家开市数量','id':'opm','width':'100','type':'text'},"
					+ "{'text':'订单数','id':'cnt','width':'80','type':'text'},"
					+ "{'text':'订单金额','id':'money','width':'80','type':'text'}]";

			// The footer has only two cells, placed under the "gan" and "money" columns, holding
			// the totals.
			String footStr = "[{'text':'合计订单:"
					+ totalNum
					+ "条','id':'gan','width':'160','type':'text'},"
					+ "{'text':'金额:￥"
					+ totalMoney
					+ "','id':'money','width':'160','type':'text'}]";

			List<TableTitle> titleList = TableTitle.fromJson(titleStr);

			dataList = JSON.parseObject(obj.get("_olst").toString(),
					new TypeReference<List<Map<String, String>>>() {
					});
			List<TableFoot> footList = TableFoot.fromJson(footStr);

			MyTableView TableView = (MyTableView) findViewById(R.id.TableView);
			TableView.InitData(0, titleList, dataList, footList);
			TableView.setOnTableRowClickListener(this);
		}
	}

	private void init() {
		nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				setResult(1004, intent);
				finish();
			}
		});
		nav.setMiddleText("省区商家交易统计");

		viewLeft = new LeftFilterView(this,
				FilterDataSource.createMonthFilterItems());
		mViewArray.add(viewLeft);
		viewLeft.setOnSelectListener(new LeftFilterView.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText) {
				onRefresh(viewLeft, showText);
			}
		});
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add(date);
		expandTabView.setValue(mTextArray, mViewArray);
		expandTabView.setTitle(date, 0);
	}

	/**
	 * Only the month tab exists, so a new value at position 0 updates the title and reloads; an
	 * unchanged value does nothing.
	 */
	private void onRefresh(View view, String showText) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);

			if (position == 0) {
				date = showText;
				LoadData(true);
			}
		}
	}

	/**
	 * Matches by reference and returns -1 when the view is not in mViewArray.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onClick(Map<String, String> RowData) {
		// Sends the row's "ga" value and the month currently shown, so the city screen opens for
		// the same period.
		String city = RowData.get("ga");
		Intent intent = new Intent();
		intent.setClass(this, CityMerSataActivity.class);
		intent.putExtra("city", city);
		intent.putExtra("date", date);
		startActivity(intent);
	}

}
