package com.fenrolor.bean;

/**
 * Product search result: one merchant and its matching products; inherits BusinessInfo's equals
 * and hashCode, which ignore goodsDetail.
 */
public class BusinessPSInfo extends BusinessInfo
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Since equals ignores this list, two results for one merchant with different products
	 * collapse in a set.
	 */
	private java.util.ArrayList<SearchProductInfo> goodsDetail;

	public java.util.ArrayList<SearchProductInfo> getGoodsDetail() {
		return goodsDetail;
	}
	public void setGoodsDetail(java.util.ArrayList<SearchProductInfo> goodsDetail) {
		this.goodsDetail = goodsDetail;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		return "BusinessPSInfo [goodsDetail=" + goodsDetail + "]"
				+ super.toString();
	}

}
