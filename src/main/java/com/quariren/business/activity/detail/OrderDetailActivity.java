/*
 * Shows one order's full detail screen. onCreate reads the order ID, type and state from the
 * launching intent, and init binds every view and the back button. LoadData then runs
 * OrderDetailTask, whose success callback parses five JSON strings from the result map and hands
 * each one to a show method. showOrder decides which action buttons appear from the order's
 * operate-type digits and the passed state. Those buttons run their own tasks and then call
 * LoadData again, so the whole screen refreshes after each action. Goods rows are drawn by the
 * inner MyListAdapter with a ViewHolder cache.
 */
package com.quariren.business.activity.detail;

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
import com.quariren.business.app.MyApplication;
import com.quariren.business.async.OrderDetailTask;
import com.quariren.business.async.SolveQueTask;
import com.quariren.business.async.SubmitManTask;
import com.quariren.business.controls.ListViewUtils;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.entities.GoodDetail;
import com.quariren.business.entities.OrderDetail;
import com.quariren.business.entities.PromotionDetail;
import com.quariren.business.entities.RestaurantDetail;
import com.quariren.business.entities.ShopDetail;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.GoodDetailJsonConverter;
import com.quariren.business.jsonconverter.OrderDetailJsonConverter;
import com.quariren.business.jsonconverter.PromotionJsonConverter;
import com.quariren.business.jsonconverter.RestaurantDetailJsonConverter;
import com.quariren.business.jsonconverter.ShopDetailJsonConverter;
import com.quariren.business.services.AbstractAsyncCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 
 * 功能描述：我的订单-订单详情
 *
 */
public class OrderDetailActivity extends BaseActivity {

