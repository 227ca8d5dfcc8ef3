/*
 * Shows a monthly salesperson ranking table and lets the user change the month and the ranking
 * kind through two drop-down filters. onCreate sets the month to the current one, builds both
 * filter views, registers them with the tab bar, and wires their listeners and the back button
 * before making the first load. Each load sends the ranking kind and month to ShopRankingTask, and
 * the result map's row list, row count and money total fill a seven-column MyTableView. A filter
 * choice that changes a tab title updates date or OpenType and reloads, and a row tap opens
 * ShopCountActivity for that salesperson.
 */
package com.quariren.business.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.async.ShopRankingTask;
import com.quariren.business.controls.table.MyTableView;
import com.quariren.business.controls.table.TableFoot;
import com.quariren.business.controls.table.TableTitle;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.ShopRankingJsonConverter;
import com.quariren.business.screen.ExpandTabView;
import com.quariren.business.screen.RankingFilterDataSource;
import com.quariren.business.screen.LeftFilterView;
import com.quariren.business.screen.RightFilterView;
import com.quariren.business.services.AbstractAsyncCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class ShopRankingActivity extends BaseActivity implements MyTableView.MyTableRowClickListener{
	
	/**
	 * Month in yyyy-MM form sent with each load; set to the current month at creation and replaced
	 * by the left filter's shown text.
	 */
	private String date;
	private ExpandTabView expandTabView;
	private LeftFilterView viewLeft;
	private RightFilterView viewRight;
	private AbstractNavLMR nav = null;
	/**
	 * Filter views in tab order; an index here is the tab position used by getPositon and
	 * onRefresh.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	/**
	 * Ranking kind sent with each load: "1", "2" or "3", chosen by the right filter's text in
	 * onRefresh.
	 */
	private String OpenType = "1"; 
	/**
	 * Rows of the last loaded table, parsed anew from the result on every successful load.
	 */
	private List<Map<String,String>> dataList = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_shopranking);
		// Year and month only, so the first load ranks the current month.
		SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy-MM");
		date = sdf.format(new Date());
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		// initVaule and initListener both use the filter views that initView builds, so this order
		// is needed; the load comes last, after the tabs are set up.
		initView();
		initVaule();
		initListener();
		init();
		LoadData(false);
	}
	
	/**
	 * isCover is passed through to showData; it is false only for the first load and true for
	 * filter changes.
	 */
	private void LoadData(final boolean isCover){
		new ShopRankingTask(OpenType,date,ShopRankingActivity.this,new AbstractAsyncCallBack<Map<String,String>>(ShopRankingActivity.this){

			@Override
			public void OperatedSuccess(Map<String, String> obj) {
				// The converter's returned list is not kept; the table rows are parsed again from
				// the same _slst string in showData.
				new ShopRankingJsonConverter().JsonToObjList(obj.get("_slst"));

				showData(obj,isCover);
			}
			
		}).execute();
	}
	
	private void showData(Map<String, String> obj,boolean isCover){
		// On a reload, empties the previous row list before it is replaced.
		if(isCover && dataList != null){
			dataList.clear();
		}
		// When the result has no _slst list, the table is left as it was.
		if(obj.get("_slst")!=null){
			String ordertotal = obj.get("tolnum");
			String total = obj.get("totmny");
			
			String titleStr = "[{'text':'业务员','id':'uname','width':'100','type':'text'},{'text':'开户指标','id':'opastd','width':'60','type':'text'},"
					+ "{'text':'完成数','id':'opaact','width':'60','type':'text'},{'text':'订单量指标','id':'odnstd','width':'100','type':'text'},{'text':'完成数','id':'odnact','width':'60','type':'text'},"
					+ "{'text':'订单金额指标','id':'odmstd','width':'100','type':'text'},{'text':'完成数','id':'odmact','width':'80','type':'text'},]";
			// The foot uses the title's seven ids and widths, putting the month's row count under
			// the first column and the money total under the fourth; e.g. tolnum 12 and totmny
			// 3400 give 本月合计12条 and 金额:￥3400. A missing key is joined in as the text null.
			String footStr = "[{'text':'本月合计"+ordertotal+"条','id':'uname','width':'100','type':'text'},{'text':'','id':'opastd','width':'60','type':'text'},"
					+ "{'text':'','id':'opaact','width':'60','type':'text'},{'text':'金额:￥"+total+"','id':'odnstd','width':'100','type':'text'},{'text':'','id':'odnact','width':'60','type':'text'},"
					+ "{'text':'','id':'odmstd','width':'100','type':'text'},{'text':'','id':'odmact','width':'80','type':'text'},]";
			List<TableTitle> titleList = TableTitle.fromJson(titleStr);
			dataList = JSON.parseObject(obj.get("_slst").toString(), new TypeReference<List<Map<String, String>>>(){});
			List<TableFoot> footList = TableFoot.fromJson(footStr);
			MyTableView TableView = (MyTableView)findViewById(R.id.TableView);
			// The table is set up again with the new title, rows and foot on each load, and this
			// activity receives its row taps.
			TableView.InitData(1, titleList, dataList, footList);
			TableView.setOnTableRowClickListener(this);
		}
	}

	private void init() {

		nav = (AbstractNavLMR)findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener(){

			@Override
			public void onClick(View v) {
				// Back returns result code 1004 with the launching intent, then closes.
				Intent intent = getIntent();
				setResult(1004, intent);
                finish();
				
			}
			
		});
	}

	@Override
	public void onClick(Map<String, String> RowData) {
		Intent intent=new Intent();
		intent.setClass(this, ShopCountActivity.class);
		intent.putExtra("uid", RowData.get("uid"));
		intent.putExtra("uname", RowData.get("uname"));
		intent.putExtra("sign", Constants.SIGN);
		startActivity(intent);
	}
	
	private void initView() {
		viewLeft = new LeftFilterView(this, RankingFilterDataSource.createMonthFilterItems());
		viewRight = new RightFilterView(this, RankingFilterDataSource.createSortFilterItems());
	}

	private void initVaule() {
		// add item value
		mViewArray.add(viewLeft);
		mViewArray.add(viewRight);

		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add(date);
		mTextArray.add("开户排名");
		
		expandTabView.setValue(mTextArray, mViewArray);
		expandTabView.setTitle(date, 0);
		expandTabView.setTitle("开户排名", 1);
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
	 * Closes the open drop-down first, and a choice equal to the tab's current title does nothing.
	 * Tab 0 takes the text as the new month. Tab 1 maps 开户数排名, 订单量排名 and 订单金额排名 to OpenType 1, 2
	 * and 3, each reloading with cover. Any other text only changes the title.
	 */
	private void onRefresh(View view, String showText) {
		expandTabView.onPressBack();
		
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			
			expandTabView.setTitle(showText, position);
			if(position == 0){
				date = showText;
				LoadData(true);
			}
			if(position == 1){
				
				if(showText.equals("开户数排名")){
					OpenType = "1";
					LoadData(true);
				}else if(showText.equals("订单量排名")){
					OpenType = "2";
					LoadData(true);
				}else if(showText.equals("订单金额排名")){
					OpenType = "3";
					LoadData(true);
				}
				
			}
			
		}
	}

	/**
	 * Matches by reference, returning the tab index, or -1 for a view not in mViewArray.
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
