/*
 * Serializable record of ResMonth plus Index and OK int pairs for OrderCount and SumCount. Unlike
 * BraCount, it has no OpenAccount pair.
 */
package com.quariren.business.entities;

public class ProCount extends BaseObject {

	private static final long serialVersionUID = -882690701704010911L;

	public String ResMonth;

	public int OrderCountIndex;

	public int OrderCountOK;

	public int SumCountIndex;

	public int SumCountOK;

	public ProCount() {
		ResMonth = "";

		OrderCountIndex = 0;
		OrderCountOK = 0;
		SumCountIndex = 0;
		SumCountOK = 0;
	}
}
