/*
 * Shows one month's shop orders for one user as a table, with a month tab and a salesman tab above
 * it that reload the table. onCreate reads the user id and sign name from the launching intent,
 * sets the month to the current yyyy-MM, builds and wires the two filter views, then loads page 1.
 * Each filter pick goes through onRefresh, which rewrites the shared UserID or date field and
 * reloads with isCover true. showData builds the table from the result's "_olst" rows, "tolnum"
 * and "totmny", and a row tap opens OrderDetailActivity for that row's "odcode".
 */
package com.quariren.business.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.async.ShopOrderDetailTask;
import com.quariren.business.controls.table.MyTableView;
import com.quariren.business.controls.table.TableFoot;
import com.quariren.business.controls.table.TableTitle;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.entities.Salesman;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.ShopOrderJsonConverter;
import com.quariren.business.jsonconverter.ShopOrderPageJsonConverter;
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

public class ShopOrderDetailActivity extends BaseActivity implements
		MyTableView.MyTableRowClickListener {

	private AbstractNavLMR nav = null;
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private ExpandTabView expandTabView;
	private LeftFilterView viewLeft;
	private RightFilterView viewRight;
	/**
	 * Page index sent with every load; it starts at 1 and nothing in this class changes it, so
	 * filter reloads also ask for page 1.
	 */
	private int ListViewCurrentIndex = 1;// 加载页码
	/**
	 * Whose orders are loaded: first the "uid" extra, later a salesman's id or "" from onRefresh.
	 */
	private String UserID = null;
	/**
	 * Month filter, first the current month as yyyy-MM and later the text picked in the month tab.
	 */
	private String date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_shoporder);
		// Stored in the shared UserCache because initVaule shows SignName as the second tab title
		// when Sign equals Constants.SIGN.
		UserCache.SignName = getIntent().getStringExtra("uname");
		UserID = getIntent().getStringExtra("uid");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		date = sdf.format(new Date());
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		// The order matters: initView creates the filter views, initVaule puts them in mViewArray
		// and the tab bar, and initListener needs them non-null; LoadData then uses the UserID and
		// date set above.
		initView();
		initVaule();
		initListener();
		init();
		LoadData(ListViewCurrentIndex, false);

	}

	/**
	 * Runs ShopOrderDetailTask with the current UserID, date, page and Constants.PAGE as page
	 * size, and hands the result map to showData on success; isCover true marks a reload that
	 * drops the earlier rows.
	 */
	private void LoadData(int pageindex, final boolean isCover) {
		new ShopOrderDetailTask(UserID, date, pageindex, Constants.PAGE, this,
				new AbstractAsyncCallBack<Map<String, String>>(this) {
					@Override
					public void OperatedSuccess(
							Map<String, String> obj) {
						new ShopOrderJsonConverter()
								.JsonToObjList(obj.get("_olst"));
						new ShopOrderPageJsonConverter()
								.JsonToObj(obj.get("_pgi"));
						showData(obj, isCover);// 数据加载成功，显示在界面
					}
				}).execute();

	}
	/**
	 * Rows of the last successful load; null until one arrives.
	 */
	List<Map<String,String>> dataList=null;

	/**
	 * 数据加载成功，显示数据
	 * 
	 * @param obj
	 *            返回的数据
	 * @param isCover
	 *            是否为重新加载的数据
	 */
	private void showData(Map<String, String> obj, boolean isCover) {
		
		// Empties the previous row list in place, only on a reload and only once a load has
		// succeeded.
		if (isCover && dataList != null) {
			dataList.clear();
		}

		// Without "_olst" the table is not rebuilt and its footer totals are not updated.
		if (obj.get("_olst")!=null) {
			String ordertotal = obj.get("tolnum");
			String total = obj.get("totmny");
					
			// Four columns of widths 110, 110, 130 and 120, 470 in all; the footer uses the same
			// ids and widths in the same order.
			String titleStr = "[{'text':'订单时间','id':'odtm','width':'110','type':'text'},"
					+ "{'text':'买家','id':'buyn','width':'110','type':'text'},"
					+ "{'text':'卖家','id':'seln','width':'130','type':'text'},"
					+ "{'text':'订单金额','id':'money','width':'120','type':'text'},]";

			// Totals are joined in as text: with tolnum "12" and totmny "300.00" the first cell
			// reads 本月订单数:12单 and the third 订单金额:￥300.00, and a missing key shows as "null".
			String footStr = "[{'text':'本月订单数:"
					+ ordertotal+"单','id':'odtm','width':'110','type':'text'},"
					+ "{'text':'','id':'buyn','width':'110','type':'text'},"
					+ "{'text':'订单金额:￥"+total+"','id':'seln','width':'130','type':'text'},"
					+ "{'text':'','id':'money','width':'120','type':'text'},]";

		List<TableTitle> titleList = TableTitle.fromJson(titleStr);
		dataList = JSON.parseObject(obj.get("_olst").toString(),
		  new TypeReference<List<Map<String, String>>>() {});
		List<TableFoot> footList = TableFoot.fromJson(footStr);
 
		MyTableView TableView = (MyTableView) findViewById(R.id.TableView);
		// The table is rebuilt on every successful load, and this activity is set again as its row
		// listener.
		TableView.InitData(2, titleList, dataList, footList);
		TableView.setOnTableRowClickListener(this);
		}
	}

	/**
	 * The back arrow returns result code 1004 with the launching intent and closes the screen.
	 */
	private void init() {
		nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				ShopOrderDetailActivity.this.setResult(1004, intent);
				finish();

			}
		});

	}

	@Override
	public void onClick(Map<String, String> RowData) {
		Intent intent=new Intent();
		intent.setClass(ShopOrderDetailActivity.this, OrderDetailActivity.class);
		intent.putExtra("odtp", "1");
		intent.putExtra("orderDetail", RowData.get("odcode"));
		startActivity(intent);
		
	}

	private void initView() {

		viewLeft = new LeftFilterView(this,
				FilterDataSource.createMonthFilterItems());
		viewRight = new RightFilterView(this,
				FilterDataSource.createSalesmanFilterItems());
	}

	/**
	 * The add order fixes the tab positions, 0 for the month and 1 for the salesman, which
	 * onRefresh relies on. With no Sign, Isman "0" shows the user's own name and "1" shows 业务员; a
	 * Sign equal to Constants.SIGN shows SignName, and any other case leaves the tab bar without
	 * values.
	 */
	private void initVaule() {

		mViewArray.add(viewLeft);
		mViewArray.add(viewRight);
		ArrayList<String> mTextArray = new ArrayList<String>();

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
		// Both listeners ignore the first argument and pass only the shown text to onRefresh.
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
	 * Closes the open dropdown first, then reloads only when the picked text differs from the
	 * tab's title, so picking the current entry again does nothing.
	 */
	private void onRefresh(View view, String showText) {
		expandTabView.onPressBack();

		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {

			expandTabView.setTitle(showText, position);
			
			// A salesman is matched by name in UserCache.SalesmanList, and the first match
			// supplies the new UserID; 全部 sets UserID to "". A name that matches neither still
			// changes the title but loads nothing.
			if (position == 1) {
				List<Salesman> salesmanList = UserCache.SalesmanList;
				for (int i = 0; i < salesmanList.size(); i++) {
					if (showText.equals(salesmanList.get(i).SalesmanName)) {
						UserID = salesmanList.get(i).SalesmanID;
						LoadData(ListViewCurrentIndex,true);

						break;
					}
				}
				if (showText.equals("全部")) {
					UserID = "";
					LoadData(ListViewCurrentIndex,true);
				}
			}
			if (position == 0) { // 日期
				// The picked text becomes the month value sent with the next load.
				date =showText;
				LoadData(ListViewCurrentIndex,true);

			}

		}

	}

	/**
	 * Compares by identity and gives -1 for a view outside mViewArray, which onRefresh ignores.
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
