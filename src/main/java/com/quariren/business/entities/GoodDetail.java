/*
 * Serializable goods record of ID, image URL, name, SKU, CategroyID, CurrentPrice, PrimePeice,
 * Unit and GoodsAllNum. It differs from Goods by holding CategroyID instead of CategroyName and by
 * having no GoodsSequence. Strings start empty and numbers start at zero.
 */
package com.quariren.business.entities;

// 参与活动的商品
public class GoodDetail extends BaseObject {
    private static final long serialVersionUID = -882690701704010911L;

    public String GoodsId;

    public String GoodsImgURL;

    public String GoodsName;

    public String SKUID;

    public String CategroyID;

    public double CurrentPrice;

    public double PrimePeice;

    public String Unit;

    public int GoodsAllNum;

    public GoodDetail() {
        GoodsId = "";
        GoodsImgURL = "";
        GoodsName = "";
        SKUID = "";
        CategroyID = "";
        CurrentPrice = 0;
        PrimePeice = 0;
        Unit = "";
        GoodsAllNum = 0;
    }
}
