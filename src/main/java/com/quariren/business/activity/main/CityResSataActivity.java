/*
 * Shows one month's per-city restaurant trade statistics as a table. onCreate reads the city code
 * and month from the launching intent, falling back to the current month, then builds the top bar
 * and a one-tab month filter and calls LoadData. LoadData runs ResGroupStatTask at city level and
 * hands the result map to showData, which builds the column and footer definitions, parses the row
 * list and binds them to MyTableView. Picking a different month in the filter stores it in date
 * and reloads, and tapping a row opens ResDealActivity for that row's city and the month shown.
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
 * 城市交易统计
 *
 */
public class CityResSataActivity  extends BaseFragmentActivity implements MyTableView.MyTableRowClickListener {
    /*顶部导航栏*/
    private AbstractNavLMR nav=null;
    /*筛选栏*/
    private ExpandTabView expandTabView;
    /*筛选条件*/
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private LeftFilterView viewLeft;
    /*城市*/
    private String AreaCode="";
    /*数据集合*/
    private List<Map<String, String>> dataList=null;
    /*日期搜索*/
    private TextView btnDate;
    /**
     * Formats as four-digit year, dash, two-digit month, so month 3 becomes 03; the same pattern
     * gives the default month and the filter tab title.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM");
    /**
     * Month sent to ResGroupStatTask and forwarded to ResDealActivity; set in onCreate and
     * replaced when the filter changes.
     */
    private String date;
    /*日期控件监听*/
    private SlideDateTimeListener listener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date)
        {
            CityResSataActivity.this.date = mFormatter.format(date);
            btnDate.setText(CityResSataActivity.this.date);

            LoadData(true);
        }
        @Override
        public void onDateTimeCancel()
        {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_activity_deal_groupsata);

        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);

        // Without a city extra getStringExtra returns null, so AreaCode becomes null rather than
        // the empty string it started as.
        AreaCode=getIntent().getStringExtra("city");
        date=getIntent().getStringExtra("date");
        // A missing or empty date extra falls back to the current month, so the task always gets a
        // month string.
        if(date==null || "".equals(date)){
            date=mFormatter.format(new Date());
        }

        // init uses date for the filter tab title, so it must run after the default month is set
        // above.
        init();

        LoadData(false);
    }

    /**
     * isCover is final so the callback can read it; it takes effect only on success, since
     * OperatedSuccess is the only method overridden here.
     */
    private void LoadData(final boolean isCover){
        ResGroupStatTask t=new ResGroupStatTask(date,AreaCode,Constants.GROUP_LEVEL_CITY,this,new AbstractAsyncCallBack<Map<String, String>>(this) {
            public void OperatedSuccess(Map<String, String> obj) {
                showData(obj, isCover);
            }
        });
        t.execute();
    }

    private void showData(Map<String, String> obj,boolean isCover) {

        // On a reload the old row list is emptied before a newly parsed list replaces the field;
        // on the first load dataList is still null and nothing is cleared.
        if( isCover && dataList!=null ) {
            dataList.clear();
        }

        // Without an _olst entry no table is built, so the header, rows and footer stay as they
        // were.
        if(obj.get("_olst")!=null) {
            // tolnum and totmny are spliced into the footer labels as text; a missing value is
            // concatenated as the word null.
            String TolNum=obj.get("tolnum");
            String TolMny=obj.get("totmny");

        /*标题*/
            String titleStr = "[{'text':'城市','id':'gan','width':'80','type':'text'}," +
                    "{'text':'餐饮开市数量','id':'opm','width':'100','type':'text'}," +
                    "{'text':'订单数','id':'cnt','width':'80','type':'text'}," +
                    "{'text':'订单金额','id':'money','width':'80','type':'text'}]";
        /*报表尾*/
            String footStr = "[{'text':'合计订单:"+TolNum+"条','id':'gan','width':'160','type':'text'}," +
                    "{'text':'金额:￥"+TolMny+"','id':'money','width':'160','type':'text'}]";

            List<TableTitle> titleList = TableTitle.fromJson(titleStr);
            // _olst holds a JSON array of objects, each parsed into a map from field name to
            // string value.
            dataList = JSON.parseObject(obj.get("_olst"), new TypeReference<List<Map<String, String>>>() {
            });
            List<TableFoot> footList = TableFoot.fromJson(footStr);

            MyTableView TableView = (MyTableView) findViewById(R.id.TableView);
            // The table is re-initialised on every successful load, and this activity is
            // registered again as its row listener.
            TableView.InitData(0, titleList, dataList, footList);
            TableView.setOnTableRowClickListener(this);
        }
    }

    /*初始化筛选条件*/
    private void init()
    {
             /*顶部导航*/
        nav = (AbstractNavLMR) findViewById(R.id.top_nav);
        // Back in the top bar returns result code 1004 with the launching intent and closes the
        // screen.
        nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                setResult(1004,intent);
                finish();
            }
        });
        nav.setMiddleText("市饭店交易统计");

        // The month filter is the only view in mViewArray, so it sits at index 0, which onRefresh
        // treats as the month.
        viewLeft = new LeftFilterView(this, FilterDataSource.createMonthFilterItems());
        mViewArray.add(viewLeft);
        viewLeft.setOnSelectListener(new LeftFilterView.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                onRefresh(viewLeft, showText);
            }
        });

        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add(date);

        expandTabView.setValue(mTextArray, mViewArray);
        expandTabView.setTitle(date, 0);
    }


    private void onRefresh(View view, String showText) {
        // Closes the expanded filter panel before the titles are compared.
        expandTabView.onPressBack();
        int position = getPositon(view);
        // Choosing the month already shown does nothing; a new month replaces date and the table
        // reloads with isCover true.
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
            if( position==0 ){
                date=showText;
                LoadData(true);
            }
        }
    }

    /**
     * Matches by reference against mViewArray and returns -1 for a view that was never added.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(Map<String, String> RowData) {
        // The row's ga value becomes the city extra for ResDealActivity, together with the month
        // currently shown.
        String city=RowData.get("ga");

        Intent intent = new Intent();
        intent.setClass(this, ResDealActivity.class);
        intent.putExtra("city",city);
        intent.putExtra("date",date);
        startActivity(intent);
    }
}
