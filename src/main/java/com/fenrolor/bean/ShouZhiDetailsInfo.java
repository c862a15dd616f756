/*
 * Extends BusinessInfo, so the merchant fields come from the parent, and adds the order id and the
 * list of products in that order.
 */
package com.fenrolor.bean;

/**
 * Details of an income or expense record: the order, its merchant and its products.
 */
public class ShouZhiDetailsInfo extends BusinessInfo
{
	private static final long serialVersionUID = 1L;
	
	private String orderId;
	private java.util.ArrayList<ProductInfo> goodsDetail;

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public java.util.ArrayList<ProductInfo> getGoodsDetail() {
		return goodsDetail;
	}
	/**
	 * Stores the caller's list itself, so later changes to that list show here; the field stays
	 * null until set.
	 */
	public void setGoodsDetail(java.util.ArrayList<ProductInfo> goodsDetail) {
		this.goodsDetail = goodsDetail;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		return "ShouZhiDetailsInfo [orderId=" + orderId + ", goodsDetail="
				+ goodsDetail + "]" + super.toString();
	}

}
