/*
 * Serializable holder of eight string fields grouped by order, month, quarter and year, each group
 * having a present value and a number. The constructor sets all eight to empty strings.
 */
package com.quariren.business.entities;

public class BraCamPresent extends BaseObject {

	private static final long serialVersionUID = -882690701704010911L;

	public String OrderPresent;

	public String PartakeNumber;

	public String MonthPresent;

	public String MonPreNumber;

	public String QuarterPresent;

	public String QuaPreNumber;

	public String YearPresent;

	public String YearPreNumber;

	public BraCamPresent() {
		OrderPresent = "";
		PartakeNumber = "";

		MonthPresent = "";

		MonPreNumber = "";

		QuarterPresent = "";

		QuaPreNumber = "";

		YearPresent = "";

		YearPreNumber = "";
	}
}
