package com.fenrolor.bean;

/**
 * Truck model offered for transport. The code is a primitive int, so codes compare with ==.
 */
public class CarStyle extends Info
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * A primitive, so a code that was never set reads as 0.
	 */
	private int truckCode;
	private String truckModel;

	public int getTruckCode() {
		return truckCode;
	}
	public void setTruckCode(int truckCode) {
		this.truckCode = truckCode;
	}
	public String getTruckModel() {
		return truckModel;
	}
	public void setTruckModel(String truckModel) {
		this.truckModel = truckModel;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		return "CarStyle [truckCode=" + truckCode + ", truckModel=" + truckModel
				+ "]";
	}

}
