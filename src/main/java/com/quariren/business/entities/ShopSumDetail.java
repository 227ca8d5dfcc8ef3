/*
 * Serializable row of ShopID and ShopName with OrderCount and OrderSum as strings, all empty after
 * construction.
 */
package com.quariren.business.entities;

public class ShopSumDetail extends BaseObject {

	private static final long serialVersionUID = -882690701704010911L;

	public String ShopID;
	
	public String ShopName;

	public String OrderCount;
	
	public String OrderSum;

	public ShopSumDetail() {
		ShopID = "";
		ShopName = "";
		OrderCount = "";
		OrderSum = "";
	}
}
