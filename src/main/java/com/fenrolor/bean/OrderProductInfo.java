/*
 * Adds an order line's quantity, unit price and line total, all as received strings, to the
 * product fields of ProductInfo.
 */
package com.fenrolor.bean;

/**
 * Product line of an order: quantity, unit price and line total.
 */
public class OrderProductInfo extends ProductInfo
{
	private static final long serialVersionUID = 1L;
	
	private String quantity;
	private String price;
	/**
	 * Taken from the server; it is not computed from quantity and price here.
	 */
	private String totalAmount;

	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		// Line values first, then every ProductInfo field.
		return "OrderProductInfo [quantity=" + quantity + ", price=" + price
				+ ", totalAmount=" + totalAmount + "]" + super.toString();
	}

}
