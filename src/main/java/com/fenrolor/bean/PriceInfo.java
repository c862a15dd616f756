package com.fenrolor.bean;

/**
 * One price tier of a product: the price and discount price for a quantity from startNumber to
 * endNumber. All values are strings as received.
 */
public class PriceInfo extends Info
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Compare these as numbers only after parsing: as strings, "10" sorts before "9".
	 */
	private String startNumber;
	private String endNumber;
	private String price;
	/**
	 * Both prices are strings as received; parse them before any arithmetic.
	 */
	private String discPrice;

	public String getStartNumber() {
		return startNumber;
	}
	public void setStartNumber(String startNumber) {
		this.startNumber = startNumber;
	}
	public String getEndNumber() {
		return endNumber;
	}
	public void setEndNumber(String endNumber) {
		this.endNumber = endNumber;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getDiscPrice() {
		return discPrice;
	}
	public void setDiscPrice(String discPrice) {
		this.discPrice = discPrice;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		return "PriceInfo [startNumber=" + startNumber + ", endNumber="
				+ endNumber + ", price=" + price + ", discPrice=" + discPrice
				+ "]";
	}

}
