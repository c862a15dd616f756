/*
 * Account record holding a name, an account string and an examine status, on top of Info.
 */
package com.fenrolor.bean;

public class AlipayAccountInfo extends Info
{
	private static final long serialVersionUID = 1L;
	
	private String alipayName;
	private String alipayAccount;
	private Integer examine;

	public String getAlipayName() {
		return alipayName;
	}
	public void setAlipayName(String alipayName) {
		this.alipayName = alipayName;
	}
	public String getAlipayAccount() {
		return alipayAccount;
	}
	public void setAlipayAccount(String alipayAccount) {
		this.alipayAccount = alipayAccount;
	}
	public Integer getExamine() {
		// An unset status reads as 3 rather than null, while toString prints the raw field and so
		// shows null.
		if (this.examine==null) {
			return 3;
		}
		return this.examine.intValue();
	}
	public void setExamine(Integer examine) {
		this.examine = examine;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		return "AlipayAccountInfo [alipayName=" + alipayName
				+ ", alipayAccount=" + alipayAccount + ", examine=" + examine
				+ "]";
	}
	
}
