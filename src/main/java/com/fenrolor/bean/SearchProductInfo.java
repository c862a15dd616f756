package com.fenrolor.bean;

/**
 * Product found by a search, together with the merchant that sells it.
 */
public class SearchProductInfo extends ProductInfo
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Null when not set; code reading the merchant must check for it.
	 */
	private BusinessInfo businessInfo;

	public BusinessInfo getBusinessInfo() {
		return businessInfo;
	}
	public void setBusinessInfo(BusinessInfo businessInfo) {
		this.businessInfo = businessInfo;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		// Prints this class's fields first, then ProductInfo's.
		return "SearchProductInfo [businessInfo=" + businessInfo + "]"
				+ super.toString();
	}

}
