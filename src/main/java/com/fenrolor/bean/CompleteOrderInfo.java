/*
 * Holds one received order as parsed from the server: its ids, the number of product categories,
 * quantity and amount as strings, and its creation and receipt times, on top of the merchant
 * fields of BusinessInfo.
 */
package com.fenrolor.bean;

/**
 * Received order, with its merchant; inherits BusinessInfo's equals and hashCode, which compare
 * only the merchant fields.
 */
public class CompleteOrderInfo extends BusinessInfo
{
	private static final long serialVersionUID = 1L;
	
	private String orderId;
	private String orderSn;
	/**
	 * Boxed, so null when the server omits it; unboxing such a value throws.
	 */
	private Integer categoryCount;
	/**
	 * Quantity and amount stay as the server sent them; parse them before any arithmetic.
	 */
	private String quantity;
	private String totalAmount;
	private String createTime;
	/**
	 * Time the receipt was confirmed.
	 */
	private String affirmTime;

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderSn() {
		return orderSn;
	}
	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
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
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getAffirmTime() {
		return affirmTime;
	}
	public void setAffirmTime(String affirmTime) {
		this.affirmTime = affirmTime;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		// Prints this order's own fields first, then the merchant fields from super.toString.
		return "CompleteOrderInfo [orderId=" + orderId + ", orderSn=" + orderSn
				+ ", categoryCount=" + categoryCount + ", quantity=" + quantity
				+ ", totalAmount=" + totalAmount + ", createTime=" + createTime
				+ ", affirmTime=" + affirmTime + "]" + super.toString();
	}

}
