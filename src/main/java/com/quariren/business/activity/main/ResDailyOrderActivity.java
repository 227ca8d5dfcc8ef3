/*
 * Shows one day's orders as a table with totals, filterable by date and salesman. onCreate reads
 * the city and date extras, defaulting the date to today, wires the back and date buttons, and
 * starts two tasks. SalesmanTask fills UserCache.SalesmanList and only then builds the salesman
 * filter tab; ResDailyOrderTask fetches the first page of orders. Picking a date or a salesman
 * updates date or UserID and reloads with isCover true. Tapping a row opens that order's detail
 * screen.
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
import com.quariren.business.activity.detail.OrderDetailActivity;
import com.quariren.business.async.ResDailyOrderTask;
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
import com.quariren.business.screen.RightFilterView;
import com.quariren.business.services.AbstractAsyncCallBack;
import com.quariren.business.services.UserCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ResDailyOrderActivity extends BaseFragmentActivity implements  MyTableView.MyTableRowClickListener {
    private AbstractNavLMR nav = null;
    private ExpandTabView expandTabView;
    private RightFilterView viewRight;
    private ArrayList<View> mViewArray = new ArrayList<View>();

    /**
     * Page number sent with every request. It starts at 1, and the date listener resets it to 1;
     * nothing else here changes it.
     */
    private int ListViewCurrentIndex = 1;
    /**
     * Starts null, so the first request carries a null user. Picking a salesman sets that
     * salesman's id, and picking 全部 sets an empty string.
     */
    private String UserID = null;
    private String City = "";
    private String date;

    private TextView btnDate;
    private List<Map<String, String>> dataList = null;
    /**
     * Used both for the default date and for picked dates, so every request date has a four-digit
     * year, then two-digit month and day joined by hyphens.
     */
    private SimpleDateFormat mFormatter=new SimpleDateFormat("yyyy-MM-dd");

    // 常量和变量定义end
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_resdailyorder);
        btnDate = (TextView) findViewById(R.id.BtnDate);
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        City = getIntent().getStringExtra("city");
        date=getIntent().getStringExtra("date");
        // A missing or empty date extra falls back to the current day, so the first request always
        // has a date.
        if (date==null||"".equals(date)){
            date=mFormatter.format(new Date());
        }
        btnDate.setText(date);
        this.init();
        // The filter tab is built only inside the salesman callback, so it appears once that task
        // succeeds, while the order table loads on its own.
        this.LoadSalesman();
        this.LoadData(this.ListViewCurrentIndex, false);
    }

    //加载业务员数据
    private void LoadSalesman() {
        SalesmanTask task = new SalesmanTask("1", ResDailyOrderActivity.this, new AbstractAsyncCallBack<Map<String, Object>>(ResDailyOrderActivity.this) {
            @Override
            public void OperatedSuccess(Map<String, Object> obj) {
                List<Salesman> salesman = new SalesmanJsonConverter().JsonToObjList(obj.get("_uslst").toString());
                // Kept in the shared cache because onRefresh looks up salesman names there. The
                // three init calls that follow must stay in this order: create the filter view,
                // add it to the tab, then attach its listener.
                UserCache.SalesmanList = salesman;
                ResDailyOrderActivity.this.initView();
                ResDailyOrderActivity.this.initVaule();
                ResDailyOrderActivity.this.initListener();
            }
        });
        task.execute();
    }

    // 加载数据
    private void LoadData(int pageIndex, final boolean isCover) {
        // Sends user, date, city, page number and the page size Constants.PAGE. isCover is final
        // so the callback can pass it on to showData.
        ResDailyOrderTask task = new ResDailyOrderTask(this.UserID, this.date, this.City, pageIndex, Constants.PAGE, ResDailyOrderActivity.this, new AbstractAsyncCallBack<Map<String, String>>(ResDailyOrderActivity.this) {
            @Override
            public void OperatedSuccess(Map<String, String> obj) {
                showData(obj, isCover);
            }
        });
        task.execute();
    }

    //显示数据
    private void showData(Map<String, String> obj, boolean isCover) {
        // Cover mode drops earlier rows first. On the first load dataList is still null, so
        // nothing is cleared.
        if (isCover && this.dataList != null) {
            this.dataList.clear();
        }
        // Without an '_olst' entry the table is not redrawn.
        if (obj.get("_olst") != null) {
            String totalNum = obj.get("tolnum");
            String totalMoney = obj.get("totmny");
            String totalSubsidy = obj.get("totsub");
            String titleStr = "[{'text':'时间','id':'time','width':'70','type':'text'},{'text':'买家','id':'bname','width':'80','type':'text'},{'text':'卖家','id':'sname','width':'80','type':'text'},{'text':'金额','id':'money','width':'60','type':'text'},{'text':'补贴','id':'subsidy','width':'60','type':'text'}]";
            // The three footer widths add to 350 (110+120+120), the same as the five header widths
            // (70+80+80+60+60), so the footer spans the table. The server's count, amount and
            // subsidy totals go into its cells.
            String footStr = "[{'text':'合计" + totalNum + "条','id':'time','width':'110','type':'text'},{'text':'金额:￥" + totalMoney + "','id':'sname','width':'120','type':'text'},{'text':'补贴:￥" + totalSubsidy + "','id':'subsidy','width':'120','type':'text'}]";
            List<TableTitle> titleList = TableTitle.fromJson(titleStr);
            // The parsed rows replace dataList as a whole. Each row is a string map whose keys
            // match the column ids; onClick reads 'odcode' from the tapped row.
            this.dataList = JSON.parseObject(obj.get("_olst").toString(), new TypeReference<List<Map<String, String>>>() {
            });
            List<TableFoot> footList = TableFoot.fromJson(footStr);
            MyTableView TableView = (MyTableView) this.findViewById(R.id.TableView);
            TableView.InitData(0, titleList, this.dataList, footList);
            TableView.setOnTableRowClickListener(this);
        }
    }

    //初始化控件
    private void init() {
        nav = (AbstractNavLMR) this.findViewById(R.id.top_nav);
        nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
            @Override
            public void onClick(View v) {
                // Returns result code 1004 with the launching intent. Unlike the chart screen, it
                // leaves UserCache.Sign as it is.
                Intent intent = getIntent();
                ResDailyOrderActivity.this.setResult(1004, intent);
                ResDailyOrderActivity.this.finish();
            }
        });
        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current time and sets the current time as its maximum,
                // so no future date can be chosen. The choice arrives in listener.
                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                        .setListener(listener)
                        .setInitialDate(new Date())
                        .setMaxDate(new Date())
                        .build()
                        .show();
            }
        });
    }

    //时间选择器互动处理
    private SlideDateTimeListener listener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date selectDate) {
            // A new date restarts at page 1 and replaces the rows, keeping whatever salesman is
            // held in UserID.
            date = mFormatter.format(selectDate);
            btnDate.setText(date);
            ListViewCurrentIndex=1;
            LoadData(ListViewCurrentIndex,true);
        }

        @Override
        public void onDateTimeCancel() {
        }
    };

    @Override
    public void onClick(Map<String, String> RowData) {
        // Opens the order detail with type "1" and the row's order code, which is null if the row
        // has no 'odcode' key.
        String OrderCode = RowData.get("odcode");
        Intent intent =new Intent();
        intent.setClass(ResDailyOrderActivity.this, OrderDetailActivity.class);
        intent.putExtra("odtp","1");
        intent.putExtra("orderDetail", OrderCode);
        startActivity(intent);
    }

    private void initView()
    {
        //init right ScreenView
        viewRight = new RightFilterView(this, FilterDataSource.createSalesmanFilterItems());
    }

    private void initVaule()
    {
        //init right ScreenView data
        mViewArray.add(viewRight);
        ArrayList<String> mTextArray=new ArrayList<String>();
        // Isman "0" titles the single tab with the user's own name, and "1" with the generic
        // salesman label. Any other value adds no tab text, and a null Isman would throw on
        // equals.
        if(UserCache.Isman.equals("0")) //业务员
        {
            mTextArray.add(UserCache.UserName);
            expandTabView.setValue(mTextArray, mViewArray);
            expandTabView.setTitle(UserCache.UserName,0);
        }
        if(UserCache.Isman.equals("1")) //领导、管理员
        {
            mTextArray.add("业务员");
            expandTabView.setValue(mTextArray, mViewArray);
            expandTabView.setTitle("业务员",0);
        }
    }

    private void initListener()
    {
        viewRight.setOnSelectListener(new RightFilterView.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                onRefresh(viewRight, showText);
            }
        });
    }

    private void onRefresh(View view, String showText) {
        // Closes the open tab panel first. The update only runs for a known view whose new text
        // differs from the current title, so picking the same entry again does not reload.
        expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
            // Index 0 maps a salesman name to its id, or maps the "all" text to an empty id, then
            // reloads. The date comes from the date button.
            if(position==0){  //业务员
                List<Salesman> salesmanList = UserCache.SalesmanList;
                // The loop stops at the first name that matches, so with duplicate names the first
                // salesman's id wins. If nothing matches and the text is not 全部, UserID stays as
                // it was and nothing reloads.
                for (int i = 0; i < salesmanList.size(); i++) {
                    if (showText.equals(salesmanList.get(i).SalesmanName)) {
                        this.UserID = salesmanList.get(i).SalesmanID;
                        LoadData(ListViewCurrentIndex, true);
                        break;
                    }
                }
                if (showText.equals("全部")) {
                    this.UserID = "";
                    LoadData(ListViewCurrentIndex, true);
                }
            }
        }
    }

    /**
     * Finds the view by reference and returns its index, or -1 if it is absent. Only viewRight is
     * ever added, so it maps to 0.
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