	private ImageView img_back;
	private TextView all_restaurant_tv,all_shop_tv,all_number_tv,all_trade_tv,all_request_tv,tv_way_payment,all_tv_coupon,tv_integral_money,
		all_tv_sales_promotion,tv_gradeoff_money,all_tv_dispatch_price,all_tv_invoice_name,all_tv_remark_name,all_tv_goods_number,tv_total_price;
	private TextView all_restaurant_address,all_shop_address;
	private Button btn_express_phone;
	private Button restaurant_phone,shop_phone,btn_manager_submit,btn_question_solve;
	private AbstractNavLMR nav = null;
	/**
	 * Three intent extras are read in onCreate. OrderState may be null, for example when the
	 * screen is opened from ProOrderDetailActivity, which sets only orderDetail and odtp.
	 */
	private String orderID = null;
	private String OrderType = null;
	private String OrderState = null;
	/**
	 * A new adapter is created on every load, so a reload after an action replaces the rows
	 * instead of appending to them.
	 */
	private ArrayAdapter<GoodDetail> goodAdapter = null;
	private ListView goods_lv;
	private ImageView all_state_word;			//订单状态
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_orderdet);
		
		//获取intent传递过来的orderID
		orderID =getIntent().getStringExtra("orderDetail");
		// The type and state are passed unchanged to OrderDetailTask, and the state also controls
		// which buttons showOrder makes visible.
		OrderType =getIntent().getStringExtra("odtp");
		OrderState =getIntent().getStringExtra("odst");
		
		//初始化控件
		init();
		
		//加载数据
		LoadData();
	}
	
	/**
	 * Must run before LoadData, since every show method writes into the views found here.
	 */
	private void init() {
		all_restaurant_tv =(TextView) findViewById(R.id.all_restaurant_tv);
		all_restaurant_address =(TextView) findViewById(R.id.all_restaurant_address);
		restaurant_phone =(Button) findViewById(R.id.btn_restaurant_phone);
		all_shop_tv = (TextView) findViewById(R.id.all_shop_tv);
		all_shop_address = (TextView) findViewById(R.id.all_shop_address);
		shop_phone = (Button) findViewById(R.id.btn_shop_phone);
		all_number_tv = (TextView) findViewById(R.id.all_number_tv);
		all_trade_tv = (TextView) findViewById(R.id.all_trade_tv);
		all_request_tv = (TextView) findViewById(R.id.all_request_tv);
		tv_way_payment = (TextView) findViewById(R.id.tv_way_payment);
		all_tv_coupon = (TextView) findViewById(R.id.all_tv_coupon);
		tv_integral_money = (TextView) findViewById(R.id.tv_integral_money);
		tv_gradeoff_money = (TextView) findViewById(R.id.tv_gradeoff_money);
		all_tv_sales_promotion = (TextView) findViewById(R.id.all_tv_sales_promotion);
		all_tv_dispatch_price = (TextView) findViewById(R.id.all_tv_dispatch_price);
		all_tv_invoice_name = (TextView) findViewById(R.id.all_tv_invoice_name);
		all_tv_remark_name = (TextView) findViewById(R.id.all_tv_remark_name);
		all_tv_goods_number = (TextView) findViewById(R.id.all_tv_goods_number);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		all_state_word =(ImageView)findViewById(R.id.all_state_word);
		btn_manager_submit = (Button) findViewById(R.id.btn_manager_submit);
		btn_question_solve = (Button) findViewById(R.id.btn_question_solve);
		btn_express_phone =(Button)findViewById(R.id.btn_express_phone);
		goods_lv =(ListView)findViewById(R.id.goods_lv);
		nav = (AbstractNavLMR) this.findViewById(R.id.top_nav);
		// Returns the launching intent as result data with Constants.REQUEST_CODE_FOR_ORDER_DETAIL
		// as the result code, then closes the screen.
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				setResult(Constants.REQUEST_CODE_FOR_ORDER_DETAIL, intent);
				OrderDetailActivity.this.finish();
			}
		});
	}
	
	/**
	 * Called from onCreate and again after each successful submit or solve action; each call
	 * starts a new task and rebuilds every section from fresh data.
	 */
	private void LoadData(){
		new OrderDetailTask(OrderType,OrderState,orderID, this, new AbstractAsyncCallBack<Map<String, String>>(this) {
			@Override
			public void OperatedSuccess(Map<String, String> obj) {
				//初始化实体类
				RestaurantDetailJsonConverter adiJC =new RestaurantDetailJsonConverter();
				// Keys _adi, _madi, _odi, _gdlst and _gflst hold the restaurant, shop, order,
				// goods list and promotion list JSON, and each converter parses one of them.
				final RestaurantDetail restaurantDetail=adiJC.JsonToObj(obj.get("_adi"));
				ShopDetailJsonConverter madiJC =new ShopDetailJsonConverter();
				final ShopDetail shopDetail =madiJC.JsonToObj(obj.get("_madi"));
				OrderDetailJsonConverter odJC =new OrderDetailJsonConverter();
				final OrderDetail orderDetail =odJC.JsonToObj(obj.get("_odi"));
				GoodDetailJsonConverter gdlstJC =new GoodDetailJsonConverter();
				final List<GoodDetail>goodDetailList =gdlstJC.JsonToObjList(obj.get("_gdlst"));
				PromotionJsonConverter gflstJC =new PromotionJsonConverter();
				final List<PromotionDetail>promotionDetail =gflstJC.JsonToObjList(obj.get("_gflst"));
				
				// The show calls run only after all five parses have finished.
				showRestaurant(restaurantDetail);
				showShop(shopDetail);
				showOrder(orderDetail);
				showGoods(goodDetailList);
				showPromotion(promotionDetail);
			}
		}).execute();
	}
	/**
	 * 显示优惠促销
	 * @param promotionDetail
	 */
	private void showPromotion(List<PromotionDetail> promotionDetail) {
		// At most three promotions are shown, one per line; with four entries only items 0 to 2
		// appear. An empty list clears the text so promotions from an earlier load do not remain.
		if(promotionDetail.size()>2){
		String promotion1 = promotionDetail.get(0).SalePromotion;
		String promotion2 = promotionDetail.get(1).SalePromotion;
		String promotion3 = promotionDetail.get(2).SalePromotion;
		all_tv_sales_promotion.setText(promotion1+"\n"+promotion2+"\n"+promotion3);	
		}else if(promotionDetail.size()==2){
			String promotion1 = promotionDetail.get(0).SalePromotion;
			String promotion2 = promotionDetail.get(1).SalePromotion;
			all_tv_sales_promotion.setText(promotion1+"\n"+promotion2);	
		}else if(promotionDetail.size()==1){
			String promotion = promotionDetail.get(0).SalePromotion;
			all_tv_sales_promotion.setText(promotion);	
		}else if(promotionDetail.size()==0){
			all_tv_sales_promotion.setText("");	
			}
		}
	
	/**
	 * 显示配货列表
	 * @param goodsDetailList
	 */
	private void showGoods(List<GoodDetail> goodsDetailList) {	
		goodAdapter =new MyListAdapter(this, goodsDetailList);
		goods_lv.setAdapter(goodAdapter);
		// Runs after setAdapter, so the helper works with the rows of the new adapter.
		ListViewUtils.setListViewHeightBasedOnChildren(goods_lv);
	}
	
	/**
	 * 显示订单信息
	 * @param orderDetail
	 */
	private void showOrder(final OrderDetail orderDetail) {
		// String.valueOf turns each numeric field into text; if a field is an int, passing it
		// straight to setText would look it up as a string resource ID instead.
		all_number_tv.setText(orderDetail.OrderId);
		all_trade_tv.setText(orderDetail.OrderTime);
		all_request_tv.setText(orderDetail.LatestTime);
		tv_way_payment.setText(orderDetail.PayTypeName);
		all_tv_coupon.setText(String.valueOf(orderDetail.CouponMoney));
		tv_integral_money.setText(String.valueOf(orderDetail.IntegralMoney));
		tv_gradeoff_money.setText(String.valueOf(orderDetail.GradeOffMoney));
		all_tv_dispatch_price.setText(String.valueOf(orderDetail.Freight));
		all_tv_invoice_name.setText(orderDetail.Invoice);
		all_tv_remark_name.setText(orderDetail.Remark);
		all_tv_goods_number.setText(String.valueOf(orderDetail.GoodsNum));
		tv_total_price.setText(String.valueOf(orderDetail.PayMoney));	
		
		List<String>typeList = new ArrayList<String>();
		Pattern p = Pattern.compile("[^0-9]");
		// OperateType is reduced to its digits and each digit becomes one code: "1,2,5" becomes
		// "125", then ["1","2","5"]. A two-digit value such as 12 splits into 1 and 2. OperateType
		// must be non-null because the matcher is built from it directly.
		String result= p.matcher(orderDetail.OperateType).replaceAll("");
		for (int i = 0; i < result.length(); i++) {
			typeList.add(result.substring(i,i+1));
		}
		
		// All three buttons start hidden, so a reload after an action hides any button the new
		// data no longer allows.
		btn_manager_submit.setVisibility(View.GONE);
		btn_question_solve.setVisibility(View.GONE);
		btn_express_phone.setVisibility(View.GONE);
		
		{
			// With no state extra, only code 3 shows the express phone button. With state "2",
			// codes 1, 2 and 5 show submit, solve and express; any other state leaves all three
			// hidden. Example: state "2" with codes [1,5] shows submit and express.
			if(OrderState==null){
				for (int i = 0; i < typeList.size(); i++) {
					if(typeList.get(i).equals("3"))
					{
						btn_express_phone.setVisibility(View.VISIBLE);
					}
				}
			}else {
			if(OrderState.equals("2")){
				for (int i = 0; i < typeList.size(); i++) {
					if(typeList.get(i).equals("1"))
					{
						btn_manager_submit.setVisibility(View.VISIBLE);
					}else if (typeList.get(i).equals("2")){
						btn_question_solve.setVisibility(View.VISIBLE);
					}else if (typeList.get(i).equals("5")){
						btn_express_phone.setVisibility(View.VISIBLE);
					}
				}
			}
		}
			// Listeners are set even when the button stays hidden; each load replaces them, so
			// they always use the latest orderDetail.
			btn_manager_submit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// On success this shows a toast and calls LoadData, so the buttons are
					// recomputed from the new operate type.
					new SubmitManTask(orderDetail.OrderId, OrderDetailActivity.this, new AbstractAsyncCallBack<Map<String, String>>(OrderDetailActivity.this) {
						@Override
						public void OperatedSuccess(Map<String, String> obj) {
							Toast.makeText(OrderDetailActivity.this, "问题提交成功！", Toast.LENGTH_SHORT).show();
							LoadData();
						};
					}).execute();
				}
			});
			
			btn_question_solve.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Same flow as submit but with SolveQueTask; the reload hides this button if
					// the new data no longer contains code 2.
					new SolveQueTask(orderDetail.OrderId, OrderDetailActivity.this, new AbstractAsyncCallBack<Map<String, String>>(OrderDetailActivity.this) {
						@Override
						public void OperatedSuccess(Map<String, String> obj) {
							Toast.makeText(OrderDetailActivity.this, "问题解决完毕！", Toast.LENGTH_SHORT).show();
							LoadData();
						};
					}).execute();
				}
			});
		}
	}
	
	/**
	 * 显示店铺信息
	 * @param shopDetail
	 */
	private void showShop(final ShopDetail shopDetail) {
		all_shop_tv.setText(shopDetail.ContactName);
		all_shop_address.setText(shopDetail.DetailAddress);
		shop_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the CALL action, which places the call directly rather than opening the
				// dialer; the number is read from shopDetail at tap time.
				Intent intent =new Intent("android.intent.action.CALL",Uri.parse("tel:" + shopDetail.ContactPhone));
				startActivity(intent);
			}
		});
	}
	/**
	 * 显示企业信息
	 * @param restaurantDetail
	 */
	private void showRestaurant(final RestaurantDetail restaurantDetail) {
		all_restaurant_tv.setText(restaurantDetail.ConsigneeName);
		all_restaurant_address.setText(restaurantDetail.DetailAddress); 
		restaurant_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same direct-call flow as the shop button, using the consignee's phone.
				Intent intent =new Intent("android.intent.action.CALL",Uri.parse("tel:" + restaurantDetail.ConsigneePhone));
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder{
		private ImageView img_detail;
		private TextView all_tv_goods,all_tv_goods_number,all_tv_goods_price,tv_goods_price_unit;
	}
	
	public class MyListAdapter extends ArrayAdapter<GoodDetail>{
		private Activity activity = null;
		private LayoutInflater inflater = null;
		public MyListAdapter(Activity activity,List<GoodDetail> listItems) {
			// Passes 0 as the layout resource because getView inflates its own row layout and
			// never uses the default one.
			super(activity, 0, listItems);
			this.activity = activity;
			inflater = LayoutInflater.from(this.activity);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GoodDetail goods = this.getItem(position);
			ViewHolder viewHolder=null;
			// A null convertView means no row is available for reuse, so one is inflated and a
			// holder is built; otherwise the holder stored in the tag is reused.
			if(convertView==null){
				convertView = inflater.inflate(R.layout.goods_detail_list_menu, null);
				viewHolder=new ViewHolder();
				viewHolder.img_detail=(ImageView)convertView.findViewById(R.id.im_detail);
				viewHolder.all_tv_goods=(TextView) convertView.findViewById(R.id.all_tv_goods);
				viewHolder.all_tv_goods_number=(TextView) convertView.findViewById(R.id.all_tv_goods_number);
				viewHolder.all_tv_goods_price=(TextView) convertView.findViewById(R.id.all_tv_goods_price);
				viewHolder.tv_goods_price_unit=(TextView) convertView.findViewById(R.id.tv_goods_price_unit);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder)convertView.getTag();
			}
			// Every field is reset on each call, recycled or not, so a reused row never keeps the
			// previous item's image or text.
			ImageLoader.getInstance().displayImage(goods.GoodsImgURL,viewHolder.img_detail, MyApplication.UIL.LargeImageOptions,
					MyApplication.UIL.AnimateFirstListener);
			viewHolder.all_tv_goods.setText(goods.GoodsName);
			viewHolder.all_tv_goods_number.setText(String.valueOf(goods.GoodsAllNum));
			viewHolder.all_tv_goods_price.setText(String.valueOf(goods.CurrentPrice));
			viewHolder.tv_goods_price_unit.setText(goods.Unit);
			return convertView;
		}
	}
	
}
