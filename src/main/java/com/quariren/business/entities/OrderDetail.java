package com.quariren.business.entities;

/**
 * 订单详情
 * 
 * 
 */
public class OrderDetail extends BaseObject {
	private static final long serialVersionUID = -882690701704010911L;
	/**
	 * 订单号
	 */
	public String OrderId;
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
	 * 支付宝支付状态1：交易未完成 2：等待付款 3：付款途中断网，未返回 4：支付失败，会自动退款 5：支付成功 6：支付成功，已返回
	 */
	public int AlipayTypeId;
	/**
	 * 订购时间
	 */
	public String OrderTime;
	/**
	 * 订单状态
	 * 1：待付款 2：待发货 3：待收货(运输中) 4：待评价 5：售后(退货) 6：已完成 7：退款 8：已取消
	 */
	public int State;
	/**
	 * 操作类型
	 */
	public String OperateType;
	/**
	 * 付款金额
	 */
	public double PayMoney;
	/**
	 * 商品总额
	 */
	public double TotalMoney;
	/**
	 * 商品数量
	 */
	public int GoodsNum;
	/**
	 * 运费
	 */
	public double Freight;
	/**
	 * 运费补贴
	 */
	public String FreightHint;
	/**
	 * 优惠金额
	 */
	public double CouponMoney;
	/**
	 * 积分抵扣金额
	 */
	public double IntegralMoney;
	/**
	 * 级别折扣金额
	 */
	public double GradeOffMoney;
	/**
	 * 配送职位
	 */
	public String BuyPositionID;
	/**
	 * 配送职位名称
	 */
	public String BuyPositionName;
	/**
	 * 配送职位电话
	 */
	public String BuyPositionPhone;
	/**
	 * 配送员电话
	 */
	public String ExpressPhone;
	/**
	 * 业务代表电话
	 */
	public String MasPhone;
	/**
	 * 订单备注
	 */
	public String Remark;
	/**
	 * 发票开具
	 *  1：经销商开发票 2：餐厅开发票 3：个人开发票 4：不开发票
	 */
	public String Invoice;

	/**
	 * 构造函数
	 */
	public OrderDetail() {
		OrderId = "";
		PayTypeId = 0;
		PayTypeName = "";
		LatestTime = "";
		// AlipayTypeId starts at 0, outside its documented range 1 to 6, as State does with 1 to
		// 8.
		AlipayTypeId = 0;
		OrderTime = "";
		State = 0;
		OperateType = "";
		// PayMoney, TotalMoney, Freight and the three discount amounts are stored separately;
		// nothing here computes one from the others.
		PayMoney = 0;
		TotalMoney = 0;
		GoodsNum = 0;
		Freight = 0;
		FreightHint = "";
		CouponMoney = 0;
		IntegralMoney = 0;
		GradeOffMoney = 0;
		BuyPositionID = "";
		BuyPositionName = "";
		BuyPositionPhone = "";
		ExpressPhone = "";
		MasPhone = "";
		Remark = "";
		// Invoice keeps its 1 to 4 code as a string, so compare it as text, e.g. "4" for no
		// invoice.
		Invoice = "";
	}
}
