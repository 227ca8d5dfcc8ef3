/*
 * Shared constants for the app: request parameter keys, activity request and result codes, a temp
 * storage path, and string or int codes for business types, order states, problem types, split and
 * move types, group levels, menus and pay types. Codes are only unique inside their own group. The
 * same value can appear in several groups, so compare a value only against constants from the
 * group it came from.
 */
package com.quariren.business.global;

import android.os.Environment;

import java.io.File;

/**
 * 全局静态常量
 */
public class Constants {
    //接口版本
    public static final String APP_VERSION = "appv";
    /**
     * DEVICE_TYPE and VERSION_TYPE are request parameter names, not values; GlobalFunctions puts them as keys
     * in every async request map.
     */
    public static final String DEVICE_TYPE = "dt";
    //返回图片的版本
    public static final String VERSION_TYPE = "vt";
    //用户相关
    public static final String USER_ID = "uid";
    public static final String USER_NAME = "user_name";
    public static final String USER_PSW = "user_psw";
    public static final String USER_ROLE = "role";
    /**
     * GetAsyncRequestParams sends UserCache.SID under this key.
     */
    public static final String USER_SESSION_ID = "sid";
    public static final String USER_AREA = "area";
    /**
     * GetAsyncRequestParams sends UserCache.City under this key.
     */
    public static final String CITY = "city";//城市
    public static final String GOODS_ID = "goods_id";//商品id
    //分页查询数据页数
    public static final int PAGE = 500;

    //请求码
    public final static int REQUEST_CODE_FOR_SIGN = 1001;//签收
    /**
     * The request codes run 1001 to 1005 and are all distinct, so the code passed to
     * startActivityForResult (as in TryLogin) tells which screen a result came from.
     */
    public final static int REQUEST_CODE_FOR_LOGIN = 1002;//登录注册
    public final static int REQUEST_CODE_FOR_FORGET_PWD = 1003;//忘记密码
    public final static int REQUEST_CODE_FOR_ORDER_DETAIL = 1004;//订单列表详情
    public final static int REQUEST_CODE_FOR_CITY = 1005;//城市选择

    //返回码
    public final static int RESULT_CODE_FOR_LOGIN_SUCCESS = 0;
    /**
     * The two login result codes differ, 0 and -1, so a result can be told apart by equality
     * alone.
     */
    public final static int RESULT_CODE_FOR_LOGIN_CANCEL = -1;


    //存储路径
    public final static String SD_CARD_TEMP_DIR = Environment.getExternalStorageDirectory() + File.separator+ "tempFile" + File.separator;//sd图片存储路径

    //启动页显示时间
    public static final long START_PAGE_WAIT_TIMES = 1000L;

    public static final String SIGN = "1";

    //商家类型
    public static final String BUSIN_TYPE_RESTAURANT = "1";
    /**
     * Business types are strings "1" to "4", so compare them with equals, not as ints.
     */
    public static final String BUSIN_TYPE_SHOP = "2";
    public static final String BUSIN_TYPE_BRAND = "3";
    public static final String BUSIN_TYPE_PROPERTY = "4";


    /*以下常量用于切换各个订单菜单下的订单列表*/

    public static final String MENU_QUESTION_ORDER = "1";//常规问题订单
    public static final String MENU_WARNING_ORDER = "2";//警告问题订单

    /**
     * ORDER_* and ORDER_TYPE_* hold the same numbers pairwise (2, 3, 4, 5, 6, 7), so a value from
     * one set equals its counterpart in the other.
     */
    public static final int ORDER_DISTRIBUTION = 3;//准备配送
    public static final int ORDER_ORDER = 4;//网上订单
    public static final int ORDER_DELIVERY = 5;//正在配送
    public static final int ORDER_DISPATCH = 6;//已配送
    public static final int ORDER_SIGN = 7;//已签收
    /**
     * The warning state is 2, below the 3 to 7 run of the other states.
     */
    public static final int ORDER_WARN = 2;//已报警

    public static final int ORDER_TYPE_DISTRIBUTION = 3;//准备配送
    public static final int ORDER_TYPE_ORDER = 4;//网上订单
    public static final int ORDER_TYPE_DELIVERY = 5;//正在配送
    public static final int ORDER_TYPE_DISPATCH = 6;//预计配送
    public static final int ORDER_TYPE_SIGN = 7;//已签收
    public static final int ORDER_TYPE_WARN = 2;//已报警


