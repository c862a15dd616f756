package com.fenrolor.bean;

/**
 * Payment order prepared by the server: the order ids and the signed order string handed to the
 * Alipay client.
 */
public class AlipayInfo extends Info
{
	/**
	 * Changing this value makes instances serialized before the change unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	private String orderId;
	private String totalOrderSn;
	/**
	 * Passed as-is to the Alipay client; the order ids are kept for later requests.
	 */
	private String info;

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getTotalOrderSn() {
		return totalOrderSn;
	}
	public void setTotalOrderSn(String totalOrderSn) {
		this.totalOrderSn = totalOrderSn;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		return "AlipayInfo [orderId=" + orderId + ", totalOrderSn="
				+ totalOrderSn + ", info=" + info + "]";
	}

}
