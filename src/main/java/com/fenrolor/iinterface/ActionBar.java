package com.fenrolor.iinterface;

/**
 * A screen with a title bar: initActionBar sets it up.
 */
public interface ActionBar {
	/**
	 * The implementations shown call super.initActionBar() before their own head bar.
	 */
	void initActionBar();
}
