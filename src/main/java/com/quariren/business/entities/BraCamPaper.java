/*
 * Serializable holder of four string fields, ScanCodePaper, ActivationNumber, WinNumber and
 * JoinNumber, each set to an empty string by the constructor.
 */
package com.quariren.business.entities;

public class BraCamPaper extends BaseObject {

	private static final long serialVersionUID = -882690701704010911L;

	public String ScanCodePaper;

	public String ActivationNumber;

	public String WinNumber;

	public String JoinNumber;

	public BraCamPaper() {
		ScanCodePaper = "";
		ActivationNumber = "";

		WinNumber = "";

		JoinNumber = "";
	}
}
