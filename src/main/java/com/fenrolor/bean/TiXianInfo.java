package com.fenrolor.bean;

/**
 * Reply of a withdrawal request; no value of it is read yet.
 */
public class TiXianInfo extends Info
{
	/**
	 * Changing this makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
