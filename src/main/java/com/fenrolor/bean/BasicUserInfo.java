/*
 * Shop profile record holding the shop id, name, image, contact, phones, address and open area,
 * layered on the account fields of AlipayAccountInfo; toString chains to the parent's toString.
 */
package com.fenrolor.bean;

public class BasicUserInfo extends AlipayAccountInfo
{
	private static final long serialVersionUID = 1L;
	
	private String shopId;
	private String shopName;
	private String shopImage;
	private String shopLinkman;
	private String shopTel;
	private String registerTel;
	private String shopDetailedAddress;
	private OpenArea openArea;

	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getShopImage() {
		return shopImage;
	}
	public void setShopImage(String shopImage) {
		this.shopImage = shopImage;
	}
	public String getShopLinkman() {
		return shopLinkman;
	}
	public void setShopLinkman(String shopLinkman) {
		this.shopLinkman = shopLinkman;
	}
	public String getShopTel() {
		return shopTel;
	}
	public void setShopTel(String shopTel) {
		this.shopTel = shopTel;
	}
	public String getRegisterTel() {
		return registerTel;
	}
	public void setRegisterTel(String registerTel) {
		this.registerTel = registerTel;
	}
	public String getShopDetailedAddress() {
		return shopDetailedAddress;
	}
	public void setShopDetailedAddress(String shopDetailedAddress) {
		this.shopDetailedAddress = shopDetailedAddress;
	}
	public OpenArea getOpenArea() {
		// The value is created on first read, so this getter never returns null, even after
		// setOpenArea(null). It also stores the new object, so a later toString shows it instead
		// of null.
		if (openArea == null) {
			openArea = new OpenArea();
		}
		return openArea;
	}
	public void setOpenArea(OpenArea openArea) {
		this.openArea = openArea;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		// This class's fields print first, and the parent's fields follow the closing bracket.
		return "BasicUserInfo [shopId=" + shopId + ", shopName=" + shopName
				+ ", shopImage=" + shopImage + ", shopLinkman=" + shopLinkman
				+ ", shopTel=" + shopTel + ", registerTel=" + registerTel
				+ ", shopDetailedAddress=" + shopDetailedAddress
				+ ", openArea=" + openArea + "]" + super.toString();
	}
	
	
	
}
