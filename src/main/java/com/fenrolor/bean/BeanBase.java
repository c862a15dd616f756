package com.fenrolor.bean;

/**
 * Reply envelope of every server request: a status code (0 means success, 1000 an expired
 * session), a message for the user and the parsed payload, which is one bean or an ArrayList of
 * beans depending on the request.
 */
public class BeanBase
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * A reply that never sets code reads as 0, which is the success value.
	 */
	private int code;
	private String msg;
	/**
	 * Callers cast this to the type their request returns; a wrong cast throws ClassCastException.
	 */
	private Object data;

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public Object getData() {
		return data;
	}
	public void setData(Object data) {
		this.data = data;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		return "BeanBase [code=" + code + ", msg=" + msg + ", data=" + data
				+ "]";
	}

}
