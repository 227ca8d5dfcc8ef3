/*
 * Serializable pair of a page number and a per-page count, both set to zero by the constructor.
 * The fields match every other page class here.
 */
package com.quariren.business.entities;

// 各零售商参与活动一览单页
public class BraCamResPage extends BaseObject {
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
    public BraCamResPage() {
        Pagination = 0;
        Branches = 0;
    }
}
