package com.fenrolor.bean;

/**
 * Push registration id of this device and whether it has been sent to the server yet.
 */
public class UpdateUserJpushId extends Info
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Fixed at construction; there is no setter for it.
	 */
	private String regId;
	/**
	 * False until MainActivity's upload succeeds. It is then set true and saved, so the same id is
	 * not sent again.
	 */
	private boolean update;

	public UpdateUserJpushId(String regId, boolean update) {
		this.regId = regId;
		this.update = update;
	}
	public String getRegId() {
		return regId;
	}
	public boolean isUpdate() {
		return update;
	}
	public void setUpdate(boolean update) {
		this.update = update;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		return "UpdateUserJpushId [regId=" + regId + ", update=" + update + "]";
	}

}
