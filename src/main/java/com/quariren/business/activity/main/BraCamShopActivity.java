/*
 * Lists per-brand shop gift results for one month, filterable by month and salesman. The columns
 * cover order gifts and the monthly, quarterly and yearly cumulative gifts, each with a
 * participant count. Creation formats the current month as "yyyy-MM", hooks up the back button and
 * fires two async requests at once: one for salesmen and one for the first page of results. The
 * salesman callback caches the list in UserCache.SalesmanList and only then builds the two filter
 * views, the tab bar and their listeners, in that order. Each filter choice reaches onRefresh,
 * which updates date or UserID and requests page ListViewCurrentIndex again with isCover true.
 * showData then renders the rows into MyTableView.
 */
package com.quariren.business.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.async.BraCamShopTask;
import com.quariren.business.async.SalesmanTask;
import com.quariren.business.controls.table.MyTableView;
import com.quariren.business.controls.table.TableFoot;
import com.quariren.business.controls.table.TableTitle;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.entities.Salesman;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.BraCamShopJsonConverter;
import com.quariren.business.jsonconverter.CamShopPageJsonConverter;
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

/**
 * Acts as its own row listener. showData registers it on the table after each render.
 */
public class BraCamShopActivity extends BaseActivity implements MyTableView.MyTableRowClickListener {
    private AbstractNavLMR nav = null;
    /**
     * Index matters here: position 0 holds the month view and position 1 the salesman view, and
     * onRefresh branches on that position.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private ExpandTabView expandTabView;
    private LeftFilterView viewLeft;
    private RightFilterView viewRight;
    /**
     * Never changed in the shown code, so the first load and every filter reload all request page
     * 1.
     */
    private int ListViewCurrentIndex = 1;
    private String BrandID;
    /**
     * Starts as null. A named salesman sets it to that salesman's SalesmanID, and "全部" sets it to
     * "".
     */
    private String UserID = null;
    private List<Map<String,String>> dataList=null;
    private String date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as BraCamResActivity, which supplies top_nav, expandtab_view and
        // TableView.
        setContentView(R.layout.layout_activity_bracamres);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        date=sdf.format(new Date()); //当前月
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        init();
        LoadSalesman();
        // Not chained to LoadSalesman. The first result page is requested with the current month
        // and a null UserID while the salesman list may still be loading.
        LoadData(ListViewCurrentIndex,false);

    }
    private void LoadSalesman(){
        new SalesmanTask("2",BraCamShopActivity.this,new AbstractAsyncCallBack<Map<String,Object>>(BraCamShopActivity.this) {
            @Override
            public void OperatedSuccess(Map<String, Object> obj) {
                // The response must carry "_uslst". If it is missing, toString throws and no
                // filter is built.
                List<Salesman> salesman = new SalesmanJsonConverter().JsonToObjList(obj.get("_uslst").toString());
                UserCache.SalesmanList = salesman;
                // These three calls must run in this order: initView creates viewLeft and
                // viewRight, initVaule adds them to the tabs, and initListener attaches listeners
                // to them.
                initView();//初始化分类数据
                initVaule();//初始化界面
                initListener();//加载监听
            }
        }).execute();
    }
    private void LoadData(int pageIndex,final boolean isCover){
        // The request carries the current filter state: date, UserID, BrandID, the page index and
        // the page size from Constants.PAGE.
        new BraCamShopTask(date, UserID, BrandID, pageIndex, Constants.PAGE, BraCamShopActivity.this ,new AbstractAsyncCallBack<Map<String, String>>(this) {
            @Override
            public void OperatedSuccess(Map<String, String> obj) {
                new BraCamShopJsonConverter().JsonToObjList(obj.get("_olst"));
                new CamShopPageJsonConverter().JsonToObj(obj.get("_pgi"));
                // isCover comes from the enclosing call. It is false for the first load and true
                // for every reload from onRefresh.
                showData(obj,isCover);
            }
        }).execute();
    }

    private void showData(Map<String, String> obj,boolean isCover){
        // A reload drops the rows of the old result before the new rows replace them.
        if(isCover && dataList!=null){
            dataList.clear();
        }
        if(obj.get("_olst")!=null){
            // Column ids must match the keys of the row maps from "_olst". The same label "参与人次"
            // is used four times, for the order, monthly, quarterly and yearly counts.
            String strTitle = "[{'text':'品牌商名称','id':'bdn','width':'120','type':'text'}," +
                    "{'text':'订货搭赠','id':'dhqut','width':'120','type':'text'}," +
                    "{'text':'参与人次','id':'dhcnt','width':'120','type':'text'}," +
                    "{'text':'月度累计再赠','id':'ydqut','width':'120','type':'text'}," +
                    "{'text':'参与人次','id':'ydcnt','width':'120','type':'text'}," +
                    "{'text':'季度累计再赠','id':'jdqut','width':'120','type':'text'}," +
                    "{'text':'参与人次','id':'jdcnt','width':'120','type':'text'}," +
                    "{'text':'年度累计再赠','id':'ndqut','width':'120','type':'text'}," +
                    "{'text':'参与人次','id':'ndcnt','width':'120','type':'text'},]";
            // Nine footer cells, one per header column and in the same order. Only the first cell
            // carries text.
            String strFoot="[{'text':'合计条','id':'bdn','width':'120','type':'text'}," +
                    "{'text':'','id':'dhqut','width':'120','type':'text'}," +
                    "{'text':'','id':'dhcnt','width':'120','type':'text'}," +
                    "{'text':'','id':'ydqut','width':'120','type':'text'}," +
                    "{'text':'','id':'ydcnt','width':'120','type':'text'}," +
                    "{'text':'','id':'jdqut','width':'120','type':'text'}," +
                    "{'text':'','id':'jdcnt','width':'120','type':'text'}," +
                    "{'text':'','id':'ndqut','width':'120','type':'text'}," +
                    "{'text':'','id':'ndcnt','width':'120','type':'text'},]";
            List<TableTitle> list = TableTitle.fromJson(strTitle);
            // Each element of "_olst" becomes a map from field name to string value, and dataList
            // then points at the new list.
            dataList = JSON.parseObject(obj.get("_olst").toString(), new TypeReference<List<Map<String, String>>>(){});
            List<TableFoot> tf=TableFoot.fromJson(strFoot);
            final MyTableView TableView = (MyTableView) findViewById(R.id.TableView);
            // Rebuilds the whole table on each successful response, then registers this activity
            // for row taps.
            TableView.InitData(2, list, dataList,tf);
            TableView.setOnTableRowClickListener(this);
        }
    }
    private void init(){
        nav = (AbstractNavLMR) findViewById(R.id.top_nav);
        nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                // Returns result code 1004 with the intent that started this screen, then closes
                // it.
                setResult(1004,intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(Map<String, String> RowData) {

    }

    private void initView() {
        // The month view takes its items from FilterDataSource.createMonthFilterItems and the
        // salesman view from createSalesmanFilterItems.
        viewLeft = new LeftFilterView(this, FilterDataSource.createMonthFilterItems());
        viewRight = new RightFilterView(this, FilterDataSource.createSalesmanFilterItems());
    }

    private void initVaule() {
        /** 给ViewArray设置布局 **/
        mViewArray.add(viewLeft);
        mViewArray.add(viewRight);

        /** 给mTextArray赋值 **/
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add(date);
        mTextArray.add("业务员");
        // Tab i gets label i and view i. The titles set next are the baseline that onRefresh
        // compares each choice against.
        expandTabView.setValue(mTextArray, mViewArray);
        expandTabView.setTitle(date, 0);
        expandTabView.setTitle("业务员", 1);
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
        // Any choice first collapses the open dropdown.
        expandTabView.onPressBack();
        int position = getPositon(view);
        // Only a choice that differs from the tab title triggers work. If tab 0 shows the current
        // month and the same month is chosen again, nothing is sent. Choosing another month makes
        // it the title, replaces date and reloads page 1.
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
            if(position==1){
                List<Salesman> salesman=UserCache.SalesmanList;
                for (int i=0;i<salesman.size();i++){
                    // The lookup is by display name. The first matching entry sets UserID and
                    // starts the load.
                    if(showText.equals(salesman.get(i).SalesmanName)){
                        UserID=salesman.get(i).SalesmanID;
                        LoadData(ListViewCurrentIndex,true);
                        break;
                    }
                }
                // "全部" clears the salesman filter by setting an empty UserID, then reloads.
                if (showText.equals("全部")) {
                    UserID="";
                    LoadData(ListViewCurrentIndex,true);
                }
            }
            if(position==0){
                // The selected month's display text is sent as the date, as is.
                date=showText;
                LoadData(ListViewCurrentIndex,true);
            }
        }
    }
    private int getPositon(View tView) {
        // Compares by reference against the two views held in mViewArray. No match returns -1,
        // which onRefresh skips.
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }
}
