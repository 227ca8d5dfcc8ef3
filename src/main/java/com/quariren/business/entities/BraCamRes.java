/*
 * Serializable row that pairs a brand ID and name with six string figures, the same ones
 * BraCamCount and BraCamPaper hold between them. Every field starts as an empty string, so readers
 * never see null.
 */
package com.quariren.business.entities;

// 各零售商参与活动一览
public class BraCamRes extends BaseObject {
    private static final long serialVersionUID = -882690701704010911L;

    public String BrandID;

    public String BrandName;

    public String StormNumber;

    public String PartakeNumber;

    public String ScanCodePaper;

    public String ActivationNumber;

    public String WinNumber;

    public String JoinNumber;

    public BraCamRes() {
        BrandID = "";
        BrandName = "";
        StormNumber = "";
        PartakeNumber = "";
        ScanCodePaper = "";
        ActivationNumber = "";

        WinNumber = "";

        JoinNumber = "";
    }
}
