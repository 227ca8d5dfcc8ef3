/*
 * Shows a paged list of orders for one order state, with pull-to-refresh, load-more, and call and
 * detail actions for each order. onCreateView reads the state from the fragment arguments, builds
 * the filter tabs, which stay hidden, and loads page 1. Later loads come from a pull, load-more,
 * the fragment becoming visible, or a return from the order detail screen. Each load runs
 * GetOrderListTask with OrderType, queryType, the page index and size 10; its callback parses the
 * orders and page info, hands the orders to showData and sets whether more pages can load.
 * MyListAdapter binds each order row and fills a nested goods list through GoodsListAdapter, and
 * ViewHolder serves both row kinds.
 */
package com.quariren.business.activity.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.activity.detail.OrderDetailActivity;
import com.quariren.business.app.MyApplication;
import com.quariren.business.async.GetOrderListTask;
import com.quariren.business.common.ListViewFuns;
import com.quariren.business.controls.XListView.XListView;
import com.quariren.business.entities.Order;
import com.quariren.business.entities.WarGoods;
import com.quariren.business.entities.WarningPage;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.OrderJsonConverter;
import com.quariren.business.jsonconverter.WarPageJsonConverter;
import com.quariren.business.screen.ExpandTabView;
import com.quariren.business.screen.FilterDataSource;
import com.quariren.business.screen.LeftFilterView;
import com.quariren.business.screen.RightFilterView;
import com.quariren.business.services.AbstractAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public class StateAllFragment extends Fragment implements XListView.IXListViewListener{
	/**
	 * Order type sent with each load and passed to the detail screen; fixed at "1" in
	 * onCreateView.
	 */
	private String OrderType;
	private ExpandTabView expandTabView;
	private LeftFilterView viewLeft;
	private RightFilterView viewRight;
	protected XListView listView = null;
	/**
	 * Parsed from the "state" argument; it stays 0 until onCreateView, so setUserVisibleHint loads
	 * nothing before then, nor ever for state 0.
	 */
	private int queryType = 0; // 查询状态类（S）
	
	protected List<Order> orderList = null;
	protected ArrayAdapter<Order> dataAdapter = null;
	/**
	 * 1-based page number sent with page size 10; reset to 1 on pull-to-refresh and other reloads,
	 * and incremented on load-more.
	 */
	private int ListViewCurrentIndex = 1;
	/**
	 * Filter views in tab order, searched by getPositon.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_state_all, container, false);
		// The "state" argument must be a string of digits, or parseInt throws.
		queryType = Integer.parseInt(getArguments().getString("state"));
		expandTabView = (ExpandTabView) v.findViewById(R.id.expandtab_view); 	
		// The filter tabs are built and wired below but stay hidden, and their choices only
		// retitle the tabs.
		expandTabView.setVisibility(View.GONE);
		OrderType = "1";
		initView();
		initVaule();
		initListener();
		orderList = new ArrayList<Order>();
		// LoadData's callback uses listView, so it is found and wired before the first load.
		listView = (XListView)v.findViewById(R.id.lv_all);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		LoadData(ListViewCurrentIndex,false);
		return v;
	}	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if((isVisibleToUser)&&(queryType != 0)){
			// Reloads from the first page, as a pull does, so that paging starts over.
			ListViewCurrentIndex=1;
			LoadData(ListViewCurrentIndex,true);
		}
	}
	/**
	 * pageIndex is kept for the callback's last-page check; isCover tells showData whether to
	 * replace or append.
	 */
	private void LoadData(final int pageIndex,final boolean isCover){
		
		// The hosting activity is cast to IProgressDialog, so it must implement that interface.
		GetOrderListTask task =new GetOrderListTask(OrderType,queryType,pageIndex,10,(IProgressDialog)getActivity(),
				new AbstractAsyncCallBack<Map<String,String>>(getActivity()){
					
					@SuppressWarnings("unchecked")
					@Override
					public void OperatedSuccess(Map<String, String> obj) {
						List<Order> orders = new OrderJsonConverter().JsonToObjList(obj.get("_olst"));
						WarningPage page=new WarPageJsonConverter().JsonToObj(obj.get("_pgi"));
						showData(orders,isCover);
						// The page counts as the last when its index equals the _pgi Pagination
						// value as text; e.g. page 3 with Pagination 3 turns load-more off, while
						// page 2 leaves it on.
						onRefreshed(String.valueOf(pageIndex).equals(String.valueOf(page.Pagination)));
					}
		});
		task.execute();
	}
	/**
	 * 显示数据
	 */
	@SuppressWarnings("deprecation")
	protected void showData(List<Order> data,boolean isCover) {
		// A reload empties the list first, so even a null result leaves no earlier orders.
		if(isCover){
			orderList.clear();
		}
		if (data != null) {
			listView.setVisibility(View.VISIBLE);
			orderList.addAll(data);
		}else if(data==null){
			listView.setVisibility(View.GONE);
		}

		// A first load or a reload sets a new adapter, which shows the list from its top; an
		// appended page only reports the change, so the scroll position stays.
		if (isCover || listView.getAdapter() == null) {
			dataAdapter = new MyListAdapter(getActivity(), orderList);
			listView.setAdapter(dataAdapter);
		} else {
			dataAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onRefresh() {
		// Starts over from page 1 and replaces the list; the header is stopped right after the
		// load starts, not in the callback.
		ListViewCurrentIndex=1;
		LoadData(ListViewCurrentIndex, true);
		listView.stopRefresh();
	}


	@Override
	public void onLoadMore() {
		// Advances the page and appends its orders; the footer is stopped right after the load
		// starts.
		ListViewCurrentIndex++;
		LoadData(ListViewCurrentIndex, false);
		listView.stopLoadMore();
	}
	/**
	 * 下拉更新
	 */
	protected void onRefreshed(boolean isLastPage) {
		listView.setRefreshTime("刚刚");
		listView.setPullLoadEnable(!isLastPage);
	}
	private void initView() {
		viewLeft = new LeftFilterView(getActivity(), FilterDataSource.createMonthFilterItems());
		viewRight = new RightFilterView(getActivity(), FilterDataSource.createSalesmanFilterItems());
	}

	private void initVaule() {
		// add item value
		mViewArray.add(viewLeft);
		mViewArray.add(viewRight);

		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("所属商圈");
		mTextArray.add("快递员");
		
		expandTabView.setValue(mTextArray, mViewArray);
		expandTabView.setTitle("所属商圈", 0);
		expandTabView.setTitle("快递员", 1);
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
	 * Overload of the pull-refresh callback, used by the filter views: it closes the drop-down and
	 * retitles the tab when the choice differs, without reloading.
	 */
	private void onRefresh(View view, String showText) {
		expandTabView.onPressBack();
		
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}
	}

	/**
	 * Reference match into mViewArray; returns -1 when the view is not one of the filters.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Holds the views of either an order row or a goods row; each adapter fills and reads only its
	 * own fields, and the holder is stored as the row's tag for reuse.
	 */
	static class ViewHolder {
		private TextView express_price;

		private ListView goods_lv;
		private TextView shop_name;
		private TextView order_number;

		private TextView latest_time;
		private TextView total_number;
		private TextView total_price;

		private TextView way_payment;
		private ImageView order_state;
		private TextView restaurant_name;
		private TextView trade_time;
		// 按钮
		private Button btn_shop_phone;
		private Button btn_restaurant_phone;
		private Button btn_express_phone;
		private Button btn_back_order;
		private Button btn_accept;
		private Button btn_express_local;
		private Button btn_express_localm;
		private Button btn_assign;
		// 商品
		private TextView all_tv_goods;
		private TextView all_tv_goods_number;
		private TextView tv_goods_price_unit;
		private TextView all_tv_goods_price;
		private ImageView img_detail;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The detail screen is started with REQUEST_CODE_FOR_ORDER_DETAIL, and a result code of
		// that same value reloads from page 1.
		if (requestCode == Constants.REQUEST_CODE_FOR_ORDER_DETAIL
					&& resultCode == Constants.REQUEST_CODE_FOR_ORDER_DETAIL) {
				ListViewCurrentIndex=1;
				LoadData(ListViewCurrentIndex,true);
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Binds orders to all_list_menu rows, reusing recycled rows through ViewHolder.
	 */
	public class MyListAdapter extends ArrayAdapter<Order> {
		private ArrayAdapter<WarGoods> goodsAdapter = null;
		private Activity activity = null;
		private LayoutInflater inflater = null;
		private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		public MyListAdapter(Activity activity, List<Order> listItems) {
			super(activity, 0, listItems);
			this.activity = activity;
			this.inflater = LayoutInflater.from(this.activity);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final Order order = getItem(position);
			ViewHolder viewHolder;
			// A new row is inflated and its views looked up once; a recycled row gives them back
			// from its tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.all_list_menu, null);
				viewHolder = new ViewHolder();

				// 店铺
				viewHolder.shop_name = (TextView) convertView
						.findViewById(R.id.all_shop_tv);
				viewHolder.order_number = (TextView) convertView
						.findViewById(R.id.all_number_tv);
				viewHolder.trade_time = (TextView) convertView
						.findViewById(R.id.all_trade_tv);
				viewHolder.latest_time = (TextView) convertView
						.findViewById(R.id.all_request_tv);
				viewHolder.total_number = (TextView) convertView
						.findViewById(R.id.total_number);
				viewHolder.total_price = (TextView) convertView
						.findViewById(R.id.tv_total_price);

				viewHolder.express_price = (TextView) convertView
						.findViewById(R.id.tv_express_price);

				viewHolder.way_payment = (TextView) convertView
						.findViewById(R.id.tv_way_payment);
				viewHolder.order_state = (ImageView) convertView
						.findViewById(R.id.all_state_word);

				viewHolder.restaurant_name = (TextView) convertView
						.findViewById(R.id.all_restaurant_tv);

				viewHolder.btn_shop_phone = (Button) convertView
						.findViewById(R.id.btn_shop_phone);
				viewHolder.btn_restaurant_phone = (Button) convertView
						.findViewById(R.id.btn_restaurant_phone);
				viewHolder.btn_express_phone = (Button) convertView
						.findViewById(R.id.btn_express_phone);

				viewHolder.goods_lv = (ListView) convertView
						.findViewById(R.id.goods_lv);
				convertView.setTag(viewHolder);
			} else {
				
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// A new goods adapter is built on every bind so the nested list shows this order's
			// goods; SetListViewHeight is called only after that adapter is set.
			goodsAdapter = new GoodsListAdapter(StateAllFragment.this.getActivity(), order.GoodsList);
			viewHolder.goods_lv.setAdapter(goodsAdapter);
			ListViewFuns.SetListViewHeight(viewHolder.goods_lv);
			viewHolder.shop_name.setText(order.ShopName);
			viewHolder.order_number.setText(order.OrderId);
			viewHolder.trade_time.setText(order.OrderTime);
			viewHolder.latest_time
					.setText(order.LatestTime);
			viewHolder.total_number.setText(String.valueOf(order.GoodsNum));
			viewHolder.total_price.setText(String
					.valueOf(order.TotalMoney));
			viewHolder.express_price.setText(String
					.valueOf(order.ExpressMoney));
			viewHolder.way_payment.setText(order.PayTypeName);
			viewHolder.restaurant_name.setText(order.RestaurantName);
			
			// String 类型 转成 ArrayList
			List<String> typeList = new ArrayList<String>();
			// Strips everything but digits and keeps each digit as one entry; e.g. an OperateType
			// of "1,3" becomes "13" and then ["1", "3"], which shows the restaurant and express
			// call buttons.
			Pattern p = Pattern.compile("[^0-9]");
			String result = p.matcher(order.OperateType).replaceAll("");
			for (int i = 0; i < result.length(); i++) {
				typeList.add(result.substring(i, i + 1));
			}
			// All three buttons are hidden first because a recycled row keeps the visibility left
			// by the order it showed before.
			viewHolder.btn_shop_phone.setVisibility(View.GONE);
			viewHolder.btn_restaurant_phone.setVisibility(View.GONE);
			viewHolder.btn_express_phone.setVisibility(View.GONE);
			for (int i = 0; i < typeList.size(); i++) {
				if (typeList.get(i).equals("3")) {
					viewHolder.btn_express_phone.setVisibility(View.VISIBLE);
				}
				if (typeList.get(i).equals("1")) {
					viewHolder.btn_restaurant_phone
							.setVisibility(View.VISIBLE);
				}
				if (typeList.get(i).equals("2")) {
					viewHolder.btn_shop_phone.setVisibility(View.VISIBLE);
				}
			}
			// 根据订单状态判断显示
			if (order.State == Constants.ORDER_DISTRIBUTION) {
				viewHolder.order_state
						.setImageResource(R.drawable.img_distribution);
			} else if (order.State == Constants.ORDER_ORDER) {
				viewHolder.order_state.setImageResource(R.drawable.img_order);
			} else if (order.State == Constants.ORDER_DELIVERY) {
				viewHolder.order_state
						.setImageResource(R.drawable.img_delivery);
			} else if (order.State == Constants.ORDER_DISPATCH) {
				viewHolder.order_state
						.setImageResource(R.drawable.img_dispatch);
			} else if (order.State == Constants.ORDER_WARN) {
				viewHolder.order_state.setImageResource(R.drawable.img_warn);
			}

			// Listeners are set again on each bind so they call the numbers of the order now in
			// the row; ACTION_CALL dials the number at once.
			viewHolder.btn_shop_phone.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + order.ShopPhone));
					startActivity(intent);
				}
			});
			viewHolder.btn_restaurant_phone
					.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							Intent intent = new Intent(Intent.ACTION_CALL, Uri
									.parse("tel:" + order.RestaurantPhone));
							startActivity(intent);
						}
					});
			viewHolder.btn_express_phone
					.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							Intent intent = new Intent(Intent.ACTION_CALL, Uri
									.parse("tel:" + order.ExpressPhone));
							startActivity(intent);
						}
					});
			// Tapping the row opens the detail screen through the fragment, so its result comes
			// back to onActivityResult here.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(StateAllFragment.this.getActivity(),OrderDetailActivity.class);
					intent.putExtra("orderDetail", order.OrderId);
					intent.putExtra("odtp", OrderType);
					StateAllFragment.this.startActivityForResult(intent,Constants.REQUEST_CODE_FOR_ORDER_DETAIL);
				}
			});

			return convertView;

		}

		/**
		 * Binds one order's WarGoods to goods_list_menu rows, using the goods fields of the shared
		 * ViewHolder.
		 */
		private class GoodsListAdapter extends ArrayAdapter<WarGoods> {

			private Activity activity = null;
			private LayoutInflater inflater = null;

			public GoodsListAdapter(Activity activity,
					List<WarGoods> goodsList) {
				super(activity, 0, goodsList);
				this.activity = activity;
				this.inflater = LayoutInflater.from(this.activity);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				WarGoods goods = getItem(position);
				ViewHolder viewHolder;
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.goods_list_menu,
							null);
					viewHolder = new ViewHolder();
					viewHolder.img_detail = (ImageView) convertView
							.findViewById(R.id.im_detail);
					viewHolder.all_tv_goods = (TextView) convertView
							.findViewById(R.id.all_tv_goods);

					viewHolder.all_tv_goods_number = (TextView) convertView
							.findViewById(R.id.all_tv_goods_number);
					viewHolder.all_tv_goods_price = (TextView) convertView
							.findViewById(R.id.all_tv_goods_price);
					viewHolder.tv_goods_price_unit = (TextView) convertView
							.findViewById(R.id.tv_goods_price_unit);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				// The goods image loads through the shared ImageLoader with the application's
				// large-image options and first-display listener.
				ImageLoader.getInstance().displayImage(goods.GoodsImgURL, viewHolder.img_detail,
						 MyApplication.UIL.LargeImageOptions, 
						MyApplication.UIL.AnimateFirstListener);
				viewHolder.all_tv_goods.setText(goods.GoodsName);
				viewHolder.all_tv_goods_number.setText(String
						.valueOf(goods.GoodsAllNum));
				viewHolder.all_tv_goods_price.setText(String
						.valueOf(goods.CurrentPrice));
				viewHolder.tv_goods_price_unit.setText(goods.Unit);
				return convertView;
			}
		}

	}
	
}
