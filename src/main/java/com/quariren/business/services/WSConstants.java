/*
 * Groups string constants for goods-detail targets, response map keys and result codes, and maps
 * result codes to user-facing error messages built lazily on first lookup.
 */
package com.quariren.business.services;

import java.util.HashMap;

public class WSConstants {

	/**
	 * 跳转到商品详情时候需要显示的信息
	 * eg:是要显示商品介绍还是显示评价信息
	 */
	public static class GoodsDetailTarget {
		public final static String DETAIL 		= "DETAIL";
		public final static String DESCRIBE 	= "DESCRIBE";
		public final static String EVALUATE 	= "LOCALEVALUATE";
	}
	
	/**
	 * 返回给手机端的键 key 值
	 */
	public static class ReturnKeys {
		
		/**
		 * Keys expected in a response map: the result code, the payload and a server-defined
		 * message.
		 */
		public final static String RESULT 		= "result";
		public final static String DATA 		= "data";
		public final static String DEFINE_ERROR_MSG 	= "msg";

	}
	/**
	 * 返回的结果码及其描述
	 */
	public static class OperateResults{
		
		/**
		 * Result codes are strings, so compare them with equals against these values.
		 */
		public final static String DEFINE_ERROR		= "10000";
		
		public final static String SUCCESS			= "0";

		public final static String FAIL				= "-1024";

		public final static String NET_WORK_CLOSED		= "-1023";
		
		public final static String SERVER_IS_BUSY		= "-1022";
		
		public final static String SERVER_IS_NOT_FOUND		= "-1021";
		
		public final static String PARAMS_IS_EMPTY	= "1";
		
		public final static String NAN_SESSIONID	= "2";
		
		public final static String ORDER_HAS_NOSTOCK	= "3002";
		
		public final static String ORDER_HAS_PAYED	= "3015";
		
		/**
		 * Stays null until the first GetFailDesc call fills it.
		 */
		public static HashMap<String, String> ResultCodeMap = null;
		
		private static void InitResultMap(){
			
			ResultCodeMap = new HashMap<String, String>();
			
			// The literal "-1" is a separate key from FAIL, which is "-1024".
			ResultCodeMap.put("-1", 	"操作失败,未知远程错误!");
			
			ResultCodeMap.put(PARAMS_IS_EMPTY, 	"传入参数为空!");
			ResultCodeMap.put(NAN_SESSIONID, 	"SessionId不存在!");
			
			ResultCodeMap.put(FAIL, 		"程序加载失败，请关闭后重试！");
			ResultCodeMap.put(NET_WORK_CLOSED, "网络未连接！");
			ResultCodeMap.put(SERVER_IS_BUSY, "服务器繁忙，请稍后重试！");
			ResultCodeMap.put(SERVER_IS_NOT_FOUND, "无法连接到服务器，请稍后重试！");
			
			// 用户以及登录相关
			ResultCodeMap.put("1001",	"电话已被注册!");
			ResultCodeMap.put("1002",	"非法的电话号码格式!");
			ResultCodeMap.put("1003",	"验证码错误!");
			ResultCodeMap.put("1004",	"账号不存在!");
			ResultCodeMap.put("1005",	"密码错误!");
			ResultCodeMap.put("1006",	"旧密码错误!");
			ResultCodeMap.put("1007",	"非法的用户昵称!");
			ResultCodeMap.put("1008",	"无注册资格!");
			
			// 订单相关
			ResultCodeMap.put("3001",	"订单已出库，不能取消!");
			ResultCodeMap.put(ORDER_HAS_NOSTOCK,	"订单中有库存不足商品!");
			ResultCodeMap.put("3010",	"订单已生成，但获取支付信息失败！");
			ResultCodeMap.put("3011",	"订单已经付款！");
			
			// 充值卡相关
			ResultCodeMap.put("4001",	"充值卡不存在！");
			ResultCodeMap.put("4002",	"充值卡未激活！");
			ResultCodeMap.put("4003",	"充值卡已被使用！");
			ResultCodeMap.put("4004",	"支付信息不存在！");
			ResultCodeMap.put("4005",	"充值获取支付信息失败！");
			
		}
		
		/**
		 * Builds the map on first use, then looks up the code; a code with no entry, such as
		 * "3015" (ORDER_HAS_PAYED) or "10000" (DEFINE_ERROR), yields null, so callers need a
		 * fallback message.
		 */
		public static String GetFailDesc(String value){
			
			if(ResultCodeMap == null){
				InitResultMap();
			}
			
			return ResultCodeMap.get(value);
		}
	}
}
