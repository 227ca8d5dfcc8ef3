/*
 * Shows monthly merchant trade statistics grouped at city level, with a single drop-down tab of
 * months. onCreate reads the area code and month from the launching intent, defaults to the
 * current month, builds the tab in init and loads the table. Choosing a different month closes the
 * drop-down, updates date and reloads with isCover set. Tapping a row opens ShopDealActivity for
 * that row's area and the current month.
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
import com.quariren.business.async.MerGroupStatTask;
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
 * 商家交易统计市级
 */
public class CityMerSataActivity extends BaseFragmentActivity implements
        MyTableView.MyTableRowClickListener {
    private ExpandTabView expandTabView;
    private LeftFilterView viewLeft;
    private AbstractNavLMR nav = null;
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private String UserID = null;
    private String date;
    private String AreaCode = "";
    /**
     * Month precision: the fallback date and the tab title both use year-month text.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM");
    private List<Map<String, String>> dataList = null;
    private TextView btnDate;

    private SlideDateTimeListener listener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            CityMerSataActivity.this.date = mFormatter.format(date);
            btnDate.setText(CityMerSataActivity.this.date);
            LoadData(true);
        }

        // OptionalMethod
        @Override
        public void onDateTimeCancel() {
            // Overriding this method is optional
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_deal_groupsata);
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);

        // getStringExtra gives null when the extra is absent, which replaces the empty-string
        // default.
        AreaCode = getIntent().getStringExtra("city");
        date = getIntent().getStringExtra("date");
        // A missing or empty month falls back to the current month.
        if (date == null || "".equals(date)) {
            date = mFormatter.format(new Date());
        }

        // init needs expandTabView and date already set, because it uses date as the title of the
        // only tab.
        init();

        LoadData(false);
    }

    private void LoadData(boolean isCover) {
        // Reads date and AreaCode at call time, so onRefresh must set date before calling here.
        new MerGroupStatTask(date, AreaCode, Constants.GROUP_LEVEL_CITY, CityMerSataActivity.this,
                new AbstractAsyncCallBack<Map<String, String>>(
                        CityMerSataActivity.this) {
                    @Override
                    public void OperatedSuccess(Map<String, String> obj) {
                        showData(obj, isCover);
                    }

                }).execute();
    }

    private void showData(final Map<String, String> obj, boolean isCover) {

        // With isCover the previous list is emptied first; a response without "_olst" leaves it
        // empty and the table is not re-initialised.
        if (isCover && dataList != null) {
            dataList.clear();
        }
        // 构造表格显示数据
        if (obj.get("_olst") != null) {
            String total = obj.get("tolnum");
            String totalsum = obj.get("totmny");

            String TitleStr = "[{'text':'城市','id':'gan','width':'80','type':'text'}"
                    + ",{'text':'商家开市数量','id':'opm','width':'100','type':'text'}"
                    + ",{'text':'订单数','id':'cnt','width':'80','type':'text'}"
                    + ",{'text':'订单金额','id':'money','width':'80','type':'text'}]";
            // The totals are embedded in the footer text: with tolnum "12" and totmny "350.5" the
            // cells read 合计订单:12条 and 金额:￥350.5.
            String FootStr = "[{'text':'合计订单:" + total + "条"
                    + "','id':'gan','width':'160','type':'text'}"
                    + ",{'text':'金额:￥" + totalsum
                    + "','id':'money','width':'160','type':'text'}]";
            List<TableTitle> TableTitles = TableTitle.fromJson(TitleStr);
            dataList = JSON.parseObject(obj.get("_olst").toString(),
                    new TypeReference<List<Map<String, String>>>() {
                    });
            List<TableFoot> TableFoots = TableFoot.fromJson(FootStr);
            MyTableView TableView = (MyTableView) this
                    .findViewById(R.id.TableView);
            TableView.InitData(0, TableTitles, dataList, TableFoots);
            TableView.setOnTableRowClickListener(CityMerSataActivity.this);
        }

    }

    // 初始化控件
    private void init() {
        nav = (AbstractNavLMR) findViewById(R.id.top_nav);
        nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = getIntent();
                setResult(1004, i);
                CityMerSataActivity.this.finish();
            }
        });
        nav.setMiddleText("市商家交易统计");

        // The month view is the only entry in mViewArray, so its tab position is 0.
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

        // mTextArray and mViewArray must line up by index, with one title for the one view.
        expandTabView.setValue(mTextArray, mViewArray);
        expandTabView.setTitle(date, 0);

    }

    private void onRefresh(View view, String showText) {

        // Closes the open drop-down before checking the pick.
        expandTabView.onPressBack();
        int position = getPositon(view);
        // If the same month is picked again, the title does not change and no request is sent.
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
            if (position == 0) {
                date = showText;
                LoadData(true);
            }

        }
    }

    /**
     * Matches by identity and returns -1 for an unregistered view, which onRefresh ignores.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    // 点击事件回调函数
    @Override
    public void onClick(Map<String, String> RowData) {
        // The row's "ga" value is passed on as the shop screen's city, together with the month
        // shown here.
        String ga = RowData.get("ga");

        Intent intent = new Intent();
        intent.setClass(CityMerSataActivity.this, ShopDealActivity.class);

        intent.putExtra("city", ga);
        intent.putExtra("date", date);
        startActivity(intent);
    }

}
