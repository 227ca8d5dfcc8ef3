/*
 * Serializable order row with the same five string fields as BraOrderDetail, all set to empty by
 * the constructor.
 */
package com.quariren.business.entities;

public class ResOrderDetail extends BaseObject {

	private static final long serialVersionUID = -882690701704010911L;

	public String OrderCode;

	public String OrderTime;

	public String ResName;

	public String ShopName;

	public String OderSum;

	public ResOrderDetail() {
		OrderCode = "";
		OrderTime = "";

		ResName = "";

		ShopName = "";

		OderSum = "";
	}
}
