/*
 * Serializable goods record and the element type of QuestionOrder's GoodsList. Prices are doubles,
 * quantities are ints, and strings start empty. Its fields match WarGoods name for name, but the
 * two types are unrelated, so one cannot be assigned to the other without copying each field.
 */
package com.quariren.business.entities;

/**
 * 商品
 * 
 * 
 */
public class Goods extends BaseObject {
	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = -7465837032895572202L;
	/**
	 * 商品编号
	 */
	public String GoodsId;
	/**
	 * 商品名称
	 */
	public String GoodsName;
	/**
	 * 商品图片URL
	 */
	public String GoodsImgURL;
	/**
	 * 库存SKU
	 */
	public String SKUID;
	/**
	 * 类别名称
	 */
	public String CategroyName;
	/**
	 * 现价
	 */
	public double CurrentPrice;
	/**
	 * 原价
	 */
	public double PrimePeice;
	/**
	 * 计量单位
	 */
	public String Unit;
	/**
	 * 商品数量
	 */
	public int GoodsAllNum;
	/**
	 * 商品库存
	 */
	public int GoodsSequence;
	
	
	/**
	 * 构造函数
	 */
	public Goods() {
		GoodsId = "";
		GoodsName = "";
		GoodsImgURL = "";
		SKUID = "";
		CategroyName = "";
		CurrentPrice = 0;
		PrimePeice = 0;
		Unit = "";
		GoodsAllNum = 0;
		GoodsSequence = 0;
	}
}
