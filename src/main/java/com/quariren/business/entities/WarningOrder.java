package com.quariren.business.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 滞销订单
 * 
 * 
 */
public class WarningOrder implements Serializable {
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
	 * 1：待付款 2：待发货 3：待收货(运输中) 4：待评价 5：退货(售后) 6：已完成 7：退款 8：已取消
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
	public List<WarGoods> GoodsList;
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
	 * 构造函数
	 */
	public WarningOrder() {
		// Deserialization does not run this constructor, so fields missing from the stream are
		// null or zero.
		OrderId = "";
		OrderTime = "";
		PayTypeId = 0;
		PayTypeName = "";
		LatestTime = "";
		// State starts at 0, which is outside the documented 1 to 8 range.
		State = 0;
		ShopID = "";
		ShopName = "";
		ShopPhone = "";
		ExpressPhone = "";
		GoodsNum = 0;
		TotalMoney = 0;
		PayMoney = 0;
		// GoodsList starts null, not empty, so check for null before iterating; GoodsNum is set on
		// its own.
		GoodsList = null;
		RestaurantID = "";
		RestaurantName = "";
		RestaurantPhone = "";
		ExpressMoney = 0;
	}

}
