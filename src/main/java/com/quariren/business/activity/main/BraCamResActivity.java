/*
 * Shows a table of brand campaign results for one month, filtered by month and by salesman through
 * a two-tab ExpandTabView. onCreate sets date to the current month as "yyyy-MM", wires the back
 * button and starts two independent async loads: the salesman list and page ListViewCurrentIndex
 * of the results. The filter views, tab titles and listeners are built only when the salesman list
 * arrives, so the filters cannot be used before then. A filter choice goes through onRefresh,
 * which updates date or UserID and reloads with isCover true. showData parses "_olst" into row
 * maps and passes them to MyTableView together with fixed header and footer definitions.
 */
package com.quariren.business.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.async.BraCamResTask;
import com.quariren.business.async.SalesmanTask;
import com.quariren.business.controls.table.MyTableView;
import com.quariren.business.controls.table.TableFoot;
import com.quariren.business.controls.table.TableTitle;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.entities.Salesman;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.BraCamResJsonConverter;
import com.quariren.business.jsonconverter.CamResPageJsonConverter;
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
 * Implements the table's row listener so that showData can register the activity itself on
 * MyTableView.
 */
public class BraCamResActivity extends BaseActivity implements MyTableView.MyTableRowClickListener {
    private AbstractNavLMR nav = null;
    /**
     * Holds the filter views in tab order: index 0 is the month view and index 1 the salesman
     * view. getPositon and onRefresh rely on this order.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private ExpandTabView expandTabView;
    private LeftFilterView viewLeft;
    private RightFilterView viewRight;
    /**
     * Only read in the shown code, so every load asks for page 1.
     */
    private int ListViewCurrentIndex = 1;
    private String BrandID;
    /**
     * Null until a salesman is chosen. It then holds that salesman's SalesmanID, or an empty
     * string after "全部".
     */
    private String UserID = null;
    private List<Map<String,String>> dataList=null;
    /**
     * The month sent to the task: either the formatted current month or the display text of the
     * chosen month item.
     */
    private String date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_bracamres);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        date=sdf.format(new Date()); //当前月
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        init();
        LoadSalesman();
        // Runs alongside LoadSalesman without waiting for it, so the first request uses the
        // current month and a null UserID.
        LoadData(ListViewCurrentIndex,false);

    }
    private void LoadSalesman(){
        new SalesmanTask("2",BraCamResActivity.this,new AbstractAsyncCallBack<Map<String,Object>>(BraCamResActivity.this) {
            @Override
            public void OperatedSuccess(Map<String, Object> obj) {
                // Expects "_uslst" in the response. A missing key makes toString throw before any
                // filter is built.
                List<Salesman> salesman = new SalesmanJsonConverter().JsonToObjList(obj.get("_uslst").toString());
                // Set before the filters are built. onRefresh later reads this list to turn a
                // chosen name into a SalesmanID.
                UserCache.SalesmanList = salesman;
                initView();//初始化分类数据
                initVaule();//初始化界面
                initListener();//加载监听
            }
        }).execute();
    }
    /**
     * isCover is final because the anonymous callback captures it and passes it on to showData.
     */
    private void LoadData(int pageIndex,final boolean isCover){
        new BraCamResTask(date, UserID, BrandID, pageIndex, Constants.PAGE, BraCamResActivity.this ,new AbstractAsyncCallBack<Map<String, String>>(this) {
            @Override
            public void OperatedSuccess(Map<String, String> obj) {
                new BraCamResJsonConverter().JsonToObjList(obj.get("_olst"));
                new CamResPageJsonConverter().JsonToObj(obj.get("_pgi"));
                showData(obj,isCover);
            }
        }).execute();
    }

    private void showData(Map<String, String> obj,boolean isCover){
        // With isCover, the rows of the previous result are cleared before the new list replaces
        // them. A response without "_olst" leaves the table as it was.
        if(isCover && dataList!=null){
            dataList.clear();
        }
        if(obj.get("_olst")!=null){
            // Seven header columns, each 120 wide, given as a single-quoted JSON array that
            // TableTitle.fromJson parses.
            String strTitle = "[{'text':'品牌商名称','id':'bdn','width':'120','type':'text'},{'text':'风暴数量','id':'qut','width':'120','type':'text'},{'text':'参与人次','id':'pcnt','width':'120','type':'text'},{'text':'扫码红包','id':'gift','width':'120','type':'text'},{'text':'激活数量','id':'actn','width':'120','type':'text'},{'text':'中奖数量','id':'usen','width':'120','type':'text'},{'text':'使用数量','id':'husen','width':'120','type':'text'},]";
            // One footer entry for each header column, with the same ids in the same order. Only
            // the first entry has a label.
            String strFoot="[{'text':'合计条','id':'bdn','width':'120','type':'text'},{'text':'','id':'qut','width':'120','type':'text'},{'text':'','id':'pcnt','width':'120','type':'text'},{'text':'','id':'gift','width':'120','type':'text'},{'text':'','id':'actn','width':'120','type':'text'},{'text':'','id':'usen','width':'120','type':'text'},{'text':'','id':'husen','width':'120','type':'text'},]";
            List<TableTitle> list = TableTitle.fromJson(strTitle);
            // fastjson turns the "_olst" text into one string map per row, and dataList is
            // replaced with that list.
            dataList = JSON.parseObject(obj.get("_olst").toString(), new TypeReference<List<Map<String, String>>>(){});
            List<TableFoot> tf=TableFoot.fromJson(strFoot);
            final MyTableView TableView = (MyTableView) findViewById(R.id.TableView);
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
                // Hands the launching intent back with result code 1004, then closes the screen.
                setResult(1004,intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(Map<String, String> RowData) {

    }

    private void initView() {
        // Both views are created here, after the salesman list is cached. initVaule then needs
        // them to exist.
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
        // setValue pairs each label with the view at the same index. The two setTitle calls set
        // the titles that onRefresh later compares against.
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
        // Closes the open dropdown first, whatever was chosen.
        expandTabView.onPressBack();
        int position = getPositon(view);
        // A choice equal to the tab's current title does nothing. For example, picking "全部" while
        // tab 1 already shows "全部" sends no request. Picking it while the tab shows "业务员" sets the
        // title, sets UserID to "" and reloads page 1.
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
            if(position==1){
                List<Salesman> salesman=UserCache.SalesmanList;
                for (int i=0;i<salesman.size();i++){
                    // Matching is by display name. If two salesmen share a name, the first one
                    // decides the filter.
                    if(showText.equals(salesman.get(i).SalesmanName)){
                        UserID=salesman.get(i).SalesmanID;
                        LoadData(ListViewCurrentIndex,true);
                        break;
                    }
                }
                if (showText.equals("全部")) {
                    UserID="";
                    LoadData(ListViewCurrentIndex,true);
                }
            }
            if(position==0){
                // The month item's display text becomes the request date unchanged.
                date=showText;
                LoadData(ListViewCurrentIndex,true);
            }
        }
    }
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            // Compares by reference, so only the exact view instances in mViewArray match. Any
            // other view gives -1, which onRefresh ignores.
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }
}
