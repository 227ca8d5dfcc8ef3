/*
 * Serializable dealer account record with ID, name, opening time and consumption flag, all strings
 * that start empty instead of null.
 */
package com.quariren.business.entities;

public class BraAccountDetail extends BaseObject {

	private static final long serialVersionUID = -882690701704010911L;
	// 经销商ID
	public String ShopID;
	// 经销商名称
	public String ShopName;
	// 开通时间
	public String OpenTime;
	// 是否有消费
	public String IsConsume;

	/**
	 * 构造函数
	 */
	public BraAccountDetail() {
		ShopID = "";
		ShopName = "";
		OpenTime = "";
		IsConsume = "";
	}
}
