/*
 * A plain record of one account movement: member id, kind flag, amount and time, each stored and
 * returned unchanged.
 */
package com.fenrolor.bean;

/**
 * Income or expense record of the account; paymentFlg tells its kind (0, 1 or 2).
 */
public class ShouZhiInfo extends Info
{
	private static final long serialVersionUID = 1L;
	
	private String mbid;
	/**
	 * Boxed, so it is null when never set; unboxing it without a null check throws
	 * NullPointerException.
	 */
	private Integer paymentFlg;
	private String totalAmount;
	private String balanceTime;

	public String getMbid() {
		return mbid;
	}
	public void setMbid(String mbid) {
		this.mbid = mbid;
	}
	public Integer getPaymentFlg() {
		return paymentFlg;
	}
	public void setPaymentFlg(Integer paymentFlg) {
		this.paymentFlg = paymentFlg;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public String getBalanceTime() {
		return balanceTime;
	}
	public void setBalanceTime(String balanceTime) {
		this.balanceTime = balanceTime;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		// Does not append super.toString(), so Info's fields are left out of the text.
		return "ShouZhiInfo [mbid=" + mbid + ", paymentFlg=" + paymentFlg
				+ ", totalAmount=" + totalAmount + ", balanceTime="
				+ balanceTime + "]";
	}

}
