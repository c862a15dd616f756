/*
 * Holds one product as parsed from the server: ids, name, code, image address, price tiers, flag
 * and limit values, discount text and period, specifications and category name. Every member is a
 * plain getter and setter pair, so nothing is checked or derived here; subclasses add order, cart
 * or search data on top.
 */
package com.fenrolor.bean;

/**
 * Product with its price tiers. The flags isShort, isNew and isDisc are 1 or 0 and are returned as
 * received, so callers that unbox them need the server to send them.
 */
public class ProductInfo extends Info
{
	private static final long serialVersionUID = 1L;
	
	private String goodsId;
	private String productId;
	private String goodsName;
	private String goodsSn;
	private String imgUrl;
	/**
	 * Price tiers by quantity; null when the server sends none, so check before picking a tier.
	 */
	private java.util.ArrayList<PriceInfo> goodsInfo;
	/**
	 * Boxed flags: null when absent, so compare with equals or check for null before unboxing.
	 */
	private Integer isShort;
	private Integer isNew;
	private Integer isDisc;
	/**
	 * Smallest and largest number of boxes one order may hold.
	 */
	private Integer minNum;
	/**
	 * Null when the server sends no limit; check before comparing a quantity against it.
	 */
	private Integer maxNum;
	/**
	 * Name of the merchant selling the product, set by the client when grouping lists.
	 */
	private String businessName;
	/**
	 * Kept as the server sends it, like the prices.
	 */
	private String disc;
	/**
	 * Discount period, formatted yyyy-MM-dd HH:mm:ss.
	 */
	private String startDate;
	/**
	 * Both period ends are strings; parse them before using them as times.
	 */
	private String endDate;
	private String specifications;
	/**
	 * Name only, as received; no category code is kept.
	 */
	private String categoryName;

	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getGoodsSn() {
		return goodsSn;
	}
	public void setGoodsSn(String goodsSn) {
		this.goodsSn = goodsSn;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public java.util.ArrayList<PriceInfo> getGoodsInfo() {
		return goodsInfo;
	}
	public void setGoodsInfo(java.util.ArrayList<PriceInfo> goodsInfo) {
		this.goodsInfo = goodsInfo;
	}
	public Integer getIsShort() {
		return isShort;
	}
	public void setIsShort(Integer isShort) {
		this.isShort = isShort;
	}
	public Integer getIsNew() {
		return isNew;
	}
	public void setIsNew(Integer isNew) {
		this.isNew = isNew;
	}
	public Integer getIsDisc() {
		return isDisc;
	}
	public void setIsDisc(Integer isDisc) {
		this.isDisc = isDisc;
	}
	public Integer getMinNum() {
		return minNum;
	}
	public void setMinNum(Integer minNum) {
		this.minNum = minNum;
	}
	public Integer getMaxNum() {
		return maxNum;
	}
	public void setMaxNum(Integer maxNum) {
		this.maxNum = maxNum;
	}
	public String getBusinessName() {
		return businessName;
	}
	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}
	public String getDisc() {
		return disc;
	}
	public void setDisc(String disc) {
		this.disc = disc;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getSpecifications() {
		return specifications;
	}
	public void setSpecifications(String specifications) {
		this.specifications = specifications;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		// Prints every field, including each price tier through PriceInfo.toString, so a long tier
		// list gives a long log line.
		return "ProductInfo [goodsId=" + goodsId + ", productId=" + productId
				+ ", goodsName=" + goodsName + ", goodsSn=" + goodsSn
				+ ", imgUrl=" + imgUrl + ", goodsInfo=" + goodsInfo
				+ ", isShort=" + isShort + ", isNew=" + isNew + ", isDisc="
				+ isDisc + ", minNum=" + minNum + ", maxNum=" + maxNum
				+ ", businessName=" + businessName + ", disc=" + disc
				+ ", startDate=" + startDate + ", endDate=" + endDate
				+ ", specifications=" + specifications + ", categoryName="
				+ categoryName + "]";
	}

}
