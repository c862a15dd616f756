/*
 * Waybill record: id and serial, status, dates, coordinates, freight, weight, amount paid,
 * mileage, distance and a merchant id, on top of Info. Every value, numeric ones included, is kept
 * as a String exactly as set, so callers parse and format them. No getter supplies a default.
 */
package com.fenrolor.bean;

public class BasicYunDanInfo extends Info
{
	private static final long serialVersionUID = 1L;
	/**
	 * Held apart from wayBillorderSn; the two are set and read independently.
	 */
	private String wayBillOrderId;
	/**
	 * Dates are kept as text; no format is checked or parsed here.
	 */
	private String createDate;
	private String memo;
	private String wayBillorderStatus;
	/**
	 * Coordinates are strings too; converting them to numbers is left to the caller, since nothing
	 * here checks that they are valid.
	 */
	private String latitude;
	private String longitude;
	private String wayBillorderSn;
	/**
	 * Amounts and weight are strings, so arithmetic or comparison needs parsing first; an unset
	 * value reads as null.
	 */
	private String totalFreight;
	private String totalProductWeight;
	private String merchantId;
	private String paidAmount;
	private String scheduledDate;
	/**
	 * totalMileage and distance are separate fields, and this class does nothing to link them.
	 */
	private String totalMileage;
	private String distance;
	

	public String getWayBillOrderId() {
		return wayBillOrderId;
	}
	public void setWayBillOrderId(String wayBillOrderId) {
		this.wayBillOrderId = wayBillOrderId;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getWayBillorderStatus() {
		return wayBillorderStatus;
	}
	public void setWayBillorderStatus(String wayBillorderStatus) {
		this.wayBillorderStatus = wayBillorderStatus;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getWayBillorderSn() {
		return wayBillorderSn;
	}
	public void setWayBillorderSn(String wayBillorderSn) {
		this.wayBillorderSn = wayBillorderSn;
	}
	public String getTotalFreight() {
		return totalFreight;
	}
	public void setTotalFreight(String totalFreight) {
		this.totalFreight = totalFreight;
	}
	public String getTotalProductWeight() {
		return totalProductWeight;
	}
	public void setTotalProductWeight(String totalProductWeight) {
		this.totalProductWeight = totalProductWeight;
	}
	public String getMerchantId() {
		return merchantId;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public String getPaidAmount() {
		return paidAmount;
	}
	public void setPaidAmount(String paidAmount) {
		this.paidAmount = paidAmount;
	}
	public String getScheduledDate() {
		return scheduledDate;
	}
	public void setScheduledDate(String scheduledDate) {
		this.scheduledDate = scheduledDate;
	}
	public String getTotalMileage() {
		return totalMileage;
	}
	public void setTotalMileage(String totalMileage) {
		this.totalMileage = totalMileage;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		// Lists only this class's fields; unlike BasicUserInfo, it does not append
		// super.toString().
		return "BasicYunDanInfo [wayBillOrderId=" + wayBillOrderId
				+ ", createDate=" + createDate + ", memo=" + memo
				+ ", wayBillorderStatus=" + wayBillorderStatus + ", latitude="
				+ latitude + ", longitude=" + longitude + ", wayBillorderSn="
				+ wayBillorderSn + ", totalFreight=" + totalFreight
				+ ", totalProductWeight=" + totalProductWeight + ", merchantId="
				+ merchantId + ", paidAmount=" + paidAmount + ", scheduledDate="
				+ scheduledDate + ", totalMileage=" + totalMileage
				+ ", distance=" + distance + "]";
	}
	
	
}
