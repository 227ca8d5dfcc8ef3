/*
 * Serializable account record of ResID, ResName, opening time and consumption flag, all strings
 * that start empty. It parallels BraAccountDetail and ShopAccountDetail.
 */
package com.quariren.business.entities;

public class ResAccountDetail extends BaseObject {

	private static final long serialVersionUID = -882690701704010911L;
	// 零售商ID
	public String ResID;
	// 零售商名称
	public String ResName;
	// 开通时间
	public String OpenTime;
	// 是否有消费
	public String IsConsume;

	/**
	 * 构造函数
	 */
	public ResAccountDetail() {
		ResID = "";
		ResName = "";
		OpenTime = "";
		IsConsume = "";
	}
}
