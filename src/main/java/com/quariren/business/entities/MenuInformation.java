/*
 * Serializable menu entry of ID, title, icon and color, all held as strings that start empty.
 */
package com.quariren.business.entities;

public class MenuInformation extends BaseObject {
	private static final long serialVersionUID = -882690701704010911L;

	public String MenuID;

	public String MenuTitle;

	public String MenuIcon;

	public String MenuColor;

	public MenuInformation() {
		MenuID = "";
		MenuTitle = "";
		MenuIcon = "";
		MenuColor = "";
	}
}
