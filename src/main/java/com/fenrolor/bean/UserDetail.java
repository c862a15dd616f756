package com.fenrolor.bean;

/**
 * The logged-in user as the app keeps it: the shop profile and payout account fields, with
 * nothing of its own.
 */
public class UserDetail extends BasicUserInfo
{
	private static final long serialVersionUID = 1L;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		// Prints "UserDetail []", then BasicUserInfo's fields.
		return "UserDetail []" + super.toString();
	}

}
