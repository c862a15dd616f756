/*
 * Business details: the dynamic business fields plus a list of ProductInfo goods.
 */
package com.fenrolor.bean;

public class BusinessDetailsInfo extends BusinessDynamicInfo {
	private static final long serialVersionUID = 1L;
	private java.util.ArrayList<ProductInfo> goodsDetail;

	public java.util.ArrayList<ProductInfo> getGoodsDetail() {
		// Returns the stored list itself, or null if it was never set.
		return goodsDetail;
	}

	public void setGoodsDetail(java.util.ArrayList<ProductInfo> goodsDetail) {
		this.goodsDetail = goodsDetail;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		return "BusinessDetailsInfo [goodsDetail=" + goodsDetail + "]"
				+ super.toString();
	}

}
