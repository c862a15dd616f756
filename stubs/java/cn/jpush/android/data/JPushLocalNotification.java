/*
 * Stand-in for the JPush SDK's JPushLocalNotification: the title, text and timing of a notification
 * the app posts itself through JPushInterface.addLocalNotification.
 */
package cn.jpush.android.data;

public class JPushLocalNotification {
	private String title, content, extras;
	private long notificationId, builderId, broadcastTime;

	public void setTitle(String title) { this.title = title; }
	public void setContent(String content) { this.content = content; }
	public void setExtras(String extras) { this.extras = extras; }
	public void setNotificationId(long notificationId) { this.notificationId = notificationId; }
	public void setBuilderId(long builderId) { this.builderId = builderId; }
	public void setBroadcastTime(long broadcastTime) { this.broadcastTime = broadcastTime; }
	public String getTitle() { return title; }
	public String getContent() { return content; }
	public String getExtras() { return extras; }
	public long getNotificationId() { return notificationId; }
	public long getBroadcastTime() { return broadcastTime; }
}
