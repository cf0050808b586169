// Stand-in for JPush's client: the push service is not rebuilt here. Setup and lifecycle calls
// are only logged; a local notification is local work, so it is scheduled for real with the
// platform's AlarmManager, as a broadcast whose request code is the notification id.
package cn.jpush.android.api;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.data.JPushLocalNotification;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String ACTION_LOCAL_NOTIFICATION = "cn.jpush.android.intent.LOCAL_NOTIFICATION";

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode(" + debug + ")");
    }

    public static void init(Context context) {
        Log.i(TAG, "init(" + context + ")");
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume(" + context + ")");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause(" + context + ")");
    }

    public static void addLocalNotification(Context context, JPushLocalNotification notification) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFICATION)
                .putExtra("title", notification.getTitle())
                .putExtra("content", notification.getContent());
        alarms(context).set(AlarmManager.RTC_WAKEUP, notification.getBroadcastTime(),
                pending(context, notification.getNotificationId(), intent));
    }

    public static void removeLocalNotification(Context context, long notificationId) {
        alarms(context).cancel(pending(context, notificationId, new Intent(ACTION_LOCAL_NOTIFICATION)));
    }

    private static AlarmManager alarms(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent pending(Context context, long notificationId, Intent intent) {
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, (int) notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
