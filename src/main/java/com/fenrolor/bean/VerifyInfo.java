package com.fenrolor.bean;

/**
 * Reply to a verification code or password request; it carries no value the app reads.
 */
public class VerifyInfo extends Info
{
	/**
	 * Declares no fields; only what Info holds is available.
	 */
	private static final long serialVersionUID = 1L;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
