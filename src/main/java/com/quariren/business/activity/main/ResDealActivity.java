/*
 * Shows one month of order totals per named entry in a table, filtered by month and by
 * salesperson. onCreate reads the city and month from the Intent and starts two background tasks
 * at once: one fetches the salesperson list, the other fetches the first page of rows. The filter
 * tabs are built only in the salesperson callback, because the right-hand filter lists
 * salespeople. After that, picking a month or a salesperson updates the shared date or UserID
 * field and reloads the table with isCover set.
 */
package com.quariren.business.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.async.ResSumDetailTask;
import com.quariren.business.async.SalesmanTask;
import com.quariren.business.controls.table.MyTableView;
import com.quariren.business.controls.table.TableFoot;
import com.quariren.business.controls.table.TableTitle;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.entities.Salesman;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.SalesmanJsonConverter;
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

public class ResDealActivity extends BaseActivity implements MyTableView.MyTableRowClickListener {
	private AbstractNavLMR nav = null;
    private ExpandTabView expandTabView;
    private LeftFilterView viewLeft;
    private RightFilterView viewRight;
    private ArrayList<View> mViewArray = new ArrayList<View>();
    /**
     * Page index passed to every load; nothing here changes it, so each reload asks for the same
     * page.
     */
    private int ListViewCurrentIndex = 1;
    /**
     * Salesperson filter sent to the task: null on the first load, a SalesmanID after a name is
     * picked, and empty after the all option.
     */
    private String UserID = null;
    private String AreaCode = "";
    /**
     * Month in the "yyyy-MM" form, taken from the Intent or today's date; the month filter's text
     * replaces it on selection.
     */
    private String date;
    private List<Map<String, String>> dataList=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_ressum);
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		AreaCode=getIntent().getStringExtra("city");
		 date = getIntent().getStringExtra("date");
		// A missing or empty "date" extra falls back to the current month, so the first request
		// always has a month.
		if(date==null||"".equals(date)){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			 date = sdf.format(new Date());
		}
		init();
		// Runs alongside LoadData, so the table can appear before the filter tabs exist.
		LoadSalesman();
		LoadData(ListViewCurrentIndex, false);
	}
	private void LoadSalesman() {
		new SalesmanTask("1", this, new AbstractAsyncCallBack<Map<String, Object>>(this) {
			@SuppressWarnings("unchecked")
			@Override
			public void OperatedSuccess(Map<String, Object> obj) {
				// Stores the parsed "_uslst" list in the shared UserCache before the views are
				// built, and onRefresh later matches names against this list.
				List<Salesman> salesman = new SalesmanJsonConverter().JsonToObjList(obj.get("_uslst").toString());
				UserCache.SalesmanList = salesman;
				initView();
				initVaule();
				initListener();
			}
		}).execute();
	}
	private void LoadData(int pageIndex,final boolean isCover) {
		new ResSumDetailTask(UserID,date,AreaCode,pageIndex,Constants.PAGE,this, new AbstractAsyncCallBack<Map<String, String>>(this) {
			@Override
			public void OperatedSuccess(Map<String, String> obj) {
				showData(obj,isCover);
			}
		}).execute();
	}
	/**
	 * Builds the header and footer from JSON strings and binds the "_olst" rows to the table. When
	 * "_olst" is absent, nothing is redrawn and the old rows stay. The footer takes the response
	 * totals as they are: for example "tolnum" 12 and "totmny" 3400 put 12 in the first footer
	 * cell and 3400 after the currency sign in the third.
	 */
	private void showData(Map<String, String> obj,boolean isCover){
		if (isCover && dataList != null)
			dataList.clear();
            // Every later step needs "_olst", so a response without it skips the whole rebuild.
            if (obj.get("_olst")!=null) {
            	String total=obj.get("tolnum");
            	String totalsum=obj.get("totmny");
		     	  String titleStr="[{'text':'餐饮名称','id':'oname','width':'110','type':'text'},{'text':'订单数量','id':'cnt','width':'120','type':'text'},{'text':'订单金额','id':'money','width':'120','type':'text'},]";
			      String footStr="[{'text':'合计"+total+"条','id':'oname','width':'110','type':'text'},{'text':'','id':'cnt','width':'120','type':'text'},{'text':'金额:￥"+totalsum+"','id':'money','width':'120','type':'text'},]";
		          List<TableTitle> titleList = TableTitle.fromJson(titleStr);
		          dataList = JSON.parseObject(obj.get("_olst").toString(),new TypeReference<List<Map<String, String>>>(){});
		          List<TableFoot> footList= TableFoot.fromJson(footStr);
		          MyTableView TableView    = (MyTableView) findViewById(R.id.TableView);
		          TableView.InitData(2, titleList, dataList,footList);
		          TableView.setOnTableRowClickListener(this);
            }
	}
	/**
	 * Wires the top bar's left button to return result code 1004 with the original Intent and
	 * close.
	 */
	private void init() {
		nav = (AbstractNavLMR)findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=getIntent();  
	              setResult(1004, intent);  
	              finish();
			}
		});
		
	}
	@Override
	public void onClick(Map<String, String> RowData) {
		
	}
	private void initView() {
        viewLeft = new LeftFilterView(this,FilterDataSource.createMonthFilterItems());
        viewRight = new RightFilterView(this,FilterDataSource.createSalesmanFilterItems());
    }
 
 
    /**
     * Registers the month view at index 0 and the salesperson view at index 1; getPositon relies
     * on this order. UserCache.Isman must be non-null. With "0" the second tab shows the user's
     * own name; with "1" it shows a generic label. Any other value leaves the tab strip unset.
     */
    private void initVaule() {
        mViewArray.add(viewLeft);
        mViewArray.add(viewRight);
        ArrayList<String> mTextArray = new ArrayList<String>();
        if(UserCache.Isman.equals("0")){
            mTextArray.add(date);
            mTextArray.add(UserCache.UserName);
            expandTabView.setValue(mTextArray, mViewArray);
            
            expandTabView.setTitle(date, 0);
            expandTabView.setTitle(UserCache.UserName, 1);
        }
        if(UserCache.Isman.equals("1")){
            mTextArray.add(date);
            mTextArray.add("业务员");

            expandTabView.setValue(mTextArray, mViewArray);

            expandTabView.setTitle(date, 0);
            expandTabView.setTitle("业务员", 1);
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
     * Runs after a filter selection. It does nothing unless the view is registered and the chosen
     * text differs from the tab's current title, which stops a reload when the same entry is
     * picked again.
     */
    private void onRefresh(View view, String showText) {
    	expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
        	expandTabView.setTitle(showText, position);
        	if(position==1){
        		List<Salesman> salesmanList = UserCache.SalesmanList;
        		// Looks up the picked name in the cached list; the first match sets UserID and
        		// reloads, then the loop stops.
        		for (int i = 0; i < salesmanList.size(); i++) {
					if(showText.equals(salesmanList.get(i).SalesmanName)){
						UserID=salesmanList.get(i).SalesmanID;
						LoadData(ListViewCurrentIndex, true);
						break;
					}
				}
        		// The literal "全部" clears the salesperson filter and reloads every salesperson's
        		// rows.
        		if (showText.equals("全部")) {
        			UserID="";
        			LoadData(ListViewCurrentIndex, true);
        		}
        	}
            if(position==0){
            	date=showText;
            	LoadData(ListViewCurrentIndex, true);
            }
        }
    }
    /**
     * Compares by reference, so only the exact instances added in initVaule match; any other view
     * gives -1.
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
