/*
 * Serializable user record of name, image, account, company and manager flag, all starting as
 * empty strings rather than null.
 */
package com.quariren.business.entities;

/**
 * 零售商基本信息
 */
public class BaseInformation extends BaseObject {
	private static final long serialVersionUID = -882690701704010911L;

	public String UserName;

	public String Image;

	public String UserACC;

	public String UserCompanyName;

	public String IsManager;

	public BaseInformation() {
		UserName = "";
		Image = "";

		UserACC = "";

		UserCompanyName = "";

		IsManager = "";
	}
}
