/*
 * Serializable pair of a page number and a per-page count, both zero after construction, like the
 * other page classes.
 */
package com.quariren.business.entities;

/**
 * 零售商新订单量
 * 
 * 
 */
public class ResSumPage extends BaseObject {
	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = -7465837032895572202L;
	/**
	 * 页码
	 */
	public int Pagination;
	/**
	 * 单页个数
	 */
	public int Branches;

	/**
	 * 构造函数
	 */
	public ResSumPage() {
		Pagination = 0;
		Branches = 0;
	}
}
