/*
 * Shows a monthly brand-deal table with two drop-down filter tabs, one for month and one for
 * salesman. onCreate starts two asynchronous requests at once. The first fetches the salesman
 * list, caches it in UserCache and only then builds the filter views, tab titles and select
 * listeners. The second fetches the deal rows for the current month. Picking a filter value goes
 * through onRefresh, which updates date or UserID and reloads with isCover set, so showData clears
 * the old rows before it rebuilds the table.
 */
package com.quariren.business.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.async.BraDealTask;
import com.quariren.business.async.SalesmanTask;
import com.quariren.business.controls.table.MyTableView;
import com.quariren.business.controls.table.TableFoot;
import com.quariren.business.controls.table.TableTitle;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.entities.Salesman;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.BraDealJsonConverter;
import com.quariren.business.jsonconverter.BraDealPageJsonConverter;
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
 * 品牌交易界面
 */
public class BrandDealActivity extends BaseActivity implements
        MyTableView.MyTableRowClickListener {
    private ExpandTabView expandTabView;
    private LeftFilterView viewLeft;
    private RightFilterView viewRight;
    private AbstractNavLMR nav = null;
    /**
     * Filter views in tab order. An index here is the tab position that getPositon returns and
     * onRefresh switches on: 0 is month, 1 is salesman. It is filled only after the salesman list
     * has loaded.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    /**
     * Page index passed to every BraDealTask. It starts at 1 and nothing here changes it, so each
     * reload asks for the same page.
     */
    private int ListViewCurrentIndex = 1;
    /**
     * Salesman filter sent with each request. It is null until a salesman is picked, then an ID
     * matched from UserCache.SalesmanList, and the empty string after the all entry is picked.
     */
    private String UserID = null;
    /**
     * Month filter as year-month text, the same text the month tab shows as its title.
     */
    private String date;
    private String BrandName;
    private List<Map<String, String>> dataList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_bradeal);

        // The default filter is the current month in yyyy-MM form; it must be set before the first
        // LoadData and before the tab titles are built.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        date = sdf.format(new Date());

        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);

        init();

        // Both tasks run asynchronously and their callbacks can arrive in either order; building
        // the deal table does not wait for the filter tabs.
        LoadSalesman();
        LoadData(ListViewCurrentIndex, false);
    }

    // 加载业务员
    private void LoadSalesman() {
        new SalesmanTask("2", BrandDealActivity.this,
                new AbstractAsyncCallBack<Map<String, Object>>(
                        BrandDealActivity.this) {

                    @Override
                    public void OperatedSuccess(Map<String, Object> obj) {
                        // The list is cached before initView runs, and onRefresh later looks
                        // picked names up in UserCache.SalesmanList.
                        List<Salesman> salesman = new SalesmanJsonConverter()
                                .JsonToObjList(obj.get("_uslst").toString());
                        // 把值放进全局变量里
                        UserCache.SalesmanList = salesman;

                        // 加载完初始化控件
                        initView();
                        // initVaule adds the views that initView created to mViewArray, and
                        // initListener attaches to those same views, so these three calls must
                        // stay in this order.
                        initVaule();
                        initListener();
                    }

                }).execute();
    }

    // 加载交易数据
    private void LoadData(int CurrentIndex, boolean isCover) {
        // Reads the BrandName, UserID and date fields at call time, so onRefresh must update them
        // before calling here.
        new BraDealTask(BrandName, UserID, date, CurrentIndex, Constants.PAGE,
                BrandDealActivity.this,
                new AbstractAsyncCallBack<Map<String, String>>(
                        BrandDealActivity.this) {

                    @Override
                    public void OperatedSuccess(Map<String, String> obj) {
                        new BraDealJsonConverter().JsonToObjList(obj
                                .get("_olst"));
                        new BraDealPageJsonConverter().JsonToObj(obj
                                .get("_pgi"));

                        // showData works from the raw response map, reading "_olst", "tolnum" and
                        // "totmny" directly.
                        showData(obj, isCover);
                    }

                }).execute();
    }

    /**
     * Rebuilds the table from one response. With isCover the previous list is emptied first; if
     * the response then has no "_olst", the list stays empty and the table is not re-initialised.
     */
    private void showData(final Map<String, String> obj, boolean isCover) {

        if (isCover && dataList != null) {
            dataList.clear();
        }
        // 构造表格显示数据
        if (obj.get("_olst") != null) {
            String total = obj.get("tolnum");
            String totalsum = obj.get("totmny");

            String TitleStr = "[{'text':'餐饮名称','id':'bdn','width':'110','type':'text'},{'text':'区域名称','id':'an','width':'110','type':'text'},"
                    + "{'text':'订单数','id':'cnt','width':'120','type':'text'},{'text':'销售额','id':'money','width':'120','type':'text'},]";
            // The footer text embeds the totals: with tolnum "12" and totmny "350.5" the first
            // cell reads 合计12条 and the cell under the order-count column reads 金额:￥350.5. A
            // missing key is joined in as the text null.
            String FootStr = "[{'text':'合计" + total + "条"
                    + "','id':'bdn','width':'110','type':'text'},{'text':'','id':'an','width':'110','type':'text'},"
                    + "{'text':'金额:￥" + totalsum
                    + "','id':'cnt','width':'120','type':'text'},{'text':'','id':'money','width':'120','type':'text'},]";
            List<TableTitle> TableTitles = TableTitle.fromJson(TitleStr);
            // Each load replaces dataList with a new list parsed from the "_olst" JSON array of
            // string maps, keyed by the column ids above.
            dataList = JSON.parseObject(obj.get("_olst").toString(),
                    new TypeReference<List<Map<String, String>>>() {
                    });
            List<TableFoot> TableFoots = TableFoot.fromJson(FootStr);
            MyTableView TableView = (MyTableView) this
                    .findViewById(R.id.TableView);
            TableView.InitData(2, TableTitles, dataList, TableFoots);
            // Row clicks are reported to onClick below, which has an empty body.
            TableView.setOnTableRowClickListener(BrandDealActivity.this);
        }

    }

    // 初始化控件
    private void init() {
        nav = (AbstractNavLMR) findViewById(R.id.top_nav);
        nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = getIntent();
                // Hands back the launching intent with result code 1004 before closing.
                setResult(1004, i);
                BrandDealActivity.this.finish();
            }
        });
    }

    // 点击事件回调函数
    @Override
    public void onClick(Map<String, String> RowData) {

    }

    private void initView() {
        viewLeft = new LeftFilterView(this,FilterDataSource.createMonthFilterItems());
        viewRight = new RightFilterView(this, FilterDataSource.createSalesmanFilterItems());
    }

    private void initVaule() {
        mViewArray.add(viewLeft);
        mViewArray.add(viewRight);
        ArrayList<String> mTextArray = new ArrayList<String>();
        // When Isman is "0", the second tab is titled with the user's own name; when it is "1",
        // the tab shows the generic salesman label. Any other value leaves the tab view without
        // values or titles.
        if (UserCache.Isman.equals("0")) {
            mTextArray.add(date);
            mTextArray.add(UserCache.UserName);
            expandTabView.setValue(mTextArray, mViewArray);
            expandTabView.setTitle(date, 0);
            expandTabView.setTitle(UserCache.UserName, 1);
        }
        if (UserCache.Isman.equals("1")) {
            mTextArray.add(date);
            mTextArray.add("业务员");
            expandTabView.setValue(mTextArray, mViewArray);
            expandTabView.setTitle(date, 0);
            expandTabView.setTitle("业务员", 1);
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

    /**
     * Closes the open drop-down first, then reloads only when the picked text differs from the
     * current tab title, so picking the same value again sends no request.
     */
    private void onRefresh(View view, String showText) {

        expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);

            // Maps the picked salesman name back to its ID. If names repeat, the first match wins.
            if (position == 1) {
                List<Salesman> salesmanList = UserCache.SalesmanList;
                for (int i = 0; i < salesmanList.size(); i++) {
                    if (showText.equals(salesmanList.get(i).SalesmanName)) {
                        UserID = salesmanList.get(i).SalesmanID;
                        LoadData(ListViewCurrentIndex, true);
                        break;
                    }
                }
                // The all entry sets the salesman filter to the empty string rather than back to
                // null.
                if (showText.equals("全部")) {
                    UserID = "";
                    LoadData(ListViewCurrentIndex, true);
                }
            }
            // A month pick uses the shown text directly as the date filter.
            if (position == 0) {
                date = showText;
                LoadData(ListViewCurrentIndex, true);
            }

        }

    }

    /**
     * Matches by identity, not by equals. It returns -1 for a view not in mViewArray, and
     * onRefresh ignores that case.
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
