/*
 * Holds one unpaid order as parsed from the server: its id, the number of product categories, and
 * the quantity and total as strings, on top of the merchant fields of BusinessInfo.
 */
package com.fenrolor.bean;

/**
 * Order not paid yet, with its merchant; inherits BusinessInfo's equals and hashCode, which
 * compare only the merchant fields.
 */
public class NoPaymentOrderInfo extends BusinessInfo
{
	private static final long serialVersionUID = 1L;
	
	private String orderId;
	/**
	 * Boxed, so null when absent; unboxing it then throws.
	 */
	private Integer categoryCount;
	/**
	 * Kept as received text; parse before calculating with quantity or totalAmount.
	 */
	private String quantity;
	private String totalAmount;

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public Integer getCategoryCount() {
		return categoryCount;
	}
	public void setCategoryCount(Integer categoryCount) {
		this.categoryCount = categoryCount;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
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
		// Order fields first, then the merchant fields from super.toString.
		return "NoPaymentOrderInfo [orderId=" + orderId + ", categoryCount="
				+ categoryCount + ", quantity=" + quantity + ", totalAmount="
				+ totalAmount + "]" + super.toString();
	}

}
