/*
 * Stand-in for ShareSDK's one-key share UI. It collects what is to be shared, and show(Context)
 * hands the title, text and links to Android's share sheet: an ACTION_SEND (text/plain) chooser
 * started from the context. The local image path is not attached (a file:// Uri may not leave the
 * app on API 24+); the notification settings, the comment and SSO switch are kept but unused,
 * since the chooser reports no progress.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare {
	private String title, titleUrl, text, imagePath, url, comment, site, siteUrl, notificationText;
	private int notificationIcon;
	private boolean ssoDisabled;
	private PlatformListFakeActivity.OnShareButtonClickListener shareButtonListener;

	public void disableSSOWhenAuthorize() { ssoDisabled = true; }
	public void setNotification(int icon, String text) { notificationIcon = icon; notificationText = text; }
	public void setTitle(String title) { this.title = title; }
	public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
	public void setText(String text) { this.text = text; }
	public void setImagePath(String imagePath) { this.imagePath = imagePath; }
	public void setUrl(String url) { this.url = url; }
	public void setComment(String comment) { this.comment = comment; }
	public void setSite(String site) { this.site = site; }
	public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }

	/**
	 * Kept but never called here, unlike ShareSDK's own list screen, because Android's chooser has
	 * no share button.
	 */
	public void setOnShareButtonClickListener(PlatformListFakeActivity.OnShareButtonClickListener l) {
		shareButtonListener = l;
	}

	public void show(Context context) {
		StringBuilder body = new StringBuilder();
		for (String part : new String[] { text, url != null ? url : titleUrl != null ? titleUrl : siteUrl })
			if (part != null && part.length() > 0)
				body.append(body.length() > 0 ? "\n" : "").append(part);
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TITLE, title)
				.putExtra(Intent.EXTRA_TEXT, body.toString());
		Intent chooser = Intent.createChooser(send, site != null ? site : title);
		if (!(context instanceof Activity))
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
