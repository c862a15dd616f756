/*
 * Holds the member profile as plain fields: ids, shop name and image, contact details, address,
 * the opened area, and the payout account and its review state. Values are stored and returned
 * unchanged. MyAccountActivity casts a refresh reply to this type and passes it to
 * SharePreferencesUtils.copyFromUserInfo.
 */
package com.fenrolor.bean;

/**
 * Member record as the server sends it after login, registration or a profile upload; its values
 * are copied into UserDetail under the local names.
 */
public class UserInfo extends Info
{
	private static final long serialVersionUID = 1L;
	
	private String mid;
	private String tradeName;
	private String tradeImg;
	private String name;
	private String mobile;
	private String address;
	/**
	 * area is an OpenArea object rather than text, so toString prints it through OpenArea's own
	 * toString.
	 */
	private OpenArea area;
	private String phone;
	/**
	 * Alipay account and holder name stay null until set; nothing here checks that they are filled
	 * together.
	 */
	private String alipayAccount;
	private String alipayName;
	/**
	 * Review state of the payout account, may be null; not defaulted here.
	 */
	private Integer examine;

	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getTradeName() {
		return tradeName;
	}
	public void setTradeName(String tradeName) {
		this.tradeName = tradeName;
	}
	public String getTradeImg() {
		return tradeImg;
	}
	public void setTradeImg(String tradeImg) {
		this.tradeImg = tradeImg;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public OpenArea getArea() {
		return area;
	}
	public void setArea(OpenArea area) {
		this.area = area;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAlipayAccount() {
		return alipayAccount;
	}
	public void setAlipayAccount(String alipayAccount) {
		this.alipayAccount = alipayAccount;
	}
	public String getAlipayName() {
		return alipayName;
	}
	public void setAlipayName(String alipayName) {
		this.alipayName = alipayName;
	}
	public Integer getExamine() {
		return examine;
	}
	public void setExamine(Integer examine) {
		this.examine = examine;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		// Prints every field of this class but not Info's, since it does not call
		// super.toString().
		return "UserInfo [mid=" + mid + ", tradeName=" + tradeName
				+ ", tradeImg=" + tradeImg + ", name=" + name + ", mobile="
				+ mobile + ", address=" + address + ", area=" + area
				+ ", phone=" + phone + ", alipayAccount=" + alipayAccount
				+ ", alipayName=" + alipayName + ", examine=" + examine + "]";
	}

}
