/*
 * Business application record: BusinessInfo's fields plus a creation date, a refusal text and a
 * type code.
 */
package com.fenrolor.bean;

public class BusinessApplyInfo extends BusinessInfo
{
	private static final long serialVersionUID = 1L;
	
	private String createDate;
	private String refuse;
	private Integer type;
	
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getRefuse() {
		return refuse;
	}
	public void setRefuse(String refuse) {
		this.refuse = refuse;
	}
	public Integer getType() {
		// An unset type reads as 0. The equals and hashCode inherited from BusinessInfo ignore
		// these three fields.
		return type==null ? 0: type.intValue();
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		return "BusinessApplyInfo [createDate=" + createDate + ", refuse="
				+ refuse + ", type=" + type + "]" + super.toString();
	}
	
	
}
