/*
 * Schedules JPush local notifications for a given hour of the local day, using the context from
 * Hzw. addLocalNotification picks today's slot, or tomorrow's if it has passed;
 * setLocalNotification first removes any pending notification with the same id, then always picks
 * tomorrow's slot.
 */
package com.fenbetec.sw;

import android.text.format.Time;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

/**
 * 该类主要处理 极光推送的消息通知
 *
 */
public class ServiceUtils {

	public static void addLocalNotification(int notificationId, String msg, String title, int hour){
		Time now = new Time();
		now.setToNow();
		
		Time time = new Time();
		// Arguments are second, minute, hour, day, month, year, so this is today at hour:00:00.
		time.set(0, 0, hour, now.monthDay, now.month, now.year);
		
		// if today's slot has already passed, schedule for the same hour tomorrow
		if(now.toMillis(true)>time.toMillis(true)){
			// Adds 86,400,000 ms, e.g. at 21:30 with hour 20 the broadcast becomes tomorrow 20:00.
			now.set(time.toMillis(true)+24*60*60*1000);
		}else{
			now.set(time.toMillis(true));
		}
		
		final long builderId = 1;
		JPushLocalNotification ln = new JPushLocalNotification();
		ln.setBuilderId(builderId);
		ln.setContent(msg);
		ln.setTitle(title);
		ln.setNotificationId(notificationId);
		ln.setBroadcastTime(now.toMillis(true));
		System.out.println("1 time:"+now.toMillis(true)+":"+ now.toMillis(false)+":"+now.format("%Y-%m-%d %H:%M:%S"));
		JPushInterface.addLocalNotification(Hzw.getContext(), ln);
	}
	
	public static void setLocalNotification(int notificationId, String msg, String title, int hour){
		// Removing by id first leaves only one pending notification for this id.
		JPushInterface.removeLocalNotification(Hzw.getContext(), notificationId);
		Time now = new Time();
		now.setToNow();
		
		Time time = new Time();
		time.set(0, 0, hour, now.monthDay, now.month, now.year);
		
		// Adds a day whatever the current time, e.g. hour 8 at 07:00 still gives tomorrow 08:00.
		time.set(time.toMillis(true)+24*60*60*1000);
		
		System.out.println("2 time:"+time.toMillis(true)+":"+ time.toMillis(false)+":"+time.format("%Y-%m-%d %H:%M:%S"));
		
		final long builderId = 1;
		JPushLocalNotification ln = new JPushLocalNotification();
		ln.setBuilderId(builderId);
		ln.setContent(msg);
		ln.setTitle(title);
		ln.setNotificationId(notificationId);
		ln.setBroadcastTime(time.toMillis(true));
		
		JPushInterface.addLocalNotification(Hzw.getContext(), ln);
	}

	
}
