/*
 * Stand-in for the WeChat SDK's WXMediaMessage (as ShareSDK passes it on): a message with its
 * media object.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public String title;
	public String description;
	public IMediaObject mediaObject;

	/**
	 * The content of a message, such as a WXAppExtendObject.
	 */
	public interface IMediaObject {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
