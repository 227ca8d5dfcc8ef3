/*
 * Shows a paged list of warning orders of the type given by the launching intent's "odtp" extra.
 * onCreate loads page 1. Pull-to-refresh and a matching result from the order detail screen reload
 * page 1 and replace the list, while load-more appends the next page. Every fetch goes through
 * LoadData, whose success callback parses the response map, passes the orders to showData and then
 * enables or disables load-more through onRefreshed. showData fills the shared orderList in place
 * behind the adapter. Each row shows the order's fields and a nested goods list, has three call
 * buttons, and opens the detail screen for a result.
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

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.activity.detail.OrderDetailActivity;
import com.quariren.business.app.MyApplication;
import com.quariren.business.async.WarningAsyncTask;
import com.quariren.business.common.ListViewFuns;
import com.quariren.business.controls.XListView.XListView;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.entities.WarGoods;
import com.quariren.business.entities.WarningOrder;
import com.quariren.business.entities.WarningPage;
import com.quariren.business.global.Constants;
import com.quariren.business.jsonconverter.WarPageJsonConverter;
import com.quariren.business.jsonconverter.WarningJsonConverter;
import com.quariren.business.services.AbstractAsyncCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 预警订单
 */

public class WarningActivity extends BaseActivity implements XListView.IXListViewListener{
    //topBar
    private AbstractNavLMR nav = null;

    protected XListView listView = null;
    private int queryType = 0;

    /**
     * The adapter's backing list. showData clears and refills this same instance and never
     * replaces it, so MyListAdapter always reads the current contents.
     */
    protected List<WarningOrder> orderList = null;
    protected ArrayAdapter<WarningOrder> dataAdapter = null;

