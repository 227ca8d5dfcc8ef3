/*
 * Home screen that logs in, shows the user's menu grid and routes each menu tap. onCreate wires
 * the city picker in the top bar and calls TryLogin, which logs in with cached credentials through
 * LoginTask or else opens LoginActivity for a result. After a successful login, init copies
 * UserCache.MenuInfList into the list the grid adapter shares. onActivityResult keeps reopening
 * the login screen until it reports success and refreshes the grid after certain results.
 * MenuClick dispatches on MenuID to the matching screen or to a one-off location report, and the
 * back key needs a second press within two seconds to leave.
 */
package com.quariren.business.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.activity.login.LoginActivity;
import com.quariren.business.app.MyApplication;
import com.quariren.business.async.LoginTask;
import com.quariren.business.async.UpLocationTask;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.entities.MenuInformation;
import com.quariren.business.global.Constants;
import com.quariren.business.services.AbstractAsyncCallBack;
import com.quariren.business.services.UserCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*首页*/
public class MainActivity extends BaseActivity {

    /*顶部导航栏*/
    private AbstractNavLMR nav=null;
    /*网格*/
    private GridView gridView;
    /**
     * Created on the first init only; later calls just notify it, because it holds menuInfList
     * itself.
     */
    private PictureAdapter adapter=null;
    /*网格数据集合*/
    private List<MenuInformation> menuInfList;
    /*定位*/
    private LocationClient mLocationClient = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // 顶部导航
        nav = (AbstractNavLMR) findViewById(R.id.top_nav);
        // 左上角选择区域；返回1005时刷新菜单
        nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's answer arrives in onActivityResult under REQUEST_CODE_FOR_CITY.
                startActivityForResult(new Intent(MainActivity.this, CityActivity.class), Constants.REQUEST_CODE_FOR_CITY);
            }
        });
        gridView = (GridView) this.findViewById(R.id.GridView1);
        menuInfList = new ArrayList<MenuInformation>();

        // The grid stays empty until a login succeeds and init runs.
        TryLogin();
    }

    /*尝试免登录*/
    private void TryLogin(){
        try {
            // A null result means no saved credentials, which goes straight to the login screen.
            Map<String,String> info = UserCache.getLoginCredentials(this);
            if(info!=null){
                LoginTask t = new LoginTask(info.get("user_name"), info.get("user_psw"),null, new AbstractAsyncCallBack<Map<String, Object>>(this) {
                    @Override
                    public void OperatedSuccess(Map<String, Object> obj) {
                        // The login result is processed before init builds the grid from
                        // UserCache.
                        LoginTask.DoAfterLoginSuccess(obj);
                        init();
                    }
                    @Override
                    public void OperatedFail(Map<String, Object> obj, String failCode) {
                        // A rejected cached login falls back to manual login, whose outcome is
                        // handled in onActivityResult.
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, LoginActivity.class);
                        startActivityForResult(intent, Constants.REQUEST_CODE_FOR_LOGIN);
                    }
                    /*非正常返回：登录信息失效等*/
                    @Override
                    public void OperatedUserDefineFail(String desc, String failCode) {
                        // Handled the same way as OperatedFail.
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, LoginActivity.class);
                        startActivityForResult(intent, Constants.REQUEST_CODE_FOR_LOGIN);
                    }
                });
                t.execute();
            }else{
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivityForResult(intent, Constants.REQUEST_CODE_FOR_LOGIN);
            }
        }catch(Exception ex){
            // Any exception is printed and otherwise ignored.
            ex.printStackTrace();
        }
    }

    private void init(){
        // Clearing and refilling the shared list, rather than replacing it, keeps the adapter
        // pointed at the same data; a null UserCache.MenuInfList leaves the grid empty.
        menuInfList.clear();

        if(UserCache.MenuInfList!=null)
            menuInfList.addAll(UserCache.MenuInfList);

        if(adapter==null){
            adapter=new PictureAdapter(menuInfList,this);
            gridView.setAdapter(adapter);
        }
        else
            adapter.notifyDataSetChanged();

    }

    /*网格适配器*/
    public class PictureAdapter extends BaseAdapter {
        private List<MenuInformation> menuList;
        private LayoutInflater inflater;

        /**
         * Keeps the caller's list by reference, so changes to menuInfList appear after
         * notifyDataSetChanged.
         */
        public PictureAdapter(List<MenuInformation> menuInfList, Context context) {
            this.menuList = menuInfList;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells.
            return menuList != null ? menuList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return menuList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final MenuInformation menu = menuList.get(position);// 找到menu位置的信息
            ViewHolder viewHolder;
            // Recycled cells reuse the ViewHolder stored in the view tag, so the findViewById
            // lookups run only when a cell is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.main_picture_item, null);
                viewHolder = new ViewHolder();
                viewHolder.ll_menu = (RelativeLayout) convertView.findViewById(R.id.ll_menu);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The icon URL is loaded by the shared image loader with the app's large-image
            // options.
            ImageLoader.getInstance().displayImage(menu.MenuIcon, viewHolder.image, MyApplication.UIL.LargeImageOptions, MyApplication.UIL.AnimateFirstListener);

            viewHolder.title.setText(menu.MenuTitle);
            // MenuColor must be a string Color.parseColor accepts, such as #RRGGBB, or it throws
            // IllegalArgumentException.
            viewHolder.ll_menu.setBackgroundColor(Color.parseColor(menu.MenuColor));
            // The listener is replaced on every bind so a recycled cell opens the menu it now
            // shows.
            viewHolder.ll_menu.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MenuClick(menu);
                }
            });

            return convertView;
        }
    }

    class ViewHolder {
        public TextView title;
        public RelativeLayout ll_menu;
        public ImageView image;
    }

    /*点击菜单*/
    private void MenuClick(MenuInformation menu){
        Intent intent = new Intent();

        // Case labels need compile-time constants from Constants; an unmatched id falls to default
        // and does nothing.
        switch (menu.MenuID)
        {
            case Constants.MENU_QUESTION_ORDER: // 预警问题点
                intent.setClass(this, QuestionActivity.class);
                // Both the problem-point and reminder screens receive odtp set to 1.
                intent.putExtra("odtp","1");
                startActivity(intent);
                break;
            case Constants.MENU_WARNING_ORDER: // 温馨提示
                intent.setClass(this, WarningActivity.class);
                intent.putExtra("odtp","1");
                startActivity(intent);
                break;
            case Constants.MENU_RES_ACCOUNT: // 放单餐饮数量统计
                intent.setClass(this, ResCountActivity.class);
                startActivity(intent);
                break;
            case Constants.MENU_RES_RANKING: // 放单餐饮排行
                intent.setClass(this, ResRankingActivity.class);
                startActivity(intent);
                break;
            case Constants.MENU_SHOP_ACCOUNT: // 吃单商家数量统计
                intent.setClass(this, ShopCountActivity.class);
                startActivity(intent);
                break;
            case Constants.MENU_SHOP_RANKING: // 吃单商家排行
                intent.setClass(this, ShopRankingActivity.class);
                startActivity(intent);
                break;
            case Constants.MENU_PROPERTY_ACCOUNT: // 吃单团购数量统计
                intent.setClass(this, ProCountActivity.class);
                startActivity(intent);
                break;
            case Constants.MENU_PROPERTY_RANKING: // 吃单团购排行
                intent.setClass(this, ProRankingActivity.class);
                startActivity(intent);
                break;
            case Constants.MENU_BRAND_ACCOUNT: // 动销品牌数量统计
                intent.setClass(this, BraCountActivity.class);
                startActivity(intent);
                break;
            case Constants.MENU_BRAND_RANKING: // 动销品牌排行
                intent.setClass(this, BraRankingActivity.class);
                startActivity(intent);
                break;
            case Constants.MENU_RES_DEAL: // 餐饮交易
                intent.setClass(this, ResDealActivity.class);
                startActivity(intent);
                break;
            case Constants.MENU_SHOP_DEAL: // 商家交易
                intent.setClass(this, ShopDealActivity.class);
                startActivity(intent);
                break;
            case Constants.MENU_MINE: // 个人中心
                intent.setClass(this, MineActivity.class);
                startActivity(intent);
                break;
            case Constants.MENU_BRAND_RES: //餐饮动销商家
                intent.setClass(this, BraCamResActivity.class);
                startActivity(intent);
                break;
            case Constants.MENU_BRAND_SHOP: //商家动销品牌
                intent.setClass(this, BraCamShopActivity.class);
                startActivity(intent);
                break;
            case Constants.MENU_ALL_ORDER: //全部订单
                intent.setClass(this, AllOrderActivity.class);
                startActivity(intent);
                break;
            case Constants.MENU_BRAND_DEAL: //品牌交易
                intent.setClass(this, BrandDealActivity.class);
                startActivity(intent);
                break;
            case Constants.MENU_BRAND_ACTIVITY: //品牌动销餐饮
                intent.setClass(this, BraCamCountActivity.class);
                startActivity(intent);
                break;
            case Constants.MENU_DAILY_ORDER: //餐饮日交易
                intent.setClass(this, ResDailyOrderActivity.class);
                startActivity(intent);
                break;
            case Constants.MENU_UP_POSITION: //上报位置
                // Each tap creates a new client. Its listener stops that client after the first fix,
                // so the 1000 ms scan interval yields one report per tap.
                final LocationClient client = mLocationClient = new LocationClient(this); // 实例化LocationClient类
                mLocationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        // Coordinates are sent as text, in the bd09ll system requested below.
                        String latitude = String.valueOf(bdLocation.getLatitude());
                        String longitude = String.valueOf(bdLocation.getLongitude());


                        // The upload runs as a separate task; success is confirmed to the user
                        // with a toast.
                        UpLocationTask t=new UpLocationTask(longitude,latitude,null,new AbstractAsyncCallBack<String>(MainActivity.this) {
                            public void OperatedSuccess(String result) {
                                Toast.makeText(MainActivity.this, "成功上报当前位置！",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        t.execute();

                        // Stops the client captured for this tap, not the field, which a later tap
                        // may already point at a newer client.
                        client.stop();
                    }
                });
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setOpenGps(true);// 打开gps
                option.setCoorType("bd09ll"); // 设置坐标类型
                option.setScanSpan(1000);
                // Options are set before start so the first scan already uses them.
                mLocationClient.setLocOption(option);
                mLocationClient.start();
                break;
            case Constants.MENU_CITY_DAILY_ORDER: //城市交易
                intent.setClass(this, CityDailyOrderActivity.class);
                startActivity(intent);
                break;
            case Constants.MENU_PROV_DAILY_ORDER: //省交易
                intent.setClass(this, ProvinceDailyOrderActivity.class);
                startActivity(intent);
                break;
            case Constants.MENU_CITY_RES_SATA: //城市饭店统计
                intent.setClass(this, CityResSataActivity.class);
                startActivity(intent);
                break;
            case Constants.MENU_PROV_RES_SATA: //省饭店统计
                intent.setClass(this, ProvResSataActivity.class);
                startActivity(intent);
                break;
            case Constants.MENU_CITY_MER_SATA: //市商家交易统计
                intent.setClass(this, CityMerSataActivity.class);
                startActivity(intent);
                break;
            case Constants.MENU_PROV_MER_SATA: //省商家交易统计
                intent.setClass(this, ProvMerSataActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /*返回*/
    private boolean isExit;
    /**
     * Created on the main thread; its delayed message clears isExit, closing the window for a
     * second back press.
     */
    Handler mHandler=new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            isExit=false;
        };};
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag=false;
        // The back key never reaches super.onKeyDown; it goes to exit() and the method returns
        // false for it.
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            exit();
        }else{
            flag= super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    public void exit() {
        // The first press sets isExit and schedules the reset 2000 ms later; a second press inside
        // that time sends the user home and ends the process with System.exit(0).
        if(!isExit){
            isExit=true;
            Toast.makeText(this, "再按一次退出程序",Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        }else{
            Intent intent=new Intent(Intent.ACTION_MAIN);

            intent.addCategory(Intent.CATEGORY_HOME);

            startActivity(intent);

            System.exit(0);
        }
    }

    @Override
    protected void onDestroy() {
        // A location report still waiting for its fix stops with the screen.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any login result other than success, including backing out, reopens the login screen, so
        // the grid cannot be used without logging in.
        if (requestCode == Constants.REQUEST_CODE_FOR_LOGIN) {
            if (resultCode == Constants.RESULT_CODE_FOR_LOGIN_SUCCESS) {
                init();
            } else {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivityForResult(intent, Constants.REQUEST_CODE_FOR_LOGIN);
            }
        } else if(requestCode == Constants.REQUEST_CODE_FOR_CITY){
            // Only result 1005 from the city picker refreshes the menu grid; other results leave
            // it as it is.
            if(resultCode == 1005){
                init();
            }
        } else if(requestCode == 1004){
            // A screen started with request code 1004 that returns 1004 also refreshes the grid.
            if(resultCode == 1004){
                init();
            }
        }
    }
}
