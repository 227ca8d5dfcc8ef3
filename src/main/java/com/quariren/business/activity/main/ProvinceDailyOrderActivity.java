/*
 * Shows each province's order count and order amount for a single day in a table, and lets the
 * user open one province's detail. onCreate sets date to today, shows it on the date button and
 * reads the "city" extra into AreaCode. It then calls init to wire the nav bar and the date
 * picker, and calls LoadData. LoadData runs DailyOrderStatTask at province level, and the task's
 * success callback passes the response map to showData. Choosing a day reloads the table with
 * isCover true. Tapping a row opens CityDailyOrderActivity with that row's "ga" value and the
 * selected date.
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
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.quariren.business.abstracts.BaseFragmentActivity;
import com.quariren.business.async.DailyOrderStatTask;
import com.quariren.business.controls.table.MyTableView;
import com.quariren.business.controls.table.TableFoot;
import com.quariren.business.controls.table.TableTitle;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.global.Constants;
import com.quariren.business.services.AbstractAsyncCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 各省区日订单统计
 *
 */
public class ProvinceDailyOrderActivity extends BaseFragmentActivity implements
		MyTableView.MyTableRowClickListener {
    private AbstractNavLMR nav = null;
    private ArrayList<View> mViewArray = new ArrayList<View>();
    
    private String UserID = null;
    private String date;
    private String AreaCode = "";
    private List<Map<String, String>> dataList=null;
    private TextView btnDate;
    /**
     * Day granularity, so date holds yyyy-MM-dd and changes with each picked day.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
	super.onCreate(savedInstanceState);
	setContentView(R.layout.layout_activity_deal_stat);
	date=mFormatter.format(new Date());
	
	// btnDate must be found before init, which attaches the picker-opening click listener to it.
	btnDate = (TextView) this.findViewById(R.id.BtnDate);
	btnDate.setText(date);
	
	Intent intent = getIntent();
	// Null if the launcher passed no "city" extra.
	AreaCode=intent.getStringExtra("city");
	
	init();        
    LoadData(false);
    }    
    
    /**
     * isCover is false for the first load and true for reloads after a date pick; it is forwarded
     * to showData.
     */
    private void LoadData(final boolean isCover) {    	
    	 new DailyOrderStatTask(date, AreaCode,Constants.GROUP_LEVEL_PROV, this, new AbstractAsyncCallBack<Map<String, String>>(this) {

    	       	@Override
            public void OperatedSuccess(Map<String, String> obj) {
    	       		showData(obj,isCover);
    	       	}

    	     }).execute();
    }
    
    private void showData(Map<String, String> obj,boolean isCover){
    	
    	// Before the new rows replace it, empties the list the table currently shows.
    	if(isCover && dataList!=null)
    		dataList.clear();
    	
    	// Responses without "_olst" leave the previous table in place.
    	if(obj.get("_olst")!=null){
    		
    		
    		
    		// Column ids must match keys in each parsed row map.
    		String TableTitleStr = "[{'text':'省区','id':'gan','width':'100','type':'text'},"+
    		    			"{'text':'订单数','id':'cnt','width':'100','type':'text'},"+
    		    			"{'text':'订单金额','id':'money','width':'100','type':'text'}"
    		    			+"]";
    		    		    			
    			String FootNum=obj.get("tolnum");
    			
    			String FootMoney=obj.get("totmny");
    			// Built by concatenation, so a missing "tolnum" or "totmny" shows as null in the
    			// footer.
    			String TableFootStr = "[{'text':'合计"+FootNum+"条','id':'gan','width':'100','type':'text'},"+
    										"{'text':'金额:￥"+FootMoney+"','id':'money','width':'200','type':'text'}"+
    										"]";
    			List<TableTitle> titles = TableTitle.fromJson(TableTitleStr);
    			
    			// Each element of "_olst" becomes one province row keyed by column id.
    			dataList=JSON.parseObject(obj.get("_olst").toString(),new TypeReference<List<Map<String,String>>>(){});
    						
    			List<TableFoot> footList = TableFoot.fromJson(TableFootStr);
    			MyTableView TableView = (MyTableView) findViewById(R.id.TableView);
    			// Each load rebinds the whole table and sets the row listener again.
    			TableView.InitData(0, titles, dataList, footList);
    			TableView.setOnTableRowClickListener(this);
    		
    	}
    }
    
    
	private void init() {
		nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = getIntent();
				// Returns result code 1004 along with the intent that launched this activity.
				ProvinceDailyOrderActivity.this.setResult(1004, data);
				ProvinceDailyOrderActivity.this.finish();
			}
		});
		nav.setMiddleText("省区日订单统计");
		
		
				
		// 点击日期按钮弹出日期选择器
        btnDate.setOnClickListener(new View.OnClickListener() {
		           @Override
		           public void onClick(View v) {

		               // The picker always opens on today, not on the date already shown, and its
		               // maximum date is the current moment.
		               new SlideDateTimePicker.Builder(getSupportFragmentManager())
		                       .setListener(listener)
		                       .setInitialDate(new Date())
		                       .setMaxDate(new Date())		                  
		                       .build()
		                       .show();
		           }
	       });
	}
	

	    
    @Override
    public void onClick(Map<String, String> RowData) {
		// The row's "ga" value is forwarded as the "city" extra, together with the day now
		// selected.
		String provin= RowData.get("ga");
         
         Intent intent = new Intent();
         intent.setClass(ProvinceDailyOrderActivity.this, CityDailyOrderActivity.class);
         intent.putExtra("city", provin);
         intent.putExtra("date", date);
         startActivity(intent);    	
    }
    
	private SlideDateTimeListener listener = new SlideDateTimeListener() {
		   @Override
		   public void onDateTimeSet(Date selectDate) {
			   // The picked date is cut to its day, shown on the button, and the table reloads
			   // with isCover true.
			   date=mFormatter.format(selectDate);			   
			   btnDate.setText(date);
			   
			   
			   LoadData(true);
		   }
		   @Override
		   public void onDateTimeCancel() {}
		   
		};
    
}
