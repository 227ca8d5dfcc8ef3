/*
 * Shows a monthly ranking table of salespeople's targets against results, with filters for month
 * and ranking type. Unlike the order screen, the filter tabs are built synchronously in onCreate
 * before the first load. Picking a month or a ranking type changes the shared date or OpenType
 * field and reloads through ResRankingTask. Tapping a row opens ResCountActivity for that
 * salesperson.
 */
package com.quariren.business.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.async.ResRankingTask;
import com.quariren.business.controls.table.MyTableView;
import com.quariren.business.controls.table.TableFoot;
import com.quariren.business.controls.table.TableTitle;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.ResRankingJsonConverter;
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

public class ResRankingActivity extends BaseActivity implements MyTableView.MyTableRowClickListener{
	private AbstractNavLMR nav = null;
    private ExpandTabView expandTabView;
    private LeftFilterView viewLeft;
    private RightFilterView viewRight;
    private ArrayList<View> mViewArray = new ArrayList<View>();
    /**
     * Ranking type sent to the task: "1", "2" or "3", set from the right-hand filter text in
     * onRefresh.
     */
    private String OpenType = "1";
    /**
     * Month in the "yyyy-MM" form. It always starts at the current month because this screen reads
     * no date extra.
     */
    private String date;
    private List<Map<String, String>> dataList=null;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_resranking);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		 date = sdf.format(new Date());
		
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		initView();
		initVaule();
		initListener();
		init();
		LoadData(false);
	}
	private void LoadData(final boolean isCover) {
		new ResRankingTask(OpenType, date, this, new AbstractAsyncCallBack<Map<String, String>>(this) {
			@Override
			public void OperatedSuccess(Map<String, String> obj) {
				new ResRankingJsonConverter().JsonToObjList(obj.get("_slst"));
				   showData(obj,isCover);
			}
		}).execute();
	}
	/**
	 * Needs "_slst" to redraw. It builds seven header columns, pairing each target column with its
	 * achieved column. The footer concatenates "tolnum" into the first cell and "totmny" into the
	 * fourth: "tolnum" 5 puts 5 in the first cell.
	 */
	private void showData(Map<String, String> obj,boolean isCover){
		if (isCover && dataList != null)
			dataList.clear();
            if (obj.get("_slst")!=null) {
            	    String ordertotal=obj.get("tolnum");
            	    String total=obj.get("totmny");
		     	  String titleStr="[{'text':'业务员','id':'uname','width':'100','type':'text'},{'text':'开户指标','id':'opastd','width':'60','type':'text'},{'text':'完成数','id':'opaact','width':'60','type':'text'},{'text':'订单量指标','id':'odnstd','width':'100','type':'text'},{'text':'完成数','id':'odnact','width':'60','type':'text'},{'text':'订单金额指标','id':'odmstd','width':'100','type':'text'},{'text':'完成数','id':'odmact','width':'80','type':'text'},]";
			      String footStr="[{'text':'本月合计"+ordertotal+"条','id':'uname','width':'100','type':'text'},{'text':'','id':'opastd','width':'60','type':'text'},{'text':'','id':'opaact','width':'60','type':'text'},{'text':'金额:￥"+total+"','id':'odnstd','width':'100','type':'text'},{'text':'','id':'odnact','width':'60','type':'text'},{'text':'','id':'odmstd','width':'100','type':'text'},{'text':'','id':'odmact','width':'80','type':'text'},]";
		          List<TableTitle> titleList = TableTitle.fromJson(titleStr);
		          dataList = JSON.parseObject(obj.get("_slst").toString(),new TypeReference<List<Map<String, String>>>(){});
		          List<TableFoot> footList= TableFoot.fromJson(footStr);
		          MyTableView TableView    = (MyTableView) findViewById(R.id.TableView);
		          // The row maps come straight from the "_slst" JSON, so they keep fields that are
		          // not shown as columns, such as the "uid" read in onClick.
		          TableView.InitData(1, titleList, dataList,footList);
		          TableView.setOnTableRowClickListener(this);
            }
	}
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
	/**
	 * Forwards the tapped row's "uid" and "uname" plus Constants.SIGN. Each "_slst" object must
	 * carry "uid" for the next screen to receive a non-null id.
	 */
	@Override
	public void onClick(Map<String, String> RowData) {
		Intent intent = new Intent();
		intent.setClass(this, ResCountActivity.class);
		intent.putExtra("uid", RowData.get("uid"));
		intent.putExtra("uname", RowData.get("uname"));
		intent.putExtra("sign", Constants.SIGN);
		startActivity(intent);
	}
    private void initView() {
        viewLeft = new LeftFilterView(this,RankingFilterDataSource.createMonthFilterItems());
        
        viewRight = new RightFilterView(this,RankingFilterDataSource.createSortFilterItems());
    }
 
 
    /**
     * Index 0 is the month view and index 1 the ranking view; onRefresh switches on these
     * positions. The second tab's first title is "开户排名", which matches none of the three texts
     * tested in onRefresh.
     */
    private void initVaule() {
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
     * Runs only for a registered view whose chosen text differs from its current title. Position 0
     * replaces the month; position 1 maps the three ranking texts to OpenType 1, 2 or 3. Any other
     * text changes the title but does not reload.
     */
    private void onRefresh(View view, String showText) {
    	expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
        	expandTabView.setTitle(showText, position);
        	if(position==0){
        		date=showText;
        		LoadData(true);
        	}
            if(position==1){
            	if(showText.equals("开户数排名")){
                	OpenType="1";
                	 LoadData(true);
                }else if(showText.equals("订单量排名")){
                	OpenType="2";
                	LoadData(true);
                }else if(showText.equals("订单金额排名")){
                	OpenType="3";
                	LoadData(true);
                }
            }
        }
    }
    /**
     * Finds the view's index by reference in mViewArray and returns -1 when it is absent.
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
