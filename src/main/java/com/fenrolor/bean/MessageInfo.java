/*
 * Holds one user message as parsed from the server: title, body, a numeric kind and the time of
 * its last change, kept as a string.
 */
package com.fenrolor.bean;

/**
 * Message for the user; msgType tells its kind, modifyDate is yyyy-MM-dd HH:mm:ss.
 */
public class MessageInfo extends Info
{
	private static final long serialVersionUID = 1L;
	
	private String title;
	private String content;
	/**
	 * Boxed, so null when the server leaves it out; compare with equals, or unbox only after a
	 * null check.
	 */
	private Integer msgType;
	/**
	 * Not parsed here; the fixed-width format means string order matches time order.
	 */
	private String modifyDate;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public Integer getMsgType() {
		return msgType;
	}
	public void setMsgType(Integer msgType) {
		this.msgType = msgType;
	}
	public String getModifyDate() {
		return modifyDate;
	}
	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		return "MessageInfo [title=" + title + ", content=" + content
				+ ", msgType=" + msgType + ", modifyDate=" + modifyDate + "]";
	}

}
