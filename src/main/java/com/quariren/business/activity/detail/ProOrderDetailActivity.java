/*
 * Lists a user's orders for one month in a table with a totals footer, filtered by a month tab and
 * a salesman tab. onCreate records the user from the intent, sets the current month, builds the
 * two filter views, adds them to the tab bar and hooks their listeners. It then calls LoadData,
 * which runs ProOrderDetailTask and passes the result to showData to rebuild the table. Changing a
 * filter updates UserID or date and reloads with isCover set, and tapping a row opens
 * OrderDetailActivity for that order. UserCache is shared static state: SignName is written here,
 * while Sign, Isman, UserName and SalesmanList are read.
 */
package com.quariren.business.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.async.ProOrderDetailTask;
import com.quariren.business.controls.table.MyTableView;
import com.quariren.business.controls.table.TableFoot;
import com.quariren.business.controls.table.TableTitle;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.entities.Salesman;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.ProOrderJsonConverter;
import com.quariren.business.jsonconverter.ProOrderPageJsonConverter;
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

public class ProOrderDetailActivity extends BaseActivity implements MyTableView.MyTableRowClickListener{
	
	private ExpandTabView expandTabView;
	private LeftFilterView viewLeft;
	private RightFilterView viewRight;
	private AbstractNavLMR nav = null;
	/**
	 * Order matters: index 0 is the month filter and index 1 the salesman filter, and onRefresh
	 * uses these indices to choose what to change.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	/**
	 * Page index sent with every request; nothing here changes it, so each load asks for page 1.
	 */
	private int ListViewCurrentIndex = 1;
	/**
	 * Month in yyyy-MM form, taken from the clock at start and later from the month filter's text.
	 */
	private String date;
	/**
	 * Becomes an empty string after the all option is chosen in the salesman filter.
	 */
	private String UserID = null;
	private List<Map<String, String>>dataList =null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_proorder);
		
		// Written into the shared UserCache so initVaule can use it as the salesman tab title.
		UserCache.SignName = getIntent().getStringExtra("uname");
		UserID = getIntent().getStringExtra("uid");
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		date = sdf.format(new Date());
		
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        // initView must come before initVaule and initListener, because both use the two filter
        // views it creates.
        initView();
        initVaule();
        initListener();
        
        //初始化
        init();
        
        //加载数据
        LoadData(ListViewCurrentIndex,false);
	}
	
	/**
	 * pageIndex and Constants.PAGE select the page. isCover is false only on the first load and
	 * true after a filter change, telling showData to clear the old rows.
	 */
	private void LoadData(int pageIndex,final boolean isCover){
		new ProOrderDetailTask(UserID,date,pageIndex,Constants.PAGE,this, new AbstractAsyncCallBack<Map<String, String>>(this) {
			@Override
			public void OperatedSuccess(Map<String, String> obj) {
				
				//获取列表
				ProOrderJsonConverter olstJC = new ProOrderJsonConverter();
				olstJC.JsonToObjList(obj.get("_olst"));
				
				//获取分页信息
				ProOrderPageJsonConverter pgiJC = new ProOrderPageJsonConverter();
				pgiJC.JsonToObj(obj.get("_pgi"));
				showData(obj,isCover);
			}
		}).execute();
	}
		
	private void showData(Map<String, String> obj, boolean isCover) {
		// dataList is null only before the first successful load; the clear runs before the new
		// list is parsed.
		if(isCover && dataList!=null){
			dataList.clear();
		}
		
		// If the response has no _olst entry, the table is left as it was.
		if(obj.get("_olst")!=null){
			// tolnum and totmny fill the footer text; if either key is absent, string
			// concatenation inserts the text null.
			String ordertotal = obj.get("tolnum");
			String total = obj.get("totmny");
		    // Four columns with widths 110, 110, 120 and 120; the foot JSON repeats the same ids
		    // and widths so each footer cell sits under its column.
		    String titleStr = "[{'text':'订单时间','id':'odtm','width':'110','type':'text'},"+
							      "{'text':'买家','id':'buyn','width':'110','type':'text'},"+
							      "{'text':'卖家','id':'seln','width':'120','type':'text'},"+
							      "{'text':'订单金额','id':'money','width':'120','type':'text'},"+
			                      "]";
		    String footStr = "[{'text':'本月订单数:"+ordertotal+"单','id':'odtm','width':'110','type':'text'},"+
					      "{'text':'','id':'buyn','width':'110','type':'text'},"+
					      "{'text':'订单金额:￥"+total+"','id':'seln','width':'120','type':'text'},"+
					      "{'text':'','id':'money','width':'120','type':'text'},"+
		                  "]"; 
		    List<TableTitle> titleList = TableTitle.fromJson(titleStr);
		    // Each order becomes a map of string fields, which the table reads through the column
		    // ids above; row clicks receive the same map.
		    dataList=JSON.parseObject(obj.get("_olst").toString(),new TypeReference<List<Map<String, String>>>(){});
		    List<TableFoot> footList = TableFoot.fromJson(footStr);
		    MyTableView TableView = (MyTableView) findViewById(R.id.TableView); 
		    TableView.InitData(2, titleList, dataList, footList);
		    TableView.setOnTableRowClickListener(ProOrderDetailActivity.this);
		}
	}

	private void init() {
		 nav = (AbstractNavLMR) this.findViewById(R.id.top_nav);
		 nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = getIntent();
					// Returns result code 1004 with the launching intent, then closes the screen.
					setResult(1004, intent);
					ProOrderDetailActivity.this.finish();
				}
		});
	}

	@Override
	public void onClick(Map<String, String> RowData) {
		
		Intent intent = new Intent();
		intent.setClass(this, OrderDetailActivity.class);
		intent.putExtra("odtp", "2");
		intent.putExtra("orderDetail", RowData.get("odcode"));
		startActivity(intent);
	}
	
	private void initView() {
        viewLeft = new LeftFilterView(this, FilterDataSource.createMonthFilterItems());
        viewRight = new RightFilterView(this, FilterDataSource.createSalesmanFilterItems());
	}

	private void initVaule() {
		mViewArray.add(viewLeft);
        mViewArray.add(viewRight);
        ArrayList<String> mTextArray = new ArrayList<String>();
        // With Sign null, the second tab title depends on Isman: "0" shows the user's own name and
        // "1" shows the salesman label, so Isman must then be non-null. When Sign equals
        // Constants.SIGN, the name from the intent is used; any other Sign sets no titles.
        if(UserCache.Sign==null)
        {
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
        else if(UserCache.Sign.equals(Constants.SIGN)){
        	mTextArray.add(date);
    		mTextArray.add(UserCache.SignName);    	
    		expandTabView.setValue(mTextArray, mViewArray);
    		expandTabView.setTitle(date, 0);
    		expandTabView.setTitle(UserCache.SignName, 1);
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
	
	private void onRefresh(View view, String showText) {
		// The open filter panel is closed first, and the choice is applied only if it differs from
		// the tab's current title, so picking the current value again sends no request.
		expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
        	expandTabView.setTitle(showText, position);
        	if(position==1){
        		List<Salesman> salesmanList = UserCache.SalesmanList;
        		// Choosing the "all" option sets an empty UserID and reloads once.
        		for (int i = 0; i < salesmanList.size(); i++) {
					// Names are matched exactly; the first matching salesman's ID becomes UserID,
					// and the loop stops after one reload.
					if(showText.equals(salesmanList.get(i).SalesmanName)){
						UserID = salesmanList.get(i).SalesmanID;
						LoadData(ListViewCurrentIndex,true);
						break;
					}
				}
        		if (showText.equals("全部")) {
        			UserID="";
        			LoadData(ListViewCurrentIndex, true);
        		}
        	}
        	if(position==0){
        		// The chosen text becomes the month sent in later requests, so month filter items
        		// are used exactly as displayed.
        		date = showText;
        		LoadData(ListViewCurrentIndex, true);
        	    }
        	
       }
    }
	
	/**
	 * Compares by reference against mViewArray and returns -1 for a view not in the list, which
	 * onRefresh then ignores.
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
