/*
 * Serializable pair of a page number and a per-page count, both zeroed by the constructor, with
 * the same two fields as the other page classes.
 */
package com.quariren.business.entities;

// 参与经销商在各活动的数据单页
public class BraCamShopPage extends BaseObject {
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
    public BraCamShopPage() {
        Pagination = 0;
        Branches = 0;
    }
}
