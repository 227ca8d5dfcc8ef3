/*
 * Serializable region record of RegionAcc and RegionName strings, both empty after construction.
 */
package com.quariren.business.entities;

public class ManageRegion extends BaseObject {

	private static final long serialVersionUID = -882690701704010911L;
	// 区域编号
	public String RegionAcc;
	// 区域名称
	public String RegionName;

	/**
	 * 构造函数
	 */
	public ManageRegion() {
		RegionAcc = "";
		RegionName = "";
	}

}
