/*
 * Serializable account record with ShopID, ShopName, opening time and consumption flag, all
 * strings that start empty instead of null.
 */
package com.quariren.business.entities;

public class ShopAccountDetail extends BaseObject {

	private static final long serialVersionUID = -882690701704010911L;
	// 零售商ID
	public String ShopID;
	// 零售商名称
	public String ShopName;
	// 开通时间
	public String OpenTime;
	// 是否有消费
	public String IsConsume;

	/**
	 * 构造函数
	 */
	public ShopAccountDetail() {
		ShopID = "";
		ShopName = "";
		OpenTime = "";
		IsConsume = "";
	}
}
