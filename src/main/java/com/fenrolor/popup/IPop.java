package com.fenrolor.popup;

/**
 * Listener of the popups; a listener overrides only what it needs. A choice arrives through
 * onConfirm, onResult or onSelected: onResult also reaches onConfirm and onValueChosen, onSelected
 * reaches onSelect. onCancel means closed without a choice, onDismiss closed for any reason.
 */
public interface IPop {
	default void onConfirm(Object value) {
	}

	default void onCancel() {
	}

	default void onDismiss() {
	}

	default void onSelect(Object value) {
	}

	default void onValueChosen(Object value) {
	}

	/**
	 * An override of onResult replaces this fan-out. onConfirm and onValueChosen then are not
	 * called.
	 */
	default void onResult(Object value) {
		onConfirm(value);
		onValueChosen(value);
	}

	/**
	 * An override of onSelected replaces the call to onSelect.
	 */
	default void onSelected(Object value) {
		onSelect(value);
	}
}
