/*
 * Holds the whole shopping cart as parsed from the server: counts and totals for all lines, and
 * the lines grouped by merchant in gaDetail, where each ShoppingCartBusinessInfo holds its own
 * cartItemDetail list.
 */
package com.fenrolor.bean;

/**
 * Shopping cart: totals over all lines and the lines grouped by merchant.
 */
public class ShoppingCartInfo extends Info
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Boxed, so null when the server omits it; check before unboxing.
	 */
	private Integer totalCategory;
	private String totalQuantity;
	private String totalPrice;
	/**
	 * The totals above are not recomputed from these groups; they stay as the server sent them.
	 */
	private java.util.ArrayList<ShoppingCartBusinessInfo> gaDetail;

	public Integer getTotalCategory() {
		return totalCategory;
	}
	public void setTotalCategory(Integer totalCategory) {
		this.totalCategory = totalCategory;
	}
	public String getTotalQuantity() {
		return totalQuantity;
	}
	public void setTotalQuantity(String totalQuantity) {
		this.totalQuantity = totalQuantity;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public java.util.ArrayList<ShoppingCartBusinessInfo> getGaDetail() {
		return gaDetail;
	}
	public void setGaDetail(java.util.ArrayList<ShoppingCartBusinessInfo> gaDetail) {
		this.gaDetail = gaDetail;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		// Also prints every nested group and its lines, through each group's toString.
		return "ShoppingCartInfo [totalCategory=" + totalCategory
				+ ", totalQuantity=" + totalQuantity + ", totalPrice="
				+ totalPrice + ", gaDetail=" + gaDetail + "]";
	}

}
