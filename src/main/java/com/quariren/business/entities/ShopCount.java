/*
 * Serializable record of ResMonth plus Index and OK int pairs for OpenAccount, OrderCount and
 * SumCount, with the same fields as BraCount and ResCount.
 */
package com.quariren.business.entities;

public class ShopCount extends BaseObject {

	private static final long serialVersionUID = -882690701704010911L;

	public String ResMonth;

	public int OpenAccountIndex;

	public int OpenAccountOK;

	public int OrderCountIndex;

	public int OrderCountOK;

	public int SumCountIndex;

	public int SumCountOK;

	public ShopCount() {
		ResMonth = "";
		OpenAccountIndex = 0;
		OpenAccountOK = 0;
		OrderCountIndex = 0;
		OrderCountOK = 0;
		SumCountIndex = 0;
		SumCountOK = 0;
	}
}
