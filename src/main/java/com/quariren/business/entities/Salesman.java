/*
 * Serializable salesman record of SalesmanID and SalesmanName, both empty strings after
 * construction.
 */
package com.quariren.business.entities;

/**
 * 业务员
 * 
 */
public class Salesman extends BaseObject {
	private static final long serialVersionUID = -882690701704010911L;
	/**
	 * 业务员工号
	 */
	public String SalesmanID;
	/**
	 * 业务员名称
	 */
	public String SalesmanName;
	
	/**
	 * 构造函数
	 */
	public Salesman() {
		SalesmanID = "";
		SalesmanName = "";
	}
}
