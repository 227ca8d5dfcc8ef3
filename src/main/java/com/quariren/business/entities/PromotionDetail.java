/*
 * Serializable holder of one SalePromotion string, empty after construction.
 */
package com.quariren.business.entities;

public class PromotionDetail extends BaseObject {

	private static final long serialVersionUID = -882690701704010911L;
	
	public String SalePromotion;

	public PromotionDetail() {
		SalePromotion="";
	}
}
