/*
 * Serializable order row of code, ResID and ResName, SaleID and SaleName, and OrderSubsidy and
 * OrderMoney. Amounts are kept as strings that start empty.
 */
package com.quariren.business.entities;

public class ResDailyOrder extends BaseObject {

	private static final long serialVersionUID = -882690701704010911L;

	public String OrderCode;

	public String ResID;

	public String ResName;

	public String SaleID;

	public String SaleName;

	public String OrderSubsidy;

	public String OrderMoney;

	public ResDailyOrder() {
		OrderCode = "";
		ResID = "";

		ResName = "";

		SaleID = "";
		SaleName = "";
		OrderSubsidy = "";
		OrderMoney = "";
	}
}
