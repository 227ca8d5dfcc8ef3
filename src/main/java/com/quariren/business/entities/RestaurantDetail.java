/*
 * Serializable consignee record with name, phone, region code and name, address, and Lng and Lat
 * coordinates. The coordinates are strings that start empty, so they need parsing and an empty
 * check before any numeric use.
 */
package com.quariren.business.entities;

/**
 * 餐厅详情
 * 
 * 
 */
public class RestaurantDetail extends BaseObject {
	private static final long serialVersionUID = -882690701704010911L;
	/**
	 * 收货人名称
	 */
	public String ConsigneeName;
	/**
	 * 收货人电话
	 */
	public String ConsigneePhone;
	/**
	 * 地区代码
	 */
	public String RegionalCode;
	/**
	 * 收货地址
	 */
	public String DetailAddress;
	/**
	 * 所在省市区名称
	 */
	public String RegionalName;
	/**
	 * 经度
	 */
	public String Lng;
	/**
	 * 纬度
	 */
	public String Lat;

	/**
	 * 构造函数
	 */
	public RestaurantDetail() {
		ConsigneeName = "";
		ConsigneePhone = "";
		RegionalCode = "";
		DetailAddress = "";
		RegionalName= "";
		Lng = "";
		Lat = "";
	}
}
