/*
 * Business contact record holding the logo, aid, merchant name, phone, contact person, amobile and
 * address. equals and hashCode both use exactly these seven fields with null-safe comparison, so
 * equal objects always hash alike.
 */
package com.fenrolor.bean;

public class BusinessInfo extends Info
{
	private static final long serialVersionUID = 1L;
	
	private String adminLogo;
	private String aid;
	private String merchantName;
	private String phone;
	private String linkMan;
	private String amobile;
	private String address;
	
	public String getAdminLogo() {
		return adminLogo;
	}
	public void setAdminLogo(String adminLogo) {
		this.adminLogo = adminLogo;
	}
	public String getAid() {
		return aid;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public String getMerchantName() {
		return merchantName;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getLinkMan() {
		return linkMan;
	}
	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}
	public String getAmobile() {
		return amobile;
	}
	public void setAmobile(String amobile) {
		this.amobile = amobile;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	@Override
	public int hashCode() {
		// Each field folds in as 31*result plus its hash, with null counting as 0 and int overflow
		// wrapping. With every field null, 1 becomes 31^7 = 27,512,614,111, which wraps to
		// 1,742,810,335.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((address == null) ? 0 : address.hashCode());
		result = prime * result
				+ ((adminLogo == null) ? 0 : adminLogo.hashCode());
		result = prime * result + ((aid == null) ? 0 : aid.hashCode());
		result = prime * result + ((amobile == null) ? 0 : amobile.hashCode());
		result = prime * result + ((linkMan == null) ? 0 : linkMan.hashCode());
		result = prime * result
				+ ((merchantName == null) ? 0 : merchantName.hashCode());
		result = prime * result + ((phone == null) ? 0 : phone.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so a BusinessInfo never equals a BusinessApplyInfo, even
		// with identical fields.
		if (getClass() != obj.getClass())
			return false;
		BusinessInfo other = (BusinessInfo) obj;
		// Two nulls count as equal; a null against a value does not.
		if (address == null) {
			if (other.address != null)
				return false;
		} else if (!address.equals(other.address))
			return false;
		if (adminLogo == null) {
			if (other.adminLogo != null)
				return false;
		} else if (!adminLogo.equals(other.adminLogo))
			return false;
		if (aid == null) {
			if (other.aid != null)
				return false;
		} else if (!aid.equals(other.aid))
			return false;
		if (amobile == null) {
			if (other.amobile != null)
				return false;
		} else if (!amobile.equals(other.amobile))
			return false;
		if (linkMan == null) {
			if (other.linkMan != null)
				return false;
		} else if (!linkMan.equals(other.linkMan))
			return false;
		if (merchantName == null) {
			if (other.merchantName != null)
				return false;
		} else if (!merchantName.equals(other.merchantName))
			return false;
		if (phone == null) {
			if (other.phone != null)
				return false;
		} else if (!phone.equals(other.phone))
			return false;
		// Subclass fields such as createDate or countNew are not compared, because
		// BusinessApplyInfo, BusinessDynamicInfo and BusinessDetailsInfo inherit equals and
		// hashCode unchanged. Anything inherited from Info is not compared either.
		return true;
	}
	@Override
	public String toString() {
		// BusinessApplyInfo and BusinessDynamicInfo append this string after their own.
		return "BusinessInfo [adminLogo=" + adminLogo + ", aid=" + aid
				+ ", merchantName=" + merchantName + ", phone=" + phone
				+ ", linkMan=" + linkMan + ", amobile=" + amobile
				+ ", address=" + address + "]";
	}
	
	
}
