/*
 * Serializable row of brand ID and name, area ID and name, order count and order sum. All are
 * strings that start empty, so numeric values arrive as text.
 */
package com.quariren.business.entities;

// 大区经理各区域经理交易总额
public class BraDeal extends BaseObject {
    private static final long serialVersionUID = -882690701704010911L;

    public String BrandID;

    public String BrandName;

    public String AreaID;

    public String AreaName;

    public String OrderCount;

    public String OrderSum;

    public BraDeal() {
        BrandID = "";
        BrandName = "";
        AreaID = "";
        AreaName = "";
        OrderCount = "";
        OrderSum = "";
    }
}
