package com.fenrolor.bean;

/**
 * Place to show on the map, given by its address.
 */
public class PlaceInfo extends Info
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * No coordinates are stored; the address text is all a place carries.
	 */
	private String address;

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		return "PlaceInfo [address=" + address + "]";
	}

}
