/*
 * Shows the order-question list a user opens with an order type in the "odtp" extra, fetching it
 * ten orders at a time with QuestionAsyncTask and paging through XListView's pull-to-refresh and
 * load-more callbacks. Each reply is parsed into orders and page info; showData adds the orders to
 * orderList, and onRefreshed turns load-more off once the last page has arrived. MyListAdapter
 * binds each order row, nests a GoodsListAdapter for its goods, and wires the row's action
 * buttons. Submitting, solving, or returning from the detail screen with the expected result code
 * resets ListViewCurrentIndex to 1 and reloads, replacing the list.
 */
package com.quariren.business.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.activity.detail.OrderDetailActivity;
import com.quariren.business.app.MyApplication;
import com.quariren.business.async.QuestionAsyncTask;
import com.quariren.business.async.SolveQueTask;
import com.quariren.business.async.SubmitManTask;
import com.quariren.business.common.ListViewFuns;
import com.quariren.business.controls.XListView.XListView;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.entities.Goods;
import com.quariren.business.entities.QuestionOrder;
import com.quariren.business.entities.QuestionPage;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.QuePageJsonConverter;
import com.quariren.business.jsonconverter.QuestionJsonConverter;
import com.quariren.business.services.AbstractAsyncCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class QuestionActivity extends BaseActivity implements XListView.IXListViewListener {
private AbstractNavLMR nav=null;
protected XListView listView=null;
/**
 * Taken from the "odtp" extra in onCreate; it selects which orders QuestionAsyncTask fetches and
 * is forwarded unchanged to OrderDetailActivity.
 */
private String OrderType;
private int queryType=0;
/**
 * Backing list handed to every MyListAdapter, so showData's clear and addAll change what the
 * adapter shows once it is notified or replaced.
 */
protected List<QuestionOrder> orderList = null;
protected ArrayAdapter<QuestionOrder> dataAdapter=null;
/**
 * Current page, 1-based; onRefresh and the other reloads set it to 1 and onLoadMore advances it.
 */
private int ListViewCurrentIndex=1;
private ArrayList<View> mViewArray = new ArrayList<View>();
/**
 * One holder type serves both row layouts: order rows fill the order and button fields, goods rows
 * fill only the image and goods text fields.
 */
static class ViewHolder {
	private Button btn_shop_phone;
	private Button btn_restaurant_phone;
	private Button btn_manager_submit;
	private Button btn_question_solve;
	private TextView latest_time;
	private TextView shop_name;
	private TextView order_number;
	private ListView goods_lv;

	private TextView trade_time;
	private TextView restaurant_name;
	private TextView total_number;
	private TextView total_price;
	private TextView express_price;
	private TextView way_payment;
	private TextView question_type;
	private TextView question_descrip;
	private ImageView order_state;
	private ImageView img_detail;
	private TextView all_tv_goods;
	private TextView all_tv_goods_number;
	private TextView all_tv_goods_price;
	private TextView tv_goods_price_unit;
}

/* (non-Javadoc)
 * @see android.app.Activity#onCreate(android.os.Bundle)
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.setContentView(R.layout.layout_activity_question);
	OrderType=this.getIntent().getStringExtra("odtp");
	this.nav=(AbstractNavLMR)this.findViewById(R.id.top_nav);
	this.nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener(){
		@Override
		public void onClick(View v) {
			finish();
		}
	});
	orderList = new ArrayList<QuestionOrder>();
	listView = (XListView) this.findViewById(R.id.lv_all);
    listView.setXListViewListener(this);
    listView.setPullRefreshEnable(true);  
    // isCover can be false here because orderList starts empty and the list has no adapter yet, so
    // showData still creates one.
    LoadData(ListViewCurrentIndex,false);
}
private void LoadData(final int pageIndex,final boolean isCover){
	// Requests page pageIndex with page size 10; the reply map carries the order list JSON under
	// "_olst" and page info JSON under "_pgi".
	QuestionAsyncTask task=new QuestionAsyncTask(OrderType,pageIndex,10,this,new AbstractAsyncCallBack<Map<String,String>>(this){
			@Override
			public void OperatedSuccess(Map<String,String> obj) {
			List<QuestionOrder> orders=new QuestionJsonConverter().JsonToObjList(obj.get("_olst"));
			QuestionPage page=new QuePageJsonConverter().JsonToObj(obj.get("_pgi"));
			showData(orders,isCover);
			// Compares the text forms, so if the requested index and the reply's Pagination are
			// both 3, isLastPage is true and load-more is disabled.
			onRefreshed(String.valueOf(pageIndex).equals(String.valueOf(page.Pagination)));
			}
		});
	task.execute();
}
/**
 * A null result hides the list but keeps any rows already held; an empty non-null result leaves
 * the list visible. A first load or a reload sets a new adapter over orderList, which shows the
 * list from its top; an appended page only reports the change, so the scroll position stays.
 */
private void showData(List<QuestionOrder> data,boolean isCover){
	// Clearing before adding lets a reload replace the rows instead of appending page 1 again
	// after the old pages.
	if(isCover)this.orderList.clear();
	if(data!=null){
		listView.setVisibility(View.VISIBLE);
		orderList.addAll(data);
	}else if(data==null){
		listView.setVisibility(View.GONE);
	}
	if(isCover||listView.getAdapter()==null){
		dataAdapter = new MyListAdapter(this,this.orderList);
		listView.setAdapter(dataAdapter);
	}else{
		dataAdapter.notifyDataSetChanged();
	}
}
@Override  
public void onRefresh() {  
	this.ListViewCurrentIndex=1;  
	LoadData(ListViewCurrentIndex,true);  
	listView.stopRefresh();  
}  
@Override  
public void onLoadMore() {  
	// Advanced before the request so the next page is fetched; isCover false appends its orders
	// after those already shown.
	this.ListViewCurrentIndex++;  
	LoadData(ListViewCurrentIndex,false);  
	listView.stopLoadMore();
}
/**
 * isLastPage true means the last page is loaded, so load-more is turned off.
 */
protected void onRefreshed(boolean isLastPage){
	listView.setRefreshTime("刚刚");
	listView.setPullLoadEnable(!isLastPage);	
	}
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
	// 1004 is both the request code sent to OrderDetailActivity and the result code expected back;
	// only then is the list reloaded from its first page.
	if(requestCode==Constants.REQUEST_CODE_FOR_ORDER_DETAIL&&resultCode==Constants.REQUEST_CODE_FOR_ORDER_DETAIL){
		ListViewCurrentIndex=1;
		LoadData(ListViewCurrentIndex,true);
	}
	super.onActivityResult(requestCode, resultCode, data);
}
/**
 * Passes resource 0 to ArrayAdapter because getView inflates its own row layout rather than
 * relying on the default text view.
 */
