package com.fenrolor.bean;

/**
 * One merchant group of the shopping cart; inherits BusinessInfo's equals and hashCode, which
 * ignore cartItemDetail.
 */
public class ShoppingCartBusinessInfo extends BusinessInfo
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Since equals ignores these lines, a set or indexOf finds a group by its merchant alone.
	 */
	private java.util.ArrayList<ShoppingCartProductInfo> cartItemDetail;

	public java.util.ArrayList<ShoppingCartProductInfo> getCartItemDetail() {
		return cartItemDetail;
	}
	public void setCartItemDetail(java.util.ArrayList<ShoppingCartProductInfo> cartItemDetail) {
		this.cartItemDetail = cartItemDetail;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		return "ShoppingCartBusinessInfo [cartItemDetail=" + cartItemDetail
				+ "]" + super.toString();
	}

}
