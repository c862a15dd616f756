/*
 * Carries one order awaiting delivery as plain fields: identifiers, item counts, total, placing
 * time, and the confirmation flag and time. These sit on top of BusinessInfo's merchant fields and
 * are stored and returned unchanged.
 */
package com.fenrolor.bean;

/**
 * Paid order waiting for delivery, with its merchant; inherits BusinessInfo's equals and hashCode,
 * which compare only the merchant fields.
 */
public class WaitDeliverOrderInfo extends BusinessInfo
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * orderId is what WaitDeliverOrdersFragment returns from orderId(), the key used to find this
	 * order in its list.
	 */
	private String orderId;
	private String orderSn;
	/**
	 * Boxed, so it is null when never set; unboxing it without a check throws
	 * NullPointerException.
	 */
	private Integer categoryCount;
	private String quantity;
	private String totalAmount;
	/**
	 * Time the order was placed.
	 */
	private String createTime;
	/**
	 * 1 once the merchant confirmed the order; createDate is the confirmation time.
	 */
	private Integer isConfirm;
	private String createDate;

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
	/**
	 * Returns null when the flag was never set, so unboxing the result directly can throw.
	 */
	public Integer getIsConfirm() {
		return isConfirm;
	}
	public void setIsConfirm(Integer isConfirm) {
		this.isConfirm = isConfirm;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		// Prints this class's fields first, then appends BusinessInfo's toString after the closing
		// bracket.
		return "WaitDeliverOrderInfo [orderId=" + orderId + ", orderSn="
				+ orderSn + ", categoryCount=" + categoryCount + ", quantity="
				+ quantity + ", totalAmount=" + totalAmount + ", createTime="
				+ createTime + ", isConfirm=" + isConfirm + ", createDate="
				+ createDate + "]" + super.toString();
	}

}
