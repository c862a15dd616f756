/*
 * Holds the server's reply after a cart line changes: the line id, its quantity and price values,
 * and the cart total, all as received strings so they can be shown without recalculating.
 */
package com.fenrolor.bean;

/**
 * Reply to adding or changing a cart line: the line's new values and the cart's new total.
 */
public class ResultPriceInfo extends Info
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Identifies the cart line the reply belongs to, so the caller can match it to the row it
	 * changed.
	 */
	private String cartItemId;
	private String quantity;
	private String price;
	private String sumPrice;
	/**
	 * Set from the reply; it is not computed from the other fields.
	 */
	private String totalPrice;

	public String getCartItemId() {
		return cartItemId;
	}
	public void setCartItemId(String cartItemId) {
		this.cartItemId = cartItemId;
	}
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
	public String getSumPrice() {
		return sumPrice;
	}
	public void setSumPrice(String sumPrice) {
		this.sumPrice = sumPrice;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		return "ResultPriceInfo [cartItemId=" + cartItemId + ", quantity="
				+ quantity + ", price=" + price + ", sumPrice=" + sumPrice
				+ ", totalPrice=" + totalPrice + "]";
	}

}
