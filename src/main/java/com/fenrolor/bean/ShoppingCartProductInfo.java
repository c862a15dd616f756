/*
 * Holds one cart line as plain fields: it extends ProductInfo with the merchant, the cart item id,
 * and the quantity and prices kept as strings. Every value is set and read through plain
 * accessors.
 */
package com.fenrolor.bean;

/**
 * Cart line: a product with its merchant, quantity, prices and the cart item id.
 */
public class ShoppingCartProductInfo extends ProductInfo
{
	private static final long serialVersionUID = 1L;
	
	private BusinessInfo businessInfo;
	private String cartItemId;
	/**
	 * Quantity, unit price and line total are kept as text, exactly as set. Nothing here derives
	 * sumPrice from price and quantity, so the caller keeps them consistent.
	 */
	private String quantity;
	private String price;
	private String sumPrice;

	public BusinessInfo getBusinessInfo() {
		return businessInfo;
	}
	public void setBusinessInfo(BusinessInfo businessInfo) {
		this.businessInfo = businessInfo;
	}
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
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		// Lists this class's fields, then appends ProductInfo's toString output after the closing
		// bracket.
		return "ShoppingCartProductInfo [businessInfo=" + businessInfo
				+ ", cartItemId=" + cartItemId + ", quantity=" + quantity
				+ ", price=" + price + ", sumPrice=" + sumPrice + "]"
				+ super.toString();
	}

}
