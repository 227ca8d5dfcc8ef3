/*
 * Shows one month's restaurant trade totals for each province in a table, and lets the user open
 * one province's detail. onCreate sets date to the current month, reads the "city" extra into
 * AreaCode and calls init to set up the nav bar and the month filter tab. It then calls LoadData,
 * which runs ResGroupStatTask at province level; the task's success callback hands the response
 * map to showData to build the table. Picking a different month reloads the table with isCover
 * true. Tapping a row opens CityResSataActivity with that row's "ga" value and the current date.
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
import com.quariren.business.async.ResGroupStatTask;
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

/**
 * 各省餐饮交易汇总统计
 *
 */
public class ProvResSataActivity extends BaseFragmentActivity implements
		MyTableView.MyTableRowClickListener {
    private AbstractNavLMR nav = null;
    /**
     * Filter panels in tab order; a panel's index here is the tab position that getPositon returns
     * and expandTabView titles use.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private LeftFilterView viewLeft;
    
    private String UserID = null;
    private String date;
    private String AreaCode = "";
    /**
     * Row maps last shown in the table; replaced on every successful load.
     */
    private List<Map<String, String>> dataList=null;
    private TextView btnDate;
    /**
     * Keeps only year and month, so date always holds a month key in yyyy-MM form.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM");
    private ExpandTabView expandTabView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
	super.onCreate(savedInstanceState);
	setContentView(R.layout.layout_activity_deal_groupsata);
	// The current month is both the first query key and the initial tab title.
	date=mFormatter.format(new Date());
	expandTabView = (ExpandTabView)findViewById(R.id.expandtab_view);
	
	Intent intent = getIntent();
	// Replaces the empty default and is null if the launcher passed no "city" extra.
	AreaCode=intent.getStringExtra("city");
	
	// init reads expandTabView and date, so both must be assigned before this call.
	init();        
    LoadData(false);
    }    
    
    /**
     * isCover is passed through to showData: false for the first load, true when a new month is
     * chosen.
     */
    private void LoadData(final boolean isCover) {    	
    	 new ResGroupStatTask(date, AreaCode,Constants.GROUP_LEVEL_PROV, this, new AbstractAsyncCallBack<Map<String, String>>(this) {

    	       	@Override
            public void OperatedSuccess(Map<String, String> obj) {
    	       		showData(obj,isCover);
    	       	}

    	     }).execute();
    }
    
    private void showData(Map<String, String> obj,boolean isCover){
    	
    	// On a reload, empties the list the table was bound to before a new list replaces it.
    	if(isCover && dataList!=null)
    		dataList.clear();
    	
    	// A response without "_olst" leaves the table as it was.
    	if(obj.get("_olst")!=null){
    		    		
    		// Each column id must match a key in the row maps parsed from "_olst", or that column
    		// has nothing to show.
    		String TableTitleStr = "[{'text':'省区','id':'gan','width':'80','type':'text'},"+
    		    			"{'text':'餐饮开市数量','id':'opm','width':'100','type':'text'},"+
    		    			"{'text':'订单数','id':'cnt','width':'80','type':'text'},"+
    		    			"{'text':'订单金额','id':'money','width':'80','type':'text'}"+
    		    			"]";
    		   
    			String FootNum=obj.get("tolnum");
    			
    			String FootMoney=obj.get("totmny");
    			// Plain string concatenation, so a missing "tolnum" or "totmny" appears as the
    			// text null in the footer.
    			String TableFootStr = "[{'text':'合计订单:"+FootNum+"条','id':'gan','width':'160','type':'text'},"+
    										"{'text':'金额:￥"+FootMoney+"','id':'money','width':'160','type':'text'}"+
    										"]";
    			List<TableTitle> titles = TableTitle.fromJson(TableTitleStr);
    			
    			// Parses the "_olst" JSON text into one map per province row, keyed by column id.
    			dataList=JSON.parseObject(obj.get("_olst").toString(),new TypeReference<List<Map<String,String>>>(){});
    						
    			List<TableFoot> footList = TableFoot.fromJson(TableFootStr);
    			MyTableView TableView = (MyTableView) findViewById(R.id.TableView);
    			// The table is rebound on every load, and the row listener is set again each time.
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
				// Hands result code 1004 back along with the intent that started this activity.
				ProvResSataActivity.this.setResult(1004, data);
				ProvResSataActivity.this.finish();
			}
		});
		nav.setMiddleText("省区饭店交易统计");
		
		viewLeft = new LeftFilterView(this, FilterDataSource.createMonthFilterItems());
		mViewArray.add(viewLeft);
		viewLeft.setOnSelectListener(new LeftFilterView.OnSelectListener() {
			@Override
			public void getValue(String distance, String showText) {
				// Only the display text is used; it becomes both the tab title and the new month.
				onRefresh(viewLeft, showText);
			}
		});
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add(date);
		// One tab title and one panel, so the month filter sits at position 0.
		expandTabView.setValue(mTextArray, mViewArray);
		
		expandTabView.setTitle(date,0);
	}
	
	private void onRefresh(View view, String showText) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		// Reloads only for a known panel whose text changed. Reselecting the month already shown
		// does nothing.
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
			if(position==0){
				date=showText;
				LoadData(true);
			}
		}
	}
	
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			// Matches by identity, so only panels added to mViewArray are found; any other view
			// gives -1.
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}
	    
    @Override
    public void onClick(Map<String, String> RowData) {
		String provin= RowData.get("ga");
         
         Intent intent = new Intent();
         intent.setClass(ProvResSataActivity.this, CityResSataActivity.class);
         intent.putExtra("city", provin);
         intent.putExtra("date", date);
         startActivity(intent);    	
    }

	/**
	 * Formats the chosen date down to its month, shows it on btnDate and reloads with isCover
	 * true.
	 */
	private SlideDateTimeListener listener = new SlideDateTimeListener() {
		   @Override
		   public void onDateTimeSet(Date selectDate) {
			   date=mFormatter.format(selectDate);			   
			   btnDate.setText(date);
			   
			   LoadData(true);
		   }
		   @Override
		   public void onDateTimeCancel() {}
		   
		};
    
}
