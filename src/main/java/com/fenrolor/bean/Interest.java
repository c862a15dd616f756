/*
 * Holds one interest the user may pick, carrying only its name and a toString for logging.
 */
package com.fenrolor.bean;

/**
 * Interest the user may choose.
 */
public class Interest extends Info
{
	private static final long serialVersionUID = 1L;
	
	private String name;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		return "Interest [name=" + name + "]";
	}

}
