/*
 * Ranking row of user ID, name, and string Index and OK values for OrderCount and SumCount. Unlike
 * BraRanking, it does not extend BaseObject.
 */
package com.quariren.business.entities;

public class ProRanking {

    private static final long serialVersionUID = -882690701704010911L;

    public String UserID;

    public String UserName;

    public String OrderCountIndex;

    public String OrderCountOK;

    public String SumCountIndex;

    public String SumCountOK;

    public ProRanking() {
        UserID = "";
        UserName = "";
        OrderCountIndex = "";
        OrderCountOK = "";
        SumCountIndex = "";
        SumCountOK = "";
    }

}
