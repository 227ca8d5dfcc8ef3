/*
 * Shows a table that ranks salespeople for one month by a chosen measure: account openings ("1"),
 * order count ("2") or order amount ("3"). onCreate sets date to the current month in yyyy-MM form
 * and places a month filter and a sort filter in the ExpandTabView. It then wires their listeners
 * and the back button, and loads the first page. Choosing a new filter value changes date or
 * OpenType and reloads with isCover true. showData builds the column and footer specs, parses
 * "_slst" into row maps and fills the table. Tapping a row opens BraCountActivity for that
 * salesperson, marked with Constants.SIGN.
 */
package com.quariren.business.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.async.BraRankingTask;
import com.quariren.business.controls.table.MyTableView;
import com.quariren.business.controls.table.TableFoot;
import com.quariren.business.controls.table.TableTitle;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.BraRankingJsonConverter;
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

public class BraRankingActivity extends BaseActivity implements MyTableView.MyTableRowClickListener{

	//top navigation
	private AbstractNavLMR nav=null;
	
	/**
	 * The left view sits at index 0 and the right view at index 1. getPositon and onRefresh rely
	 * on this order to tell a month change from a sort change.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private LeftFilterView viewLeft;
	private RightFilterView viewRight;
	private ExpandTabView expandTabView;
	
	/**
	 * This is the month sent to the ranking task. It starts as the current month and later takes
	 * the text chosen in the month filter.
	 */
	private String date;
	
	//开户数排名1，订单量排名2，订单金额排名3
	private String OpenType="1";
	
	private List<Map<String, String>> dataList=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.layout_activity_braranking);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		date=sdf.format(new Date());
		
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		
		initView();
		initVaule();
		initListener();
		
		init();
		
		//加载数据
		LoadData(false);
	}
	
	private void LoadData(final boolean isCover){
		new BraRankingTask(this.OpenType,this.date, this, new AbstractAsyncCallBack<Map<String, String>>(this) {
			@Override
			public void OperatedSuccess(Map<String, String> obj) {		
				new BraRankingJsonConverter().JsonToObjList(obj.get("_slst"));
				// showData receives the whole result map, because it needs "tolnum" and "totmny"
				// for the footer as well as the row list.
				showData(obj,isCover);
			}
		}).execute();
	}
	
	private void showData(Map<String, String> obj,boolean isCover){
		// isCover is true on every reload after the first, so the old rows are cleared before new
		// ones arrive. If the response has no "_slst", the table is not refilled.
		if(isCover && this.dataList!=null){
			this.dataList.clear();
		}
		
		if(obj.get("_slst")!=null){
			String ordertotal=obj.get("tolnum");
			String total=obj.get("totmny");
			
			// There are seven columns. Each "id" is the key looked up in every row map, "width"
			// sets the column width, and "text" is the header.
			String titleStr="[{'text':'业务员','id':'uname','width':'100','type':'text'},{'text':'开户指标','id':'opastd','width':'60','type':'text'},{'text':'完成数','id':'opaact','width':'60','type':'text'},{'text':'订单量指标','id':'odnstd','width':'100','type':'text'},{'text':'完成数','id':'odnact','width':'60','type':'text'},{'text':'订单金额指标','id':'odmstd','width':'100','type':'text'},{'text':'完成数','id':'odmact','width':'80','type':'text'},]";
			// The footer reuses the title's ids and widths column by column. Only the first and
			// fourth cells carry text. For example, tolnum "12" and totmny "3000" give "本月合计12条"
			// and "金额:￥3000".
			String footStr="[{'text':'本月合计"+ordertotal+"条','id':'uname','width':'100','type':'text'},{'text':'','id':'opastd','width':'60','type':'text'},{'text':'','id':'opaact','width':'60','type':'text'},{'text':'金额:￥"+total+"','id':'odnstd','width':'100','type':'text'},{'text':'','id':'odnact','width':'60','type':'text'},{'text':'','id':'odmstd','width':'100','type':'text'},{'text':'','id':'odmact','width':'80','type':'text'},]";
			
	        List<TableTitle> titleList=TableTitle.fromJson(titleStr);
	        
	        // Each row becomes a string map whose keys must match the column ids above; onClick
	        // also reads "uid" and "uname" from it.
	        dataList=JSON.parseObject(obj.get("_slst").toString(), new TypeReference<List<Map<String, String>>>(){});
	        
	        List<TableFoot> footList=TableFoot.fromJson(footStr);
	        
	        MyTableView TableView=(MyTableView) findViewById(R.id.TableView);
	        TableView.InitData(1, titleList, dataList,footList);
	        
	        TableView.setOnTableRowClickListener(this);
		}
	}
	
	private void init(){
		nav=(AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=BraRankingActivity.this.getIntent();
				// Returns the launching intent with result code 1004, as BraCountActivity does,
				// before closing.
				BraRankingActivity.this.setResult(1004, intent);
				BraRankingActivity.this.finish();
			}
		});
	}
	
	@Override
	public void onClick(Map<String, String> RowData) {
		Intent intent=new Intent();
		intent.setClass(this, BraCountActivity.class);
		intent.putExtra("uid", RowData.get("uid"));
		intent.putExtra("uname", RowData.get("uname"));
		intent.putExtra("sign", Constants.SIGN);
		startActivity(intent);
	}
	
	private void initView() {
		viewLeft = new LeftFilterView(this,RankingFilterDataSource.createMonthFilterItems());
		viewRight = new RightFilterView(this,RankingFilterDataSource.createSortFilterItems());
    }
	
	private void initVaule() {	
		mViewArray.add(viewLeft);
		mViewArray.add(viewRight);
    	ArrayList<String> mTextArray = new ArrayList<String>();
    	// The initial tab captions are the current month and "开户排名". Because "开户排名" differs from
    	// every option text checked in onRefresh, the first choice of any sort option updates the
    	// caption and reloads.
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
				// Only showText is used; the first argument is ignored.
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
		// The tab view's onPressBack is called first, before any title comparison or reload.
		expandTabView.onPressBack();
		int position = getPositon(view);
		// Nothing happens when the view is not in mViewArray (position -1) or when the chosen text
		// equals the current caption, so picking the same option again does not reload.
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
			
			if(position==0){
				// The displayed month text itself becomes the request parameter.
				date=showText;
				LoadData(true);
			}
			
			if(position==1){
				// For example, choosing "订单量排名" while the caption reads "开户排名" sets OpenType to
				// "2" and reloads. Text that matches none of the three labels updates the caption
				// but triggers no load.
				if(showText.equals("开户数排名")){
					OpenType="1";
					LoadData(true);
				}
				else if(showText.equals("订单量排名")){
					OpenType="2";
					LoadData(true);
				}
				else if(showText.equals("订单金额排名")){
					OpenType="3";
					LoadData(true);
				}
			}
		}
	}
	
	/**
	 * Matches by reference, not equals, and returns the view's index in mViewArray, or -1 when it
	 * is absent.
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
