package com.fenrolor.guaguahuode.dh;

public final class BuildConfig {
	public final static boolean	DEBUG	= true;
}
