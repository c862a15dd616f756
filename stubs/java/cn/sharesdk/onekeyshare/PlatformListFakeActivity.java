/*
 * Stand-in for ShareSDK's platform list screen, kept only for its share-button listener type. The
 * stand-in share sheet is Android's chooser, which has no such button, so the listener is never
 * called.
 */
package cn.sharesdk.onekeyshare;

import android.view.View;

import java.util.List;

public class PlatformListFakeActivity {
	/**
	 * Told when the share button of the platform list is pressed, with the platforms checked.
	 */
	public interface OnShareButtonClickListener {
		void onClick(View view, List<Object> platforms);
	}
}
