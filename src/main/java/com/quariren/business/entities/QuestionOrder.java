/*
 * Serializable after-sales order with the same order, shop, restaurant and money fields as Order,
 * plus QuestionType, QuestionTypeName and QuestionDescrip. Its GoodsList holds Goods rather than
 * the WarGoods used by Order.
 */
package com.quariren.business.entities;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.List;

/**
 * 售后订单
 * 
 * 
 */
@SuppressLint("DefaultLocale")
public class QuestionOrder implements Serializable {
	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = -7465837032895572202L;
	/**
	 * 订单号
	 */
	public String OrderId;
	/**
	 * 订购时间
	 */
	public String OrderTime;
	/**
	 * 支付方式
	 */
	public int PayTypeId;
	/**
	 * 支付方式名称
	 */
	public String PayTypeName;
	/**
	 * 最后操作时间
	 */
	public String LatestTime;
	/**
	 * 订单状态
	 * 5：退货(售后) 7：退款
	 */
	public int State;
	/**
	 * 经销商编号 
	 */
	public String ShopID;
	/**
	 * 经销商名称
	 */
	public String ShopName;
	/**
	 * 经销商电话
	 */
	public String ShopPhone;
	/**
	 * 配送员电话
	 */
	public String ExpressPhone;
	/**
	 * 商品列表
	 */
	public List<Goods> GoodsList;
	/**
	 * 商品数量
	 */
	public int GoodsNum;
	/**
	 * 商品总额
	 */
	public double TotalMoney;
	/**
	 * 应付总额
	 */
	public double PayMoney;
	/**
	 * 操作类型
	 */
	public String OperateType;
	/**
	 * 配送餐厅编号
	 */
	public String RestaurantID;
	/**
	 * 配送餐厅名称
	 */
	public String RestaurantName;
	/**
	 * 配送餐厅电话
	 */
	public String RestaurantPhone;
	/**
	 * 配送餐厅运费
	 */
	public double ExpressMoney;
	/**
	 * 售后类型
	 * 1：仅退款 2：退货 3：换货 4：补货 
	 */
	public String QuestionType;
	/**
	 * 售后类型名
	 */
	public String QuestionTypeName;
	/**
	 * 售后描述
	 */
	public String QuestionDescrip;
	

	/**
	 * 构造函数
	 */
	public QuestionOrder() {
		OrderId = "";
		OrderTime = "";
		PayTypeId = 0;
		PayTypeName = "";
		LatestTime = "";
		// State starts at 0, which is outside the documented codes 5 and 7, so a fresh instance
		// matches no after-sales state.
		State = 0;
		ShopID = "";
		ShopName = "";
		ShopPhone = "";
		ExpressPhone = "";
		GoodsNum = 0;
		TotalMoney = 0;
		PayMoney = 0;
		// GoodsList is the one field left null rather than empty, so readers must check it before
		// iterating.
		GoodsList = null;
		RestaurantID = "";
		RestaurantName = "";
		RestaurantPhone = "";
		ExpressMoney = 0;
		// QuestionType is a string even though its documented codes 1 to 4 are numbers, so
		// comparisons must use strings such as "2".
		QuestionType = "";
		QuestionTypeName = "";
		QuestionDescrip = "";
	}
}
