/*
 * Shows a month's table of merchant accounts for one salesperson, or for all of them. onCreate
 * reads the "uid" and "uname" extras, sets the month filter to the current yyyy-MM, builds a
 * two-tab filter bar (month, salesman), wires the listeners and the back button, and then fetches
 * page 1. Each fetch runs BraAccountDetailTask with the current UserID and date, and its success
 * callback passes the result map to showData, which rebuilds the table. Picking a different month
 * or salesman updates date or UserID and fetches again, so both fields are shared state between
 * the listeners and the callbacks.
 */
package com.quariren.business.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.async.BraAccountDetailTask;
import com.quariren.business.controls.table.MyTableView;
import com.quariren.business.controls.table.TableFoot;
import com.quariren.business.controls.table.TableTitle;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.entities.Salesman;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.BraAccountJsonConverter;
import com.quariren.business.jsonconverter.BraAccountPageJsonConverter;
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

public class BraAccountDetailActivity extends BaseActivity implements MyTableView.MyTableRowClickListener {
    private AbstractNavLMR nav = null;
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private LeftFilterView viewLeft;
    private RightFilterView viewRight;
    private ExpandTabView expandTabView;
    /**
     * Page index passed to every fetch; it starts at 1 and nothing here changes it, so every
     * reload asks for page 1.
     */
    private int ListViewCurrentIndex = 1;

    /**
     * Salesperson filter sent to the task: the "uid" extra at first, then the chosen salesman's
     * ID, or "" after "全部" is picked.
     */
    private String UserID = null;
    /**
     * Month filter in yyyy-MM form; it also serves as the left tab's title.
     */
    private String date;

    /**
     * List集合数据
     */
    private List<Map<String, String>> dataList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_activity_shopaccount);
        // SignName is static and initVaule reads it for the right tab title, so it must be set
        // before initVaule runs.
        UserCache.SignName = getIntent().getStringExtra("uname");
        UserID = getIntent().getStringExtra("uid");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        date = sdf.format(new Date());
        // Looked up before initVaule, which calls setValue and setTitle on it.
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        // The order matters: initView creates the filter views that initVaule puts into mViewArray
        // and initListener attaches to, and LoadData runs last so the first fetch uses the extras
        // and the current month.
        initView();
        initVaule();
        initListener();
        init();
        LoadData(ListViewCurrentIndex, false);
    }

    /**
     * The parameters are final so the anonymous callback can capture isCover and pass it on to
     * showData.
     */
    private void LoadData(final int pageIndex, final boolean isCover) {
        new BraAccountDetailTask(UserID, date, pageIndex, Constants.PAGE, this,
                new AbstractAsyncCallBack<Map<String, String>>(this) {
                    @Override
                    public void OperatedSuccess(Map<String, String> obj) {
                        // The converters' return values are unused; showData parses "_slst" again
                        // from the map itself.
                        new BraAccountJsonConverter().JsonToObjList(obj.get("_slst"));
                        new BraAccountPageJsonConverter().JsonToObj(obj.get("_pgi"));
                        showData(obj, isCover);
                    }
                }).execute();
    }

    /**
     * Without "_slst" the table is left untouched. Otherwise it builds the title and footer specs,
     * parses the rows into string maps, and hands them to the table view.
     */
    private void showData(Map<String, String> obj, boolean isCover) {
        if (isCover && dataList != null) {
            dataList.clear();
        }
        if (obj.get("_slst") != null) {
            String total = obj.get("tolnum");
            // Each "id" pairs a column with a row-map key, and the footer reuses the same ids so
            // its cells line up under the columns; for example, with tolnum "12" the first footer
            // cell reads 本月开户12户.
            String titleStr = "[{'text':'商家名称','id':'an','width':'120','type':'text'},{'text':'开户时间','id':'opatm','width':'120','type':'text'},{'text':'是否购买','id':'isfee','width':'120','type':'text'},]";
            String footStr = "[{'text':'本月开户" + total + "户','id':'an','width':'120','type':'text'},{'text':'','id':'opatm','width':'120','type':'text'},{'text':'','id':'isfee','width':'120','type':'text'},]";
            List<TableTitle> titleList = TableTitle.fromJson(titleStr);
            dataList = JSON.parseObject(obj.get("_slst").toString(), new TypeReference<List<Map<String, String>>>() {
            });
            // Rewrites the isfee codes in place: "1" becomes 是 and "0" becomes 否, while any other
            // value is shown as it is.
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).get("isfee").equals("1")) {
                    dataList.get(i).put("isfee", "是");
                } else if (dataList.get(i).get("isfee").equals("0")) {
                    dataList.get(i).put("isfee", "否");
                }
            }
            List<TableFoot> footList = TableFoot.fromJson(footStr);
            MyTableView TableView = (MyTableView) findViewById(R.id.TableView);
            TableView.InitData(2, titleList, dataList, footList);
            TableView.setOnTableRowClickListener(this);
        }
    }

    private void init() {
        nav = (AbstractNavLMR) findViewById(R.id.top_nav);
        nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                // Returns result code 1004 with the launching intent before closing.
                setResult(1004, intent);
                //关闭Activity
                finish();
            }
        });
    }

    /**
     * Row clicks are accepted but do nothing on this screen.
     */
    @Override
    public void onClick(Map<String, String> RowData) {

    }

    private void initView() {
        // The order in which these views are added to mViewArray decides the tab positions: month
        // is 0 and salesman is 1.
        viewLeft = new LeftFilterView(this, FilterDataSource.createMonthFilterItems());
        viewRight = new RightFilterView(this, FilterDataSource.createSalesmanFilterItems());
    }

    private void initVaule() {
        mViewArray.add(viewLeft);
        mViewArray.add(viewRight);
        ArrayList<String> mTextArray = new ArrayList<String>();
        // With no Sign, Isman "0" puts the user's own name on the right tab and "1" puts the label
        // 业务员 there; when Sign equals Constants.SIGN, the right tab shows SignName. If no case
        // matches, setValue is never called.
        if (UserCache.Sign == null) {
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
        } else if (UserCache.Sign.equals(Constants.SIGN)) {
            mTextArray.add(date);
            mTextArray.add(UserCache.SignName);
            expandTabView.setValue(mTextArray, mViewArray);
            expandTabView.setTitle(date, 0);
            expandTabView.setTitle(UserCache.SignName, 1);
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

    private void onRefresh(View view, String showText) {
        // Closes the open dropdown before the selection is applied.
        expandTabView.onPressBack();
        int position = getPositon(view);
        // Only a change of selection reloads: picking the tab's current title again does nothing,
        // and a view that isn't in mViewArray (-1) is ignored.
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
            if (position == 1) {
                List<Salesman> salesmanList = UserCache.SalesmanList;
                // The first salesman of that name sets UserID and reloads; "全部" clears UserID
                // and reloads.
                for (int i = 0; i < salesmanList.size(); i++) {
                    if (showText.equals(salesmanList.get(i).SalesmanName)) {
                        UserID = salesmanList.get(i).SalesmanID;
                        LoadData(ListViewCurrentIndex, true);
                        break;
                    }
                }
                if (showText.equals("全部")) {
                    UserID = "";
                    LoadData(ListViewCurrentIndex, true);
                }
            }
            if (position == 0) {
                // The month item's display text becomes the new yyyy-MM filter.
                date = showText;
                LoadData(ListViewCurrentIndex, true);
            }

        }
    }

    /**
     * Matches by reference, which gives the tab index used by setTitle and getTitle.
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
