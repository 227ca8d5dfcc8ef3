/*
 * Shows daily order statistics grouped at city level for one day, with a date button that opens a
 * picker. onCreate takes the area code and date from the launching intent, falls back to today
 * when no date is given, and loads the table once. Picking a new date reloads with isCover set, so
 * showData clears the old rows. Tapping a row opens ResDailyOrderActivity for that row's area and
 * the same date.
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
 * 市日订单统计
 */
public class CityDailyOrderActivity extends BaseFragmentActivity implements
        MyTableView.MyTableRowClickListener {
    private AbstractNavLMR nav = null;
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private String UserID = null;
    private String date;
    private String AreaCode = "";
    private List<Map<String, String>> dataList = null;
    /**
     * Formats both the fallback date and every picked date; a date that arrives in the intent is
     * used exactly as given.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
    private TextView btnDate;

    /**
     * The field is created before onCreate runs, but it only fires after a pick, by which time
     * btnDate has been found.
     */
    private SlideDateTimeListener listener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            // Stores the pick in the outer field, which the parameter shadows here, shows it on
            // the button and reloads with the old rows replaced.
            CityDailyOrderActivity.this.date = mFormatter.format(date);
            btnDate.setText(CityDailyOrderActivity.this.date);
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
        setContentView(R.layout.layout_activity_deal_stat);

        btnDate = (TextView) findViewById(R.id.BtnDate);

        // getStringExtra gives null when the extra is absent, so the empty-string default is then
        // replaced by null.
        AreaCode = getIntent().getStringExtra("city");
        date = getIntent().getStringExtra("date");
        // A missing or empty date falls back to today in yyyy-MM-dd form.
        if (date == null || "".equals(date)) {
            date = mFormatter.format(new Date());
        }
        btnDate.setText(date);

        // init must come after btnDate is found, because it attaches the picker to that button.
        init();

        LoadData(false);
    }

    /**
     * Queries daily order statistics for the selected date at city level, for the AreaCode extra
     * (the login region when absent).
     */
    private void LoadData(boolean isCover) {
        new DailyOrderStatTask(date, AreaCode, Constants.GROUP_LEVEL_CITY,
                CityDailyOrderActivity.this,
                new AbstractAsyncCallBack<Map<String, String>>(
                        CityDailyOrderActivity.this) {

                    @Override
                    public void OperatedSuccess(Map<String, String> obj) {
                        showData(obj, isCover);
                    }

                }).execute();
    }

    private void showData(final Map<String, String> obj, boolean isCover) {

        // With isCover the previous list is emptied first; if the response has no "_olst", the
        // table is not re-initialised.
        if (isCover && dataList != null) {
            dataList.clear();
        }
        // 构造表格显示数据
        if (obj.get("_olst") != null) {
            String total = obj.get("tolnum");
            String totalsum = obj.get("totmny");

            String TitleStr = "[{'text':'城市','id':'gan','width':'100','type':'text'}"
                    + ",{'text':'订单数','id':'cnt','width':'100','type':'text'}"
                    + ",{'text':'订单金额','id':'money','width':'100','type':'text'}]";
            // The footer cells, 100 and 200 wide, together span the three 100-wide title columns.
            // With tolnum "8" and totmny "90" they read 合计8条 and 金额:￥90.
            String FootStr = "[{'text':'合计" + total + "条"
                    + "','id':'gan','width':'100','type':'text'}"
                    + ",{'text':'金额:￥" + totalsum
                    + "','id':'money','width':'200','type':'text'}]";
            List<TableTitle> TableTitles = TableTitle.fromJson(TitleStr);
            dataList = JSON.parseObject(obj.get("_olst").toString(),
                    new TypeReference<List<Map<String, String>>>() {
                    });
            List<TableFoot> TableFoots = TableFoot.fromJson(FootStr);
            MyTableView TableView = (MyTableView) this
                    .findViewById(R.id.TableView);
            TableView.InitData(0, TableTitles, dataList, TableFoots);
            TableView.setOnTableRowClickListener(CityDailyOrderActivity.this);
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
                CityDailyOrderActivity.this.finish();
            }
        });
        nav.setMiddleText("市日订单统计");

        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today and cannot go past today, whatever date the
                // button currently shows.
                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                        .setListener(listener).setInitialDate(new Date())
                        .setMaxDate(new Date()).build().show();
            }
        });
    }

    // 点击事件回调函数
    @Override
    public void onClick(Map<String, String> RowData) {
        // The clicked row's "ga" value becomes the child screen's area code; a row without it
        // sends a null city extra.
        String ga = RowData.get("ga");
        Intent intent = new Intent();
        intent.setClass(CityDailyOrderActivity.this, ResDailyOrderActivity.class);
        intent.putExtra("city", ga);
        intent.putExtra("date", date);
        startActivity(intent);
    }
}
