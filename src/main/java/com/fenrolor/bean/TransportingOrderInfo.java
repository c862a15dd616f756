/*
 * Carries one in-transit order as plain fields: its identifiers, counts, amount, times and the
 * delivering driver, on top of BusinessInfo's merchant fields. Values are stored as strings or
 * boxed integers and returned unchanged, with no parsing or checks.
 */
package com.fenrolor.bean;

/**
 * Order on its way, with its merchant and driver; inherits BusinessInfo's equals and hashCode,
 * which compare only the merchant fields.
 */
public class TransportingOrderInfo extends BusinessInfo
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * orderId is the value TransportingOrdersFragment returns from orderId(), the key used to find
	 * this order in its list; orderSn is a separate field.
	 */
	private String orderId;
	private String orderSn;
	/**
	 * categoryCount and isAdmin are boxed and stay null when never set, so unboxing them without a
	 * check throws NullPointerException.
	 */
	private Integer categoryCount;
	/**
	 * Quantity and total amount stay as text and are never parsed here.
	 */
	private String quantity;
	private String totalAmount;
	private String createTime;
	private String departureDate;
	private Integer isAdmin;
	/**
	 * Driver's name, plate number and phone; the phone field keeps the spelling "Mobiel".
	 */
	private String crashName;
	private String plateNumber;
	private String crashMobiel;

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
	public String getDepartureDate() {
		return departureDate;
	}
	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}
	public Integer getIsAdmin() {
		return isAdmin;
	}
	public void setIsAdmin(Integer isAdmin) {
		this.isAdmin = isAdmin;
	}
	public String getCrashName() {
		return crashName;
	}
	public void setCrashName(String crashName) {
		this.crashName = crashName;
	}
	public String getPlateNumber() {
		return plateNumber;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public String getCrashMobiel() {
		return crashMobiel;
	}
	public void setCrashMobiel(String crashMobiel) {
		this.crashMobiel = crashMobiel;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		// Prints this class's fields first, then appends BusinessInfo's toString after the closing
		// bracket.
		return "TransportingOrderInfo [orderId=" + orderId + ", orderSn="
				+ orderSn + ", categoryCount=" + categoryCount + ", quantity="
				+ quantity + ", totalAmount=" + totalAmount + ", createTime="
				+ createTime + ", departureDate=" + departureDate + ", isAdmin="
				+ isAdmin + ", crashName=" + crashName + ", plateNumber="
				+ plateNumber + ", crashMobiel=" + crashMobiel + "]"
				+ super.toString();
	}

}