public class MyListAdapter extends ArrayAdapter<QuestionOrder> {
	private ArrayAdapter<Goods> goodsAdapter=null;
	private Activity activity = null;
	private LayoutInflater inflater = null;
public MyListAdapter(Activity activity, List<QuestionOrder> listItems) {
	super(activity, 0, listItems);
	this.activity = activity;
	inflater = LayoutInflater.from(this.activity);

}
@Override
public View getView(final int position, View convertView, ViewGroup parent) {
	final QuestionOrder order= getItem(position);

	ViewHolder viewHolder = null;
	// Inflates and looks up views only for a new row; a recycled row reuses the holder stored in
	// its tag.
	if (convertView == null) {
		convertView = inflater.inflate(R.layout.question_list_menu, null);
		viewHolder = new ViewHolder();
		viewHolder.shop_name=(TextView) convertView.findViewById(R.id.all_shop_tv);
		viewHolder.order_number=(TextView) convertView.findViewById(R.id.all_number_tv);
		viewHolder.trade_time=(TextView) convertView.findViewById(R.id.all_trade_tv);
		viewHolder.latest_time=(TextView) convertView.findViewById(R.id.all_request_tv);
		viewHolder.total_number=(TextView) convertView.findViewById(R.id.total_number);
		viewHolder.total_price=(TextView) convertView.findViewById(R.id.tv_total_price);
		viewHolder.express_price=(TextView) convertView.findViewById(R.id.tv_express_price);
		viewHolder.way_payment=(TextView) convertView.findViewById(R.id.tv_way_payment);
		viewHolder.question_type = (TextView) convertView.findViewById(R.id.tv_question_type);
		viewHolder.question_descrip= (TextView) convertView.findViewById(R.id.tv_question_descrip);
		viewHolder.order_state=(ImageView) convertView.findViewById(R.id.all_state_word);
		viewHolder.restaurant_name=(TextView) convertView.findViewById(R.id.all_restaurant_tv);
		viewHolder.btn_shop_phone=(Button) convertView.findViewById(R.id.btn_shop_phone);
		viewHolder.btn_restaurant_phone=(Button) convertView.findViewById(R.id.btn_restaurant_phone);
		viewHolder.btn_manager_submit = (Button) convertView.findViewById(R.id.btn_manager_submit);
		viewHolder.btn_question_solve = (Button) convertView.findViewById(R.id.btn_question_solve);
		viewHolder.goods_lv=(ListView)convertView.findViewById(R.id.goods_lv);
		convertView.setTag(viewHolder);
	} else {
		viewHolder = (ViewHolder) convertView.getTag();
	}
	// A new goods adapter is set on every bind, because a recycled row's nested list would
	// otherwise still show the previous order's goods.
	goodsAdapter = new GoodsListAdapter(QuestionActivity.this,order.GoodsList);
	viewHolder.goods_lv.setAdapter(goodsAdapter);
	ListViewFuns.SetListViewHeight(viewHolder.goods_lv);
	viewHolder.shop_name.setText(order.ShopName);
	viewHolder.order_number.setText(order.OrderId);
	viewHolder.trade_time.setText(order.OrderTime);
	viewHolder.latest_time.setText(order.LatestTime);
	viewHolder.total_number.setText(String.valueOf(order.GoodsNum));
	viewHolder.total_price.setText(String.valueOf(order.TotalMoney));
	viewHolder.express_price.setText(String.valueOf(order.ExpressMoney));
	viewHolder.way_payment.setText(order.PayTypeName);
	viewHolder.question_type.setText(order.QuestionTypeName);
	viewHolder.question_descrip.setText(order.QuestionDescrip);
	viewHolder.restaurant_name.setText(order.RestaurantName);
	// each digit of OperateType enables one action button
	List<String> typeList= new ArrayList<String>();
	// Strips every non-digit so that, for example, "1,3" becomes "13" and yields the entries "1"
	// and "3", showing the manager-submit and restaurant-phone buttons.
	Pattern p = Pattern.compile("[^0-9]");
	String result = p.matcher(order.OperateType).replaceAll("");
	for(int i=0;i<result.length();i++) {
		typeList.add(result.substring(i, i+1));
	}
	// All four buttons are hidden first because a recycled row keeps the visibility set for the
	// order it showed before; only digits 1 to 4 turn one back on, and a repeated digit just sets
	// the same button visible again.
	viewHolder.btn_shop_phone.setVisibility(View.GONE);
	viewHolder.btn_restaurant_phone.setVisibility(View.GONE);
	viewHolder.btn_question_solve.setVisibility(View.GONE);
	viewHolder.btn_manager_submit.setVisibility(View.GONE);
	for(int i=0;i<typeList.size();i++) {
		if(typeList.get(i).equals("1")) {
			viewHolder.btn_manager_submit.setVisibility(View.VISIBLE);
		}
			if (typeList.get(i).equals("2")) {
				viewHolder.btn_question_solve.setVisibility(View.VISIBLE);
			}
		if(typeList.get(i).equals("3")) {
			viewHolder.btn_restaurant_phone.setVisibility(View.VISIBLE);
		}
		if(typeList.get(i).equals("4")) {
			viewHolder.btn_shop_phone.setVisibility(View.VISIBLE);
		}
	}
	// Listeners are set again on every bind so each click captures the order currently bound to
	// this row, not the one a recycled row held earlier.
	viewHolder.btn_shop_phone.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// ACTION_CALL places the call directly instead of opening the dialer, which Android
			// allows only with the CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ order.ShopPhone));
			startActivity(intent);
		}
	});
	viewHolder.btn_restaurant_phone.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ order.RestaurantPhone));
			startActivity(intent);
		}
	});
	viewHolder.btn_manager_submit.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Sends only the order id; the list is reloaded only from OperatedSuccess, so a failed
			// request leaves the rows as they were.
			SubmitManTask task = new SubmitManTask(order.OrderId,QuestionActivity.this, new AbstractAsyncCallBack<Map<String, String>>(QuestionActivity.this) {
				@Override
				public void OperatedSuccess(Map<String, String> obj) {
					Toast.makeText(QuestionActivity.this,"问题提交成功！",Toast.LENGTH_SHORT).show();
					// Reloads from the first page, as a pull does.
					ListViewCurrentIndex=1;
					LoadData(ListViewCurrentIndex,true);
				}
			});
			task.execute();
		}
	});
	viewHolder.btn_question_solve.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Mirrors the manager submit: posts the order id and, on success, shows a toast and
			// reloads from the first page so the solved order's row reflects the new state.
			SolveQueTask task = new SolveQueTask(order.OrderId,QuestionActivity.this, new AbstractAsyncCallBack<Map<String, String>>(QuestionActivity.this) {
				@Override
				public void OperatedSuccess(Map<String, String> obj) {
					Toast.makeText(QuestionActivity.this,"问题解决完毕！",Toast.LENGTH_SHORT).show();
					ListViewCurrentIndex=1;
					LoadData(ListViewCurrentIndex,true);
				}
			});
			task.execute();
		}
	});
	// Tapping anywhere on the row opens the order's detail with its id, the same order type, and
	// "odst" set to "2"; starting it for a result lets onActivityResult reload the list when the
	// detail screen answers with the matching code.
	convertView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(QuestionActivity.this, OrderDetailActivity.class);
			intent.putExtra("orderDetail", order.OrderId);
			intent.putExtra("odtp",OrderType);
			intent.putExtra("odst","2");
			startActivityForResult(intent,Constants.REQUEST_CODE_FOR_ORDER_DETAIL);
		}
	});
	return convertView;
	}
