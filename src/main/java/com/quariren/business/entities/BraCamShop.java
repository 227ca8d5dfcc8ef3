/*
 * Serializable row that adds a brand ID and name to the eight string fields of BraCamPresent,
 * using the same names. The constructor sets all ten to empty strings, so copying or displaying a
 * fresh instance never meets null.
 */
package com.quariren.business.entities;

// 参与经销商在各活动的数据
public class BraCamShop extends BaseObject {
    private static final long serialVersionUID = -882690701704010911L;

    public String BrandID;

    public String BrandName;

    public String OrderPresent;

    public String PartakeNumber;

    public String MonthPresent;

    public String MonPreNumber;

    public String QuarterPresent;

    public String QuaPreNumber;

    public String YearPresent;

    public String YearPreNumber;

    public BraCamShop() {
        BrandID = "";
        BrandName = "";
        OrderPresent = "";
        PartakeNumber = "";

        MonthPresent = "";

        MonPreNumber = "";

        QuarterPresent = "";

        QuaPreNumber = "";

        YearPresent = "";

        YearPreNumber = "";
    }
}
