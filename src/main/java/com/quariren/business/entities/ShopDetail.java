/*
 * Serializable shop contact record of contact name, phone and address, all set to empty strings by
 * the constructor so that none is null.
 */
package com.quariren.business.entities;

/**
 * 经销商详情
 * 
 * 
 */
public class ShopDetail extends BaseObject {
	private static final long serialVersionUID = -882690701704010911L;
	/**
	 * 经销商联系人名称
	 */
	public String ContactName;
	/**
	 * 经销商电话
	 */
	public String ContactPhone;
	/**
	 * 经销商地址
	 */
	public String DetailAddress;

	/**
	 * 构造函数
	 */
	public ShopDetail() {
		ContactName = "";
		ContactPhone = "";
		DetailAddress = "";
	}
}