/**
 * Fills the nested goods list of one order row, reusing the shared holder type with only its goods
 * fields set.
 */
private class GoodsListAdapter extends ArrayAdapter<Goods>{
	private Activity activity=null;
	private LayoutInflater inflater=null;
public GoodsListAdapter(Activity activity,List<Goods> goodsList){
	super(activity,0,goodsList);
	this.activity=activity;
	inflater=LayoutInflater.from(this.activity);
}
@Override
public View getView(int position, View convertView, ViewGroup parent) {
	final Goods goods= getItem(position);
	ViewHolder viewHolder=null;
	if(convertView==null){
		convertView=inflater.inflate(R.layout.goods_list_menu, null);
		viewHolder=new ViewHolder();
		viewHolder.img_detail = (ImageView)convertView.findViewById(R.id.im_detail);
		viewHolder.all_tv_goods = (TextView)convertView.findViewById(R.id.all_tv_goods);
		viewHolder.all_tv_goods_number = (TextView)convertView.findViewById(R.id.all_tv_goods_number);
		viewHolder.all_tv_goods_price = (TextView)convertView.findViewById(R.id.all_tv_goods_price);
		viewHolder.tv_goods_price_unit = (TextView)convertView.findViewById(R.id.tv_goods_price_unit);
		convertView.setTag(viewHolder);
	}else{
		viewHolder=(ViewHolder)convertView.getTag();
	}
	// Loads the goods image from its URL with the application's shared large-image options and
	// first-display listener; the text fields are set from the same Goods item.
	ImageLoader.getInstance().displayImage(goods.GoodsImgURL, viewHolder.img_detail,
			MyApplication.UIL.LargeImageOptions, MyApplication.UIL.AnimateFirstListener);
	viewHolder.all_tv_goods.setText(goods.GoodsName);
	viewHolder.all_tv_goods_number.setText(String.valueOf(goods.GoodsAllNum));
	viewHolder.all_tv_goods_price.setText(String.valueOf(goods.CurrentPrice));
	viewHolder.tv_goods_price_unit.setText(goods.Unit);
	return convertView;
}
}
}
}
