/*
 * Serializable row of ResID and ResName with OrderCount and OrderSum as strings, all empty after
 * construction.
 */
package com.quariren.business.entities;

public class ResSumDetail extends BaseObject {

	private static final long serialVersionUID = -882690701704010911L;

	public String ResID;
	
	public String ResName;

	public String OrderCount;
	
	public String OrderSum;

	public ResSumDetail() {
		ResID = "";
		ResName = "";
		OrderCount = "";
		OrderSum = "";
	}
}
