/*
 * Serializable ranking row of a user ID and name plus string Index and OK values for OpenAccount,
 * OrderCount and SumCount. It matches BraRanking and ShopRanking field for field, and every field
 * starts empty.
 */
package com.quariren.business.entities;

public class ResRanking extends BaseObject {

	private static final long serialVersionUID = -882690701704010911L;

	public String UserID;

	public String UserName;

	public String OpenAccountIndex;

	public String OpenAccountOK;

	public String OrderCountIndex;

	public String OrderCountOK;

	public String SumCountIndex;

	public String SumCountOK;

	public ResRanking() {
		UserID = "";
		UserName = "";
		OpenAccountIndex = "";
		OpenAccountOK = "";
		OrderCountIndex = "";
		OrderCountOK = "";
		SumCountIndex = "";
		SumCountOK = "";
	}
}
