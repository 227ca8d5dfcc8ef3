/*
 * Shows a monthly table of restaurant orders, filtered by month and by salesman, and opens an
 * order's detail screen when a row is tapped. onCreate takes the user name and id from the
 * launching intent, sets the month to the current one, builds both filter dropdowns and their
 * titles, then loads page one through ResOrderDetailTask. On success the response map reaches
 * showData, which parses the "_olst" list into rows and builds a footer from "tolnum" and
 * "totmny". Changing either filter rewrites date or UserID and sends the same request again, so
 * these fields carry the filter state between loads.
 */
package com.quariren.business.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.async.ResOrderDetailTask;
import com.quariren.business.controls.table.MyTableView;
import com.quariren.business.controls.table.TableFoot;
import com.quariren.business.controls.table.TableTitle;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.entities.Salesman;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.ResOrderJsonConverter;
import com.quariren.business.jsonconverter.ResOrderPageJsonConverter;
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

//餐馆订单统计详细
public class ResOrderDetailActivity extends BaseActivity implements
		MyTableView.MyTableRowClickListener {
	private AbstractNavLMR nav = null;
	private ExpandTabView expandTabView;
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private LeftFilterView viewLeft;
	private RightFilterView viewRight;
	/**
	 * Page number for each request; it is never changed here, so only page 1 is ever loaded.
	 */
	private int ListViewCurrentIndex = 1;
	/**
	 * Salesman id filter: starts from the "uid" intent extra, becomes a chosen salesman's id, or
	 * becomes an empty string when 全部 is picked.
	 */
	private String UserID = null;
	/**
	 * Month filter in yyyy-MM form, starting at the current month and replaced by the month
	 * dropdown's text.
	 */
	private String date;
	private List<Map<String, String>> dataList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_resorder);
		// Set before initVaule, which uses SignName as the salesman tab title when UserCache.Sign
		// is set.
		UserCache.SignName = getIntent().getStringExtra("uname");
		UserID = getIntent().getStringExtra("uid");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		date = sdf.format(new Date());
		// initVaule writes into this tab bar, and initView must run before initVaule and
		// initListener so that the filter views exist when they are added and wired.
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		initView();
		initVaule();
		initListener();
		init();
		// The first load has nothing to replace, hence isCover is false.
		LoadData(ListViewCurrentIndex, false);
	}

	/**
	 * Sends an asynchronous order request for the current UserID and date with Constants.PAGE as
	 * the page size; isCover is forwarded to showData on success.
	 */
	private void LoadData(int pageIndex, boolean isCover) {
		new ResOrderDetailTask(UserID, date,
				pageIndex, Constants.PAGE, ResOrderDetailActivity.this,
				new AbstractAsyncCallBack<Map<String, String>>(
						ResOrderDetailActivity.this) {
					@Override
					public void OperatedSuccess(Map<String, String> obj) {
						new ResOrderJsonConverter()
								.JsonToObjList(obj.get("_olst"));
						new ResOrderPageJsonConverter()
								.JsonToObj(obj.get("_pgi"));
						// showData receives the full response and reads "_olst", "tolnum" and
						// "totmny" from it.
						showData(obj, isCover);
					}
				}).execute();
	}

	private void showData(Map<String, String> obj, boolean isCover) {
		// For a reload after a filter change, the previous rows are emptied before the new list is
		// parsed.
		if (isCover && dataList != null)
			dataList.clear();
		// A response without "_olst" leaves the table showing its previous contents.
		if (obj.get("_olst") != null) {
			String ordertotal = obj.get("tolnum");
			String total = obj.get("totmny");
			String TitleJson = "[{'text':'订单时间','id':'odtm','width':'110','type':'text'},"
					+ "{'text':'买家','id':'buyn','width':'110','type':'text'},"
					+ "{'text':'卖家','id':'seln','width':'130','type':'text'},"
					+ "{'text':'订单金额','id':'money','width':'120','type':'text'},"
					+ "]";
			// The footer shows the order count under the order-time column and the total amount
			// under the seller column, e.g. tolnum "5" and totmny "300" give 本月订单数:5单 and
			// 订单金额:￥300; the buyer and amount footer cells stay empty.
			String FootJson = "[{'text':'本月订单数:"
					+ ordertotal
					+ "单','id':'odtm','width':'110','type':'text'}"
					+ ",{'text':'','id':'buyn','width':'110','type':'text'}"
					+ ",{'text':'订单金额:￥"
					+ total
					+ "','id':'seln','width':'130','type':'text'}"
					+ ",{'text':'','id':'money','width':'120','type':'text'}"
					+ ",]";
			List<TableTitle> titlelist = TableTitle.fromJson(TitleJson);
			// Unlike the account screens, the rows are shown exactly as parsed, with no value
			// rewriting.
			dataList = JSON.parseObject(obj.get("_olst").toString(),
					new TypeReference<List<Map<String, String>>>() {
					});
			List<TableFoot> foots = TableFoot.fromJson(FootJson);
			MyTableView TableView = (MyTableView) findViewById(R.id.TableView);
			TableView.InitData(2, titlelist, dataList,
					foots);
			TableView.setOnTableRowClickListener(this);
		}

	}

	private void init() {
		nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = getIntent();
				// Hands back result code 1004 with the starting intent before closing.
				setResult(1004, i);
				finish();
			}
		});
	}

	/**
	 * Opens OrderDetailActivity for the tapped row, passing the row's "odcode" value as
	 * "orderDetail" and "odtp" as "1"; a row without odcode sends null.
	 */
	@Override
	public void onClick(Map<String, String> RowData) {
		Intent intent = new Intent();
		intent.setClass(ResOrderDetailActivity.this, OrderDetailActivity.class);
		intent.putExtra("odtp", "1");
		intent.putExtra("orderDetail", RowData.get("odcode"));
		startActivity(intent);
	}

	private void initView() {
		viewLeft = new LeftFilterView(this, FilterDataSource.createMonthFilterItems());
		viewRight = new RightFilterView(this, FilterDataSource.createSalesmanFilterItems());
	}

	/**
	 * Adds the views as month then salesman, so their indexes match the tab positions read by
	 * getPositon. The salesman title is UserName when Isman is "0", 业务员 when it is "1", and
	 * SignName when Sign equals Constants.SIGN. Other combinations never call setValue.
	 */
	private void initVaule() {
		mViewArray.add(viewLeft);
		mViewArray.add(viewRight);
		ArrayList<String> mTextArray = new ArrayList<String>();
		if (null == UserCache.Sign) {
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
		} else {
			if (UserCache.Sign.equals(Constants.SIGN)) {
				mTextArray.add(date);
				mTextArray.add(UserCache.SignName);
				expandTabView.setValue(mTextArray, mViewArray);
				expandTabView.setTitle(date, 0);
				expandTabView.setTitle(UserCache.SignName, 1);
			}
		}
	}

	private void initListener() {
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

	/**
	 * Closes the dropdown, then does nothing if the picked text equals the tab's current title.
	 * For the salesman tab, the first entry in UserCache.SalesmanList whose name matches supplies
	 * UserID and triggers a reload, while 全部 empties UserID and reloads. For the month tab, the
	 * text replaces date before the reload.
	 */
	private void onRefresh(View view, String showText) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
			if (position == 1) {
				List<Salesman> SalesmanList = UserCache.SalesmanList;
				for (int i = 0; i < SalesmanList.size(); i++) {
					if (showText.equals(SalesmanList.get(i).SalesmanName)) {
						UserID = SalesmanList.get(i).SalesmanID;
						LoadData(ListViewCurrentIndex, true);
						break;
					}
				}
				if (showText.equals("全部")) {
					UserID = "";
					LoadData(ListViewCurrentIndex, true);
				}

			}
			if (position == 0) {
				date = showText;
				LoadData(ListViewCurrentIndex, true);
			}
		}
	}

	/**
	 * Identity search in mViewArray returning 0 for the month view, 1 for the salesman view, or -1
	 * when the view is absent.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView)
				return i;
		}
		return -1;
	}
}
