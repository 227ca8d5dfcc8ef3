/*
 * Serializable pair of a page number and a per-page count, both zero after construction, with the
 * same two fields as every other page class.
 */
package com.quariren.business.entities;

// 大区经理各区域经理交易总额单页
public class BraDealPage extends BaseObject {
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
    public BraDealPage() {
        Pagination = 0;
        Branches = 0;
    }
}
