package com.fenrolor.guaguahuode.dh;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric on SDK 35 reaches this framework check with a null context when MainActivity
 * embeds its tab activities through LocalActivityManager; no intent of this app is a sandbox one.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Returns false without reading the context, which may be null here, so every intent takes
		// the ordinary activity path.
		return false;
	}
}
