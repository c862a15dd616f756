package com.fenrolor.bean;

/**
 * Reply of the waybill details request; no value of it is read yet.
 */
public class BasicYunDanDetailsInfo extends Info
{
	/**
	 * Declares no fields, so an instance carries no reply data.
	 */
	private static final long serialVersionUID = 1L;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
