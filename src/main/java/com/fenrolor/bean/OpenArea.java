package com.fenrolor.bean;

/**
 * Node of the area tree (province, city, district); the same shape holds goods categories. sub may
 * be null for a leaf.
 */
public class OpenArea extends Info
{
	private static final long serialVersionUID = 1L;
	
	private String code;
	private String name;
	/**
	 * Null for a leaf, so code that walks the tree must check for null before iterating.
	 */
	private java.util.ArrayList<OpenArea> sub;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public java.util.ArrayList<OpenArea> getSub() {
		return sub;
	}
	public void setSub(java.util.ArrayList<OpenArea> sub) {
		this.sub = sub;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		// Recurses into sub, so printing a province prints its whole subtree.
		return "OpenArea [code=" + code + ", name=" + name + ", sub=" + sub
				+ "]";
	}

}
