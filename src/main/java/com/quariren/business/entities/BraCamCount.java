/*
 * Serializable pair of StormNumber and PartakeNumber strings, both starting empty rather than
 * null.
 */
package com.quariren.business.entities;

public class BraCamCount extends BaseObject {

	private static final long serialVersionUID = -882690701704010911L;

	public String StormNumber;

	public String PartakeNumber;

	public BraCamCount() {
		StormNumber = "";
		PartakeNumber = "";
	}
}
