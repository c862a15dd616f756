/*
 * A plain pair of the newest version string and its download address, stored as given.
 */
package com.fenrolor.bean;

/**
 * Latest app version and where to download it.
 */
public class VersionInfo extends Info
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Kept as text; nothing here compares it with the installed version or parses it.
	 */
	private String version;
	private String downloadUrl;

	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		return "VersionInfo [version=" + version + ", downloadUrl="
				+ downloadUrl + "]";
	}

}
