/*
 * Shows a monthly table of restaurant accounts opened, filtered by month and by salesman. onCreate
 * reads the user name and id from the launching intent and sets the month filter to the current
 * month. It then builds the two filter dropdowns and their tab titles and requests page one
 * through ResAccountDetailTask. The task's success callback hands the response map to showData,
 * which turns the "_slst" JSON list into table rows and builds a footer from "tolnum". Picking a
 * new month or salesman updates date or UserID and repeats the request, so those two fields are
 * the state shared by the filters and every load.
 */
package com.quariren.business.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.async.ResAccountDetailTask;
import com.quariren.business.controls.table.MyTableView;
import com.quariren.business.controls.table.TableFoot;
import com.quariren.business.controls.table.TableTitle;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.entities.Salesman;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.PageJsonConverter;
import com.quariren.business.jsonconverter.ResAccountJsonConverter;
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

//餐馆数量详细
public class ResAccountDetailActivity extends BaseActivity implements
		MyTableView.MyTableRowClickListener {
	private AbstractNavLMR nav = null;
	private ExpandTabView expandTabView;
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private LeftFilterView viewLeft;
	private RightFilterView viewRight;
	/**
	 * Page number sent with each request; nothing in this class changes it, so every load asks for
	 * page 1.
	 */
	private int ListViewCurrentIndex = 1;
	/**
	 * Salesman id sent as the filter: taken from the "uid" intent extra, replaced by the id of a
	 * chosen salesman, or set to an empty string for the 全部 (all) option.
	 */
	private String UserID = null;
	/**
	 * Month filter in yyyy-MM form, a four-digit year, a hyphen and a two-digit month; starts as
	 * the current month and is overwritten by the text picked in the month dropdown.
	 */
	private String date;
	private List<Map<String, String>> dataList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_resaccount);
		// Stored before initVaule runs, because when UserCache.Sign is set the salesman tab title
		// is read from SignName.
		UserCache.SignName = getIntent().getStringExtra("uname");
		UserID = getIntent().getStringExtra("uid");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		date = sdf.format(new Date());
		// Looked up before initVaule, which fills this tab bar; initView must also run before
		// initVaule and initListener so that both filter views exist when they are added and given
		// handlers.
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		initView();
		initVaule();
		initListener();
		init();
		// The first load has no earlier rows to replace, so isCover is false.
		LoadData(ListViewCurrentIndex, false);
	}

	/**
	 * Starts an asynchronous request for the current UserID and date, with Constants.PAGE as the
	 * page size; isCover is passed unchanged to showData when the request succeeds.
	 */
	private void LoadData(int pageIndex, boolean isCover) {
		new ResAccountDetailTask(UserID,
				date, pageIndex, Constants.PAGE, ResAccountDetailActivity.this,
				new AbstractAsyncCallBack<Map<String, String>>(
						ResAccountDetailActivity.this) {
					@Override
					public void OperatedSuccess(Map<String, String> obj) {
						new ResAccountJsonConverter()
								.JsonToObjList(obj.get("_slst"));
						new PageJsonConverter()
								.JsonToObj(obj.get("_pgi"));
						// The whole response map goes to showData, which reads "_slst" and
						// "tolnum" from it itself.
						showData(obj, isCover);
					}
				}).execute();
	}

	private void showData(Map<String, String> obj, boolean isCover) {
		// On a filter-driven reload, the rows kept from the previous response are emptied before
		// the new list is parsed.
		if (isCover && dataList != null)
			dataList.clear();
		// When the response has no "_slst" entry, the table is left as it was.
		if (obj.get("_slst") != null) {
			String total = obj.get("tolnum");
			String TitleJson = "[{'text':'餐饮名称','id':'an','width':'120','type':'text'},"
					+ "{'text':'开户时间','id':'opatm','width':'120','type':'text'},"
					+ "{'text':'是否购买','id':'isfee','width':'120','type':'text'},"
					+ "]";
			// The footer embeds the month's count in the first column, e.g. tolnum "12" gives
			// 本月开户12户; the other two footer cells stay blank, and their ids match the title ids so
			// each cell lines up with its column.
			String FootJson = "[{'text':'本月开户" + total + "户','id':'an','width':'120','type':'text'}"
					+ ",{'text':'','id':'opatm','width':'120','type':'text'}"
					+ ",{'text':'','id':'isfee','width':'120','type':'text'}" + ",]";
			List<TableTitle> titlelist = TableTitle.fromJson(TitleJson);
			dataList = JSON.parseObject(obj.get("_slst").toString(),
					new TypeReference<List<Map<String, String>>>() {
					});
			// Rewrites the isfee flag for display: "1" becomes 是 and "0" becomes 否, and any other
			// value is shown as received. Every row needs an isfee entry, because equals is called
			// on it directly.
			for (int i = 0; i < dataList.size(); i++) {
				if (dataList.get(i).get("isfee").equals("1")) {
					dataList.get(i).put("isfee", "是");
				} else if (dataList.get(i).get("isfee").equals("0")) {
					dataList.get(i).put("isfee", "否");
				}
			}
			List<TableFoot> foots = TableFoot.fromJson(FootJson);
			MyTableView TableView = (MyTableView) findViewById(R.id.TableView22);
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
				// Returns to the caller with result code 1004 and the intent this screen was
				// started with, then closes the screen.
				setResult(1004, i);
				finish();
			}
		});
	}

	/**
	 * Tapping a row has no effect on this screen.
	 */
	@Override
	public void onClick(Map<String, String> RowData) {

	}

	private void initView() {
		viewLeft = new LeftFilterView(this, FilterDataSource.createMonthFilterItems());// 月份
		viewRight = new RightFilterView(this, FilterDataSource.createSalesmanFilterItems());// 业务员
	}

	/**
	 * Adds the month view first and the salesman view second, so indexes 0 and 1 in mViewArray
	 * match the tab positions used by getPositon and onRefresh. The salesman tab title depends on
	 * the user: UserName when Isman is "0", 业务员 when it is "1", and SignName when Sign equals
	 * Constants.SIGN. If Sign is null and Isman is neither value, or if Sign differs from
	 * Constants.SIGN, setValue is never called.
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
	 * Closes the open dropdown, then acts only when the chosen text differs from the tab's current
	 * title, so picking the value already shown sends no request. On the salesman tab the text is
	 * matched by name against UserCache.SalesmanList, and the first match sets UserID and reloads;
	 * 全部 clears UserID and reloads. On the month tab the text becomes the new date.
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
	 * Finds a view by reference in mViewArray: 0 for the month view, 1 for the salesman view, -1
	 * if the view is not in the list.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView)
				return i;
		}
		return -1;
	}
}
