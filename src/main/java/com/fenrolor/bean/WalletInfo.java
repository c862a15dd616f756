package com.fenrolor.bean;

/**
 * Reply of the wallet request: the member's balance, as text.
 */
public class WalletInfo extends Info
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Balance as text, which MyAccountActivity shows unchanged. Parse it before any arithmetic.
	 */
	private String balance;

	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		return "WalletInfo [balance=" + balance + "]";
	}

}
