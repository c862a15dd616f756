/*
 * Business entry with a new-item count and a discount, both reading as 0 when unset.
 */
package com.fenrolor.bean;

public class BusinessDynamicInfo extends BusinessInfo
{
	private static final long serialVersionUID = 1L;
	
	private Integer countNew;
	private Integer discount;
	
	public Integer getCountNew() {
		return countNew==null ? 0: countNew.intValue();
	}
	public void setCountNew(Integer countNew) {
		this.countNew = countNew;
	}
	public Integer getDiscount() {
		return discount==null?0:discount.intValue();
	}
	public void setDiscount(Integer discount) {
		this.discount = discount;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	@Override
	public String toString() {
		// Shows the raw fields, so an unset count prints null even though its getter returns 0.
		return "BusinessDynamicInfo [countNew=" + countNew + ", discount="
				+ discount + "]"+super.toString();
	}
	
	
}
