package com.fenrolor.popup;

/**
 * Listener of PopupWindowIcon.showWithIcon: the user picks the photo source, or cancels.
 */
public interface IPopIcon {
	/**
	 * PopupWindowIcon calls exactly one of these, after the menu has closed.
	 */
	void onPickPhoto();

	void onTakePhoto();

	void onCancel();
}
