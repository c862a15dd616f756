package com.fenrolor.bean;

/**
 * Root of the beans; Serializable so that beans can travel in Intent extras and be stored.
 */
public class Info implements java.io.Serializable
{
	/**
	 * Each subclass declares its own value of 1L; changing any of them breaks reading instances
	 * stored earlier.
	 */
	private static final long serialVersionUID = 1L;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
