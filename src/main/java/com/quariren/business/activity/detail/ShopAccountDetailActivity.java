/*
 * Shows a monthly table of merchant accounts opened, filtered by month and by salesman. onCreate
 * reads the user name and id from the launching intent, sets the month to the current one, builds
 * the two filter dropdowns with their titles and requests page one through ShopAccountDetailTask.
 * The success callback passes the response map to showData, which converts the "_slst" list into
 * display rows and adds a footer from "tolnum". Each change in a filter updates date or UserID and
 * repeats the request, so those fields hold the filter state shared by all loads.
 */
package com.quariren.business.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.async.ShopAccountDetailTask;
import com.quariren.business.controls.table.MyTableView;
import com.quariren.business.controls.table.TableFoot;
import com.quariren.business.controls.table.TableTitle;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.entities.Salesman;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.ShopAccountJsonConverter;
import com.quariren.business.jsonconverter.ShopAccountPageJsonConverter;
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

//商家数量详细
public class ShopAccountDetailActivity extends BaseActivity implements
		MyTableView.MyTableRowClickListener {
	private AbstractNavLMR nav = null;
	private ExpandTabView expandTabView;
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private LeftFilterView viewLeft;
	private RightFilterView viewRight;
	/**
	 * Page number for requests; no code here changes it, so page 1 is always requested.
	 */
	private int ListViewCurrentIndex = 1;
	/**
	 * Salesman id filter: the "uid" intent extra at first, then a chosen salesman's id, or an
	 * empty string for 全部.
	 */
	private String UserID = null;
	/**
	 * Month filter in yyyy-MM form; starts at the current month and takes the month dropdown's
	 * text after a pick.
	 */
	private String date;
	private List<Map<String, String>> dataList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_shopaccount);
		// Needed before initVaule, which titles the salesman tab with SignName when UserCache.Sign
		// is set.
		UserCache.SignName = getIntent().getStringExtra("uname");
		UserID = getIntent().getStringExtra("uid");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		date = sdf.format(new Date());
		// The tab bar must exist before initVaule fills it, and initView must precede initVaule
		// and initListener so both filter views are already built.
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		initView();
		initVaule();
		initListener();
		init();
		// Initial load with isCover false, as there are no earlier rows to replace.
		LoadData(ListViewCurrentIndex, false);
	}

	/**
	 * Issues an asynchronous request with the current UserID and date and Constants.PAGE as the
	 * page size, forwarding isCover to showData on success.
	 */
	private void LoadData(int pageIndex, boolean isCover) {
		new ShopAccountDetailTask(UserID,date,pageIndex, Constants.PAGE,
				ShopAccountDetailActivity.this,
				new AbstractAsyncCallBack<Map<String, String>>(
						ShopAccountDetailActivity.this) {
					@Override
					public void OperatedSuccess(Map<String, String> obj) {
						new ShopAccountJsonConverter()
								.JsonToObjList(obj.get("_slst"));
						new ShopAccountPageJsonConverter()
								.JsonToObj(obj.get("_pgi"));
						// showData takes the whole response and looks up "_slst" and "tolnum"
						// itself.
						showData(obj, isCover);
					}
				}).execute();
	}

	private void showData(Map<String, String> obj, boolean isCover) {
		// After a filter change, the rows from the previous response are emptied before the new
		// list is parsed.
		if(isCover && dataList!=null)
        	  dataList.clear();
		// Without "_slst" in the response, nothing is redrawn.
		if(obj.get("_slst")!=null){
		String total = obj.get("tolnum");
		String TitleJson = "[{'text':'商家名称','id':'an','width':'120','type':'text'},"
                                  + "{'text':'开户时间','id':'opatm','width':'120','type':'text'},"
                                  + "{'text':'是否消费','id':'isfee','width':'120','type':'text'},"
                     + "]";
		// The first footer cell carries the month's count, e.g. tolnum "7" yields 本月开户7户; the
		// remaining cells are blank and share ids with the title columns.
		String FootJson = "[{'text':'本月开户" + total
				+ "户','id':'an','width':'120','type':'text'}"
				+ ",{'text':'','id':'opatm','width':'120','type':'text'}"
				+ ",{'text':'','id':'isfee','width':'120','type':'text'}" + ",]";
		List<TableTitle> titlelist = TableTitle.fromJson(TitleJson);
		dataList = JSON.parseObject(obj.get("_slst").toString(),
				new TypeReference<List<Map<String, String>>>() {
				});
		// Turns the isfee flag into display text, "1" to 是 and "0" to 否, and leaves other values
		// unchanged. Each row must include isfee, since equals is called on it directly.
		for(int i=0;i<dataList.size();i++){
			 if(dataList.get(i).get("isfee").equals("1")){
					 dataList.get(i).put("isfee", "是");
			 }else if(dataList.get(i).get("isfee").equals("0")){
					 dataList.get(i).put("isfee", "否");
			 }
		}
		List<TableFoot> foots = TableFoot.fromJson(FootJson);
		MyTableView TableView = (MyTableView) findViewById(R.id.TableView);
		TableView.InitData(2, titlelist, dataList, foots);
		TableView.setOnTableRowClickListener(this);
		}
	}

	private void init() {
		nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = getIntent();
				// Returns result code 1004 together with the intent that started this screen, then
				// closes.
				setResult(1004, i);
				finish();
			}
		});
	}
	/**
	 * Tapping a row does nothing here.
	 */
	@Override
	public void onClick(Map<String, String> RowData) {
	}
	private void initView() {
		viewLeft = new LeftFilterView(this, FilterDataSource.createMonthFilterItems());
		viewRight = new RightFilterView(this, FilterDataSource.createSalesmanFilterItems());//业务员
	}

	/**
	 * mViewArray gets the month view at index 0 and the salesman view at index 1, matching the tab
	 * positions getPositon reports. The salesman title is UserName for Isman "0", 业务员 for Isman
	 * "1", and SignName when Sign equals Constants.SIGN. In any other case setValue is not called.
	 */
	private void initVaule() {
		mViewArray.add(viewLeft);
		mViewArray.add(viewRight);
		ArrayList<String> mTextArray = new ArrayList<String>();
		if(null == UserCache.Sign){
			if(UserCache.Isman.equals("0")){
				mTextArray.add(date);
				mTextArray.add(UserCache.UserName);
				expandTabView.setValue(mTextArray, mViewArray);
				expandTabView.setTitle(date,0);
				expandTabView.setTitle(UserCache.UserName,1);
			}
			 if(UserCache.Isman.equals("1")){
				mTextArray.add(date);
				mTextArray.add("业务员");
				expandTabView.setValue(mTextArray, mViewArray);
				expandTabView.setTitle(date,0);
				expandTabView.setTitle("业务员",1);
			}
		}else{
			if(UserCache.Sign.equals(Constants.SIGN)){
				mTextArray.add(date);
				mTextArray.add(UserCache.SignName);
				expandTabView.setValue(mTextArray, mViewArray);
				expandTabView.setTitle(date,0);
				expandTabView.setTitle(UserCache.SignName,1);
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
	 * Closes the dropdown and ignores a pick whose text matches the tab's current title. On the
	 * salesman tab, the first salesman in UserCache.SalesmanList with that name sets UserID and
	 * reloads, and 全部 clears UserID before reloading. On the month tab, the text becomes date and
	 * the data is reloaded.
	 */
	private void onRefresh(View view, String showText) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
			if(position==1){
				List<Salesman> SalesmanList = UserCache.SalesmanList;
				for(int i=0;i<SalesmanList.size();i++){
					if(showText.equals(SalesmanList.get(i).SalesmanName)){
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
			if(position==0){
				  date = showText;
				  LoadData(ListViewCurrentIndex, true);
			}
		}
	}
	/**
	 * Returns the index of the given view in mViewArray, compared by reference: 0 for the month
	 * view, 1 for the salesman view, -1 when it is not found.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView)
				return i;
		}
		return -1;
	}
}
