/*
 * Shows a table ranking salespeople for one month, sorted by either order count or order amount.
 * onCreate sets date to the current month as year-month, builds the left month filter and the
 * right sort filter, registers them as tabs, wires their listeners and loads with OpenType "2".
 * Picking a new value in a filter updates that tab's title, changes date or OpenType, and reloads
 * through ProRankingTask; the "_slst" rows of the reply fill MyTableView. Tapping a row opens
 * ProCountActivity for that person with Constants.SIGN set.
 */
package com.quariren.business.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.async.ProRankingTask;
import com.quariren.business.controls.table.MyTableView;
import com.quariren.business.controls.table.TableFoot;
import com.quariren.business.controls.table.TableTitle;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.ProRankingJsonConverter;
import com.quariren.business.screen.ExpandTabView;
import com.quariren.business.screen.OrderRankingFilterDataSource;
import com.quariren.business.screen.LeftFilterView;
import com.quariren.business.screen.RightFilterView;
import com.quariren.business.services.AbstractAsyncCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

//业务员订单排名
public class ProRankingActivity extends BaseActivity implements
		MyTableView.MyTableRowClickListener {

	// UI
	private ExpandTabView expandTabView;
	private AbstractNavLMR nav = null;
	/**
	 * Position in this list is the tab position that getPositon returns: the left filter is 0 and
	 * the right is 1.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private LeftFilterView viewLeft;
	private RightFilterView viewRight;

	// 变量
	private String OpenType = "2";
	private String date;
	private List<Map<String, String>> dataList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_activity_proranking);

		// A four-digit year, a hyphen and a two-digit month; the same string goes to the task and
		// becomes the first tab title.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		date = sdf.format(new Date());

		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);

		// Order matters: the views must exist before initVaule adds them to the tab bar and before
		// initListener attaches to them.
		initView();
		initVaule();
		initListener();
		init();
		LoadData(false);
	}

	private void LoadData(final boolean isCover) {

		new ProRankingTask(OpenType, date, this,
				new AbstractAsyncCallBack<Map<String, String>>(this) {

					@Override
					public void OperatedSuccess(Map<String, String> obj) {
						new ProRankingJsonConverter()
								.JsonToObjList(obj.get("_slst"));
						showData(obj, isCover);
					}
				}).execute();
	}

	private void showData(Map<String, String> obj, boolean isCover) {
		// On a reload the previous rows are emptied; on the first load dataList is still null, so
		// nothing is cleared.
		if (isCover && dataList != null) {
			dataList.clear();
		}
		// The table is rebuilt only when "_slst" is present; otherwise whatever was shown before
		// stays on screen.
		if (obj.get("_slst") != null) {

			String ordertotal = obj.get("tolnum");
			String total = obj.get("totmny");

			// Each column id is a key looked up in every row map; the header has five columns.
			String titleStr = "[{'text':'业务员','id':'uname','width':'100','type':'text'},"
					+ "{'text':'订单量指标','id':'odnstd','width':'80','type':'text'},"
					+ "{'text':'完成数','id':'odnact','width':'60','type':'text'},"
					+ "{'text':'订单金额指标','id':'odmstd','width':'100','type':'text'},"
					+ "{'text':'完成数','id':'odmact','width':'60','type':'text'},]";

			// The footer repeats the five column ids, putting the total count in the first cell
			// and the total amount in the fourth.
			String footStr = "[{'text':'本月合计"
					+ ordertotal
					+ "条','id':'uname','width':'100','type':'text'},"
					+ "{'text':'','id':'odnstd','width':'80','type':'text'},"
					+ "{'text':'','id':'odnact','width':'60','type':'text'},"
					+ "{'text':'金额:￥"
					+ total
					+ "','id':'odmstd','width':'100','type':'text'},"
					+ "{'text':'','id':'odmact','width':'60','type':'text'},]";

			List<TableTitle> titleList = TableTitle.fromJson(titleStr);

			dataList = JSON.parseObject(obj.get("_slst").toString(),
					new TypeReference<List<Map<String, String>>>() {
					});
			List<TableFoot> footList = TableFoot.fromJson(footStr);

			MyTableView TableView = (MyTableView) findViewById(R.id.TableView);
			TableView.InitData(1, titleList, dataList, footList);
			TableView.setOnTableRowClickListener(this);
		}
	}

	private void init() {
		nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				setResult(1004, intent);
				finish();
			}
		});

	}

	@Override
	public void onClick(Map<String, String> RowData) {
		Intent intent = new Intent();
		intent.setClass(this, ProCountActivity.class);
		// The row map also carries a "uid" key that is not one of the displayed columns.
		intent.putExtra("uid", RowData.get("uid"));
		intent.putExtra("uname", RowData.get("uname"));
		// With Constants.SIGN set, ProCountActivity titles itself with the tapped person's name
		// and hides its ranking button.
		intent.putExtra("sign", Constants.SIGN);
		startActivity(intent);
	}

	private void initView() {

		viewLeft = new LeftFilterView(this,
				OrderRankingFilterDataSource.createMonthFilterItems());

		viewRight = new RightFilterView(this,
				OrderRankingFilterDataSource.createSortFilterItems());
	}

	/**
	 * The initial tab texts, the current month and "订单量排名", match the starting date and OpenType
	 * "2".
	 */
	private void initVaule() {
		mViewArray.add(viewLeft);
		mViewArray.add(viewRight);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add(date);
		mTextArray.add("订单量排名");

		expandTabView.setValue(mTextArray, mViewArray);
		expandTabView.setTitle(date, 0);
		expandTabView.setTitle("订单量排名", 1);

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
	 * Closes the open dropdown, then reloads only when the chosen text differs from the tab title.
	 * For example, choosing "订单金额排名" while the title reads "订单量排名" sets the title, switches
	 * OpenType to "3" and reloads; any other sort text updates the title without loading.
	 */
	private void onRefresh(View view, String showText) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);

			if (position == 0) {
				date = showText;
				LoadData(true);
			}
			if (position == 1) {
				if (showText.equals("订单量排名")) {
					OpenType = "2";
					LoadData(true);
				} else if (showText.equals("订单金额排名")) {
					OpenType = "3";
					LoadData(true);
				}
			}
		}
	}

	/**
	 * Matches by reference, not equals, and returns -1 for a view that was never registered, which
	 * onRefresh then ignores.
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