    /**
     * The 1-based page number of the most recent request. Refresh and a reload after the detail
     * reset it to 1, and load-more adds one before fetching.
     */
    private int ListViewCurrentIndex = 1;
    private ArrayList<View> mViewArray = new ArrayList<>();
    /**
     * Read once in onCreate. It is sent with every WarningAsyncTask request and passed on to the
     * detail screen, so both ask for the same order type. getStringExtra gives null when the extra
     * is missing.
     */
    private String OrderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_warning);

        OrderType = getIntent().getStringExtra("odtp");

        nav = (AbstractNavLMR) findViewById(R.id.top_nav);
        nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This must exist before the first LoadData, because showData adds to it and may clear it.
        orderList = new ArrayList<WarningOrder>();

        listView = (XListView) findViewById(R.id.lv_all);
        listView.setXListViewListener(this);
        // Only pull-to-refresh is on at first. Load-more stays off until onRefreshed learns from a
        // response that the last page has not been reached.
        listView.setPullRefreshEnable(true);

        // This first call passes isCover false. showData still creates the adapter because
        // listView has none yet.
        LoadData(ListViewCurrentIndex, false);
    }

    /**
     * pageIndex is 1-based, and each request asks for 10 orders. When isCover is true the new page
     * replaces orderList; otherwise it is appended. The flag and index are final so the anonymous
     * callback can use them after the task finishes.
     */
    private void LoadData(final int pageIndex, final boolean isCover) {
        new WarningAsyncTask(OrderType, pageIndex, 10, this, new AbstractAsyncCallBack<Map<String, String>>(this) {
            @Override
            public void OperatedSuccess(Map<String, String> obj) {
                // The orders come from the "_olst" entry and the paging info from the "_pgi" entry
                // of the response map, each through its own converter.
                List<WarningOrder> orders = new WarningJsonConverter().JsonToObjList(obj.get("_olst"));
                WarningPage page = new WarPageJsonConverter().JsonToObj(obj.get("_pgi"));

                showData(orders, isCover);

                // Both sides are compared as strings, so this works whatever numeric type
                // Pagination has. For example, requesting page 2 when Pagination is 2 gives
                // onRefreshed(true) and turns load-more off. Requesting page 1 when Pagination is
                // 3 gives false and leaves it on.
                onRefreshed(String.valueOf(pageIndex).equals(String.valueOf(page.Pagination)));
            }
        }).execute();
    }

    /**
     * A null page hides the whole list, even when earlier pages are still held in orderList. A
     * first load or a reload sets a new adapter, which shows the list from its top; an appended
     * page only reports the change, so the scroll position stays.
     */
    private void showData(List <WarningOrder> data, boolean isCover) {
        // Clearing comes before the null check. A reload that returns no orders therefore leaves
        // the list empty as well as hidden.
        if (isCover) {
            orderList.clear();
        }
        if (data != null) {
            listView.setVisibility(View.VISIBLE);
            orderList.addAll(data);
        }
        else if (data == null) {
            listView.setVisibility(View.GONE);
        }
        if (isCover || listView.getAdapter() == null) {
            dataAdapter = new MyListAdapter(this, orderList);
            listView.setAdapter(dataAdapter);
        } else {
            dataAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // The index goes back to 1 so that later load-more calls count from the first page again.
        ListViewCurrentIndex = 1;
        LoadData(ListViewCurrentIndex, true);
        // This runs as soon as the request is started, not when it finishes, so the refresh header
        // closes before the data arrives.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // The index moves forward before the fetch, so LoadData and the last-page check in the
        // callback both use the new page number.
        ListViewCurrentIndex++;
        LoadData(ListViewCurrentIndex, false);
        listView.stopLoadMore();
    }

    /**
     * isLastPage true means no further pages, so pull-to-load is disabled.
     */
    protected void onRefreshed(boolean isLastPage) {
        listView.setRefreshTime("刚刚");
        listView.setPullLoadEnable(!isLastPage);
    }

    /**
     * Builds order rows. The resource id 0 passed to super is never used for inflating, because
     * getView inflates question_list_menu itself.
     */
    public class MyListAdapter extends ArrayAdapter<WarningOrder> {

        /**
         * Replaced on every getView, so it only ever holds the goods adapter of the row bound most
         * recently.
         */
        private ArrayAdapter<WarGoods> goodsAdapter = null;

        private Activity activity = null;
        private LayoutInflater inflater = null;

        public MyListAdapter(Activity activity, List<WarningOrder> listItems) {
            super(activity, 0, listItems);
            this.activity = activity;
            this.inflater = LayoutInflater.from(this.activity);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final WarningOrder order = this.getItem(position);
            ViewHolder viewHolder = null;
            // A recycled row keeps its ViewHolder in the tag, which avoids repeating the
            // findViewById lookups. Only a new row is inflated and has its views looked up.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.question_list_menu, null);

                viewHolder = new ViewHolder();
                viewHolder.shop_name = (TextView) convertView.findViewById(R.id.all_shop_tv);
                viewHolder.order_number = (TextView) convertView.findViewById(R.id.all_number_tv);
                viewHolder.trade_time = (TextView) convertView.findViewById(R.id.all_trade_tv);
                viewHolder.latest_time = (TextView) convertView.findViewById(R.id.all_request_tv);
                viewHolder.total_number = (TextView) convertView.findViewById(R.id.total_number);
                viewHolder.total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
                viewHolder.express_price = (TextView) convertView.findViewById(R.id.tv_express_price);
                viewHolder.way_payment = (TextView) convertView.findViewById(R.id.tv_way_payment);
                viewHolder.order_state = (ImageView) convertView.findViewById(R.id.all_state_word);
                viewHolder.restaurant_name = (TextView) convertView.findViewById((R.id.all_restaurant_tv));
                viewHolder.btn_shop_phone = (Button) convertView.findViewById(R.id.btn_shop_phone);
                viewHolder.btn_restaurant_phone = (Button) convertView.findViewById(R.id.btn_restaurant_phone);
                viewHolder.btn_express_phone = (Button) convertView.findViewById(R.id.btn_express_phone);

                viewHolder.goods_lv = (ListView) convertView.findViewById(R.id.goods_lv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Each bind gets a new goods adapter for this order. The height helper runs after
            // setAdapter so that it works on this order's goods and not on the previous content of
            // a recycled row.
            goodsAdapter = new GoodsListAdapter(WarningActivity.this, order.GoodsList);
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
            viewHolder.restaurant_name.setText(order.RestaurantName);
            // Every non-digit character of OperateType is removed, and each remaining digit
            // becomes its own string. For example, "1,3" becomes "13" and then ["1", "3"].
            List<String> typeList = new ArrayList<String>();
            Pattern p = Pattern.compile("[^0-9]");
            String result = p.matcher(order.OperateType).replaceAll("");
            for (int i = 0; i < result.length(); i++) {
                typeList.add(result.substring(i, i+1));
            }

            // The listeners are set again on every bind and capture this position's order, so a
            // recycled row dials the numbers of the order it now shows. ACTION_CALL starts the
            // call directly instead of opening the dialer, and it needs the CALL_PHONE permission.
            viewHolder.btn_shop_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + order.ShopPhone));
                    startActivity(intent);
                }
            });
            viewHolder.btn_restaurant_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + order.RestaurantPhone));
                    startActivity(intent);

                }
            });
            viewHolder.btn_express_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + order.ExpressPhone));
                    startActivity(intent);

                }
            });
            // Opens the detail screen for a result with the order id, the same order type and
            // "odst" set to "1". onActivityResult reloads the list when that screen returns the
            // matching code.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(WarningActivity.this, OrderDetailActivity.class);
                    intent.putExtra("orderDetail", order.OrderId);
                    intent.putExtra("odtp", OrderType);
                    intent.putExtra("odst", "1");
                    startActivityForResult(intent, Constants.REQUEST_CODE_FOR_ORDER_DETAIL);
                }
            });
            return convertView;
        }

        /**
         * Builds one goods line inside an order row. Like the outer adapter, it inflates its own
         * layout, so the resource id 0 is not used.
         */
        private class GoodsListAdapter extends ArrayAdapter<WarGoods> {
            private Activity activity = null;
            private LayoutInflater inflater = null;

            public GoodsListAdapter(Activity activity, List<WarGoods> goodsList) {
                super(activity, 0, goodsList);
                this.activity = activity;
                this.inflater = LayoutInflater.from(this.activity);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                WarGoods goods = this.getItem(position);
                // This uses the same ViewHolder class as the order rows, but fills only the goods
                // fields.
                ViewHolder viewHolder = null;
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.goods_list_menu, null);
                    viewHolder = new ViewHolder();
                    viewHolder.img_detail = (ImageView) convertView.findViewById(R.id.im_detail);
                    viewHolder.all_tv_goods = (TextView) convertView.findViewById(R.id.all_tv_goods);
                    viewHolder.all_tv_goods_number = (TextView) convertView.findViewById(R.id.all_tv_goods_number);
                    viewHolder.all_tv_goods_price = (TextView) convertView.findViewById(R.id.all_tv_goods_price);
                    viewHolder.tv_goods_price_unit = (TextView) convertView.findViewById(R.id.tv_goods_price_unit);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // Universal Image Loader loads the picture into the row's image view, using the
                // application's shared large-image options and first-display listener.
                ImageLoader.getInstance().displayImage(goods.GoodsImgURL, viewHolder.img_detail, MyApplication.UIL.LargeImageOptions, MyApplication.UIL.AnimateFirstListener);
                viewHolder.all_tv_goods.setText(goods.GoodsName);
                viewHolder.all_tv_goods_number.setText(String.valueOf(goods.GoodsAllNum));
                viewHolder.all_tv_goods_price.setText(String.valueOf(goods.CurrentPrice));
                viewHolder.tv_goods_price_unit.setText(goods.Unit);

                return convertView;
            }
        }
    }

    /**
     * The list reloads only when both the request code and the result code equal
     * REQUEST_CODE_FOR_ORDER_DETAIL. Any other result leaves the list and its page index as they
     * are.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //来自订单详情的刷新
        if (requestCode == Constants.REQUEST_CODE_FOR_ORDER_DETAIL && resultCode == Constants.REQUEST_CODE_FOR_ORDER_DETAIL) {
            ListViewCurrentIndex = 1;
            LoadData(ListViewCurrentIndex, true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One holder class serves both row kinds. Order rows set the fields from shop_name to
     * btn_express_phone, and goods rows set img_detail and the all_tv_goods and price fields.
     */
    static class ViewHolder {
        private TextView shop_name;
        private TextView order_number;
        private TextView trade_time;
        private TextView latest_time;
        private ImageView order_state;
        private TextView total_number;
        private TextView total_price;
        private TextView express_price;
        private TextView way_payment;
        private TextView restaurant_name;
        private ListView goods_lv;
        private Button btn_shop_phone;
        private Button btn_restaurant_phone;
        private Button btn_express_phone;
        private ImageView img_detail;
        private TextView all_tv_goods;
        private TextView tv_goods_price_unit;
        private TextView all_tv_goods_number;
        private TextView all_tv_goods_price;
    }
}
