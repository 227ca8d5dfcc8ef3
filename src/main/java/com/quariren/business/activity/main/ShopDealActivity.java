/*
 * Shows a table of per-restaurant order counts and amounts for a city and month, filterable by
 * month and salesman. onCreate reads city and date from the intent, defaulting date to the current
 * month, wires the back button, then starts two async loads. SalesmanTask's callback caches the
 * salesman list in UserCache and only then builds the two filter views; ShopSumDetailTask's
 * callback renders the table. A filter choice goes through onRefresh, which updates date or UserID
 * and reloads with isCover set. The order of views in mViewArray maps each filter view to its tab
 * position.
 */
package com.quariren.business.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.async.SalesmanTask;
import com.quariren.business.async.ShopSumDetailTask;
import com.quariren.business.controls.table.MyTableView;
import com.quariren.business.controls.table.TableFoot;
import com.quariren.business.controls.table.TableTitle;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.entities.Salesman;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.SalesmanJsonConverter;
import com.quariren.business.jsonconverter.ShopSumJsonConverter;
import com.quariren.business.jsonconverter.ShopSumPageJsonConverter;
import com.quariren.business.screen.ExpandTabView;
import com.quariren.business.screen.FilterDataSource;
import com.quariren.business.screen.LeftFilterView;
import com.quariren.business.screen.RightFilterView;
import com.quariren.business.services.AbstractAsyncCallBack;
import com.quariren.business.services.UserCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ShopDealActivity extends BaseActivity implements MyTableView.MyTableRowClickListener {
	/** 上方条件栏 */
	private ExpandTabView expandTabView;
	private LeftFilterView viewLeft;
	private RightFilterView viewRight;
	/** 筛选条件区域 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private String AreaCode = ""; // 地市
	private String date; // 日期
	private int ListViewCurrentIndex = 1; // 当前页
	/**
	 * Null on the first load and set to "" by onRefresh; either value is passed to the request as
	 * it stands.
	 */
	private String UserID = null; // 业务员ID
	private AbstractNavLMR nav = null;
	private List<Map<String, String>> dataList = null; // List数据集

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_shopsum);
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		AreaCode = this.getIntent().getStringExtra("city");
		date = this.getIntent().getStringExtra("date");
		// A missing or empty date falls back to the device's current month, formatted as yyyy-MM.
		if (null == date || "".equals(date)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			date = sdf.format(new Date());
		}

		init();
		// Both loads run concurrently. The filter bar is built only inside the salesman callback,
		// so onRefresh cannot run before UserCache.SalesmanList is set.
		LoadSalesman();
		LoadData(ListViewCurrentIndex, false);
	}

	/** 加载业务员数据 **/
	private void LoadSalesman() {
		new SalesmanTask("2", ShopDealActivity.this, new AbstractAsyncCallBack<Map<String, Object>>(
				ShopDealActivity.this) {
			@Override
			public void OperatedSuccess(Map<String, Object> obj) {
				// Cached before the views are built because onRefresh matches the selected names
				// against this list.
				List<Salesman> salesman = new SalesmanJsonConverter().JsonToObjList(obj.get("_uslst").toString());
				UserCache.SalesmanList = salesman;
				// Order matters: the views must exist before initVaule adds them to the tab bar
				// and initListener attaches handlers to them.
				initView();
				// 为筛选栏添加数据
				initVaule();
				initListener();
			}
		}).execute();
	}

	/******************************* 表格点击行事件处理 *****************************/
	@Override
	public void onClick(Map<String, String> RowData) {
	}

	/**
	 * List数据加载
	 * 
	 * @param pageIndex
	 *            当前页数
	 * @param isCover
	 *            是否覆盖
	 */
	private void LoadData(int pageIndex, final boolean isCover) {
		// Each request uses the current UserID, date and AreaCode fields, so callers change those
		// fields before calling.
		new ShopSumDetailTask(UserID, date, AreaCode, pageIndex, Constants.PAGE, this, new AbstractAsyncCallBack<Map<String, String>>(
				this) {
			@Override
			public void OperatedSuccess(Map<String, String> obj) {
				new ShopSumJsonConverter().JsonToObjList(obj.get("_olst"));
				new ShopSumPageJsonConverter().JsonToObj(obj.get("_pgi"));
				showData(obj, isCover);
				
			}
		}).execute();
	}

	/**
	 * With isCover set, the previous rows are cleared before the table is rebuilt, and a response
	 * without "_olst" leaves the table as it was. The title and footer are JSON column specs whose
	 * ids oname, cnt and money select the matching keys from each row map. The footer embeds
	 * tolnum and totmny by string concatenation, so a missing value shows as the text null.
	 */
	private void showData(Map<String, String> obj, boolean isCover) {
		if (isCover && dataList != null) {
			dataList.clear();
		}
		if (obj.get("_olst") != null) {
			String total = obj.get("tolnum");
			String totalsum = obj.get("totmny");
			String titleStr = "[{'text':'餐饮名称','id':'oname','width':'110','type':'text'},{'text':'订单数量','id':'cnt','width':'120','type':'text'},{'text':'订单金额','id':'money','width':'120','type':'text'},]";
			String footStr = "[{'text':'合计" + total + "条','id':'oname','width':'110','type':'text'},{'text':'','id':'cnt','width':'120','type':'text'},{'text':'金额:￥" + totalsum
					+ "','id':'money','width':'120','type':'text'},]";

			// 得到标题数据
			List<TableTitle> titleList = TableTitle.fromJson(titleStr);

			// json转换获取表格List数据集
			dataList = JSON.parseObject(obj.get("_olst").toString(), new TypeReference<List<Map<String, String>>>() {
			});

			// 得到脚标数据
			List<TableFoot> FootList = TableFoot.fromJson(footStr);

			// 表格实现
			MyTableView TableView = (MyTableView) ShopDealActivity.this.findViewById(R.id.TableView);
			TableView.InitData(2, titleList, dataList, FootList);
			// Registering this activity sends row taps to onClick, which does nothing.
			TableView.setOnTableRowClickListener(ShopDealActivity.this);
		}
	}

	// 导航条返回按钮
	private void init() {
		nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = ShopDealActivity.this.getIntent();
				ShopDealActivity.this.setResult(1004, intent);
				ShopDealActivity.this.finish();
			}
		});
	}

	private void initView() {
		viewLeft = new LeftFilterView(this, FilterDataSource.createMonthFilterItems());
		viewLeft.setEnabled(false);
		viewRight = new RightFilterView(this, FilterDataSource.createSalesmanFilterItems());
	}

	private void initVaule() {
		mViewArray.add(viewLeft);
		mViewArray.add(viewRight);
		ArrayList<String> mTextArray = new ArrayList<String>();
		// An Isman of "0" titles the second tab with the user's own name, and "1" gives it a fixed
		// label. Any other value never calls setValue, so the tabs stay unset. Isman must be
		// non-null for equals.
		if (UserCache.Isman.equals("0")) {
			mTextArray.add(date);
			mTextArray.add(UserCache.UserName);
			expandTabView.setValue(mTextArray, mViewArray);
			expandTabView.setTitle(date, 0);
			expandTabView.setTitle(UserCache.UserName, 1);
		}
		if (UserCache.Isman.equals("1")) {
			mTextArray.add(date);
			mTextArray.add("业务员");
			expandTabView.setValue(mTextArray, mViewArray);
			expandTabView.setTitle(date, 0);
			expandTabView.setTitle("业务员", 1);
		}

	}

	private void initListener() {

		viewLeft.setOnClickListener(null);

		viewLeft.setOnSelectListener(new LeftFilterView.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText) {
				onRefresh(viewLeft, showText);
			}
		});
		viewRight.setOnSelectListener(new RightFilterView.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText) {
				onRefresh(viewRight, showText);
			}
		});
	}

	private void onRefresh(View view, String showText) {
		// Collapses the open filter panel first. A choice equal to the tab's current title is then
		// ignored, so picking the same value again sends no request.
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
			if (position == 1) {
				List<Salesman> salesmanList = UserCache.SalesmanList;
				// A name that is neither "全部" nor in the list leaves UserID and the table
				// unchanged.
				for (int i = 0; i < salesmanList.size(); i++) {
					if (showText.equals(salesmanList.get(i).SalesmanName)) {
						UserID = salesmanList.get(i).SalesmanID;
						LoadData(ListViewCurrentIndex, true);
						break;
					}
				}
				// This text is checked apart from the salesman list and sets UserID to "", so the
				// next request carries an empty salesman id.
				if (showText.equals("全部")) {
					UserID = "";
					LoadData(ListViewCurrentIndex, true);
				}
			}
			if (position == 0) {
				// The month tab's displayed text becomes the date sent with the request,
				// unchanged.
				date = showText;
				LoadData(ListViewCurrentIndex, true);
			}
		}
	}

	/**
	 * Matches by identity against the order the views were added in initVaule: left is 0, right is 1.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;

	}
}
