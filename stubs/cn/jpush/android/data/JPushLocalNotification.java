// Stand-in for JPush's local notification: the push service is not rebuilt here. It holds what
// its setters receive, except the builder id: there are no notification builders here.
package cn.jpush.android.data;

public class JPushLocalNotification {

    private String content;
    private String title;
    private long notificationId;
    private long broadcastTime;

    public void setBuilderId(long builderId) {
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }
}