    /**
     * These values overlap: "1" is both TYPE_OPEN and TYPE_WARNING, and "2" is both TYPE_ORDER and
     * TYPE_QUESTION, so the value alone cannot say which pair it belongs to.
     */
    public static final String TYPE_OPEN = "1";//开单问题
    public static final String TYPE_ORDER = "2";//订单问题
    public static final String TYPE_SUM = "3";//合计问题
    public static final String TYPE_QUESTION = "2";//常规问题
    public static final String TYPE_WARNING = "1";//警告问题

    //我的订单内拆分单的类型
    public static final String TYPE_RESTAURANT = "1";//餐馆订单拆分单
    public static final String TYPE_SHOP = "2";//商超订单拆分单

    /**
     * Move values repeat: "1" is RESTUARANT and SUBMIT, "2" is SHOP and SOLVE, and "3" is
     * QRESTAURANT and EXPRESS.
     */
    public static final String MOVE_TYPE_RESTUARANT = "1";//餐馆搬动订单
    public static final String MOVE_TYPE_SHOP = "2";//商超搬动订单
    public static final String MOVE_TYPE_QRESTAURANT = "3";//群餐馆搬动订单
    public static final String MOVE_TYPE_QSHOP = "4";//群商超搬动订单
    public static final String MOVE_TYPE_QEXPRESS = "5";//群拆单
    public static final String MOVE_TYPE_EXPRESS = "3";//商家拆单
    public static final String MOVE_TYPE_SUBMIT = "1";
    public static final String MOVE_TYPE_SOLVE = "2";


    /**
     * Group levels are words rather than numeric codes. GROUP_LEVEL_CITY holds the same text as
     * the CITY parameter key.
     */
    public static final String GROUP_LEVEL_PROV = "province";//省级商家
    public static final String GROUP_LEVEL_CITY = "city";//城市商家


    /*以下常量用于切换各个菜单下内容*/

    public static final String MENU_SHOP_RANKING = "6"; //商家销售额排名
    /**
     * Menu ids are strings between "3" and "30", declared out of numeric order and with gaps. A
     * new id must not reuse any existing one.
     */
    public static final String MENU_PROPERTY_ACCOUNT = "7"; //物业总账叉
    public static final String MENU_PROPERTY_RANKING = "8";//物业销售额排名
    public static final String MENU_BRAND_ACCOUNT = "9";//品牌总账叉
    public static final String MENU_BRAND_RANKING = "10";//品牌销售额
    public static final String MENU_BRAND_RES = "11";//品牌餐馆详情
    public static final String MENU_BRAND_SHOP = "12";//品牌商超详情
    public static final String MENU_BRAND_ACTIVITY = "14";//品牌活动
    public static final String MENU_SCAN = "15";//餐馆保温箱绑定
    public static final String MENU_RES_DEAL = "16";//餐馆交易明细
    public static final String MENU_SHOP_DEAL = "17";//商家交易明细
    public static final String MENU_BRAND_DEAL = "18";//品牌交易明细
    /**
     * "3" to "5" are declared here, after the higher ids.
     */
    public static final String MENU_RES_ACCOUNT = "3";//餐馆总账叉
    public static final String MENU_RES_RANKING = "4";//餐馆销售额排名
    public static final String MENU_SHOP_ACCOUNT = "5"; //商家总账叉
    public static final String MENU_ALL_ORDER = "19";//综合菜单区_我的订单
    public static final String MENU_DAILY_ORDER = "21";//综合菜单区_每日订单
    public static final String MENU_UP_POSITION = "22"; //上传位置信息
    public static final String MENU_CITY_DAILY_ORDER = "23";//市级城市每日订单模块
    public static final String MENU_PROV_DAILY_ORDER = "24";//省级城市每日订单模块
    public static final String MENU_CITY_RES_SATA = "25";//市级餐馆总账叉
    public static final String MENU_PROV_RES_SATA = "26";//省级餐馆总账叉
    public static final String MENU_CITY_MER_SATA = "27";//市级商家总账叉
    public static final String MENU_PROV_MER_SATA = "28";//省级商家总账叉

    /**
     * The pay type values "9" and "10" are the same strings as MENU_BRAND_ACCOUNT and
     * MENU_BRAND_RANKING, so compare them only with other pay types.
     */
    public static final String PAY_TYPE_ALIPAY = "9";//支付宝支付
    public static final String PAY_TYPE_WXPAY = "10";//微信支付

    public static final String MENU_MINE = "30";//个人信息页面
}
