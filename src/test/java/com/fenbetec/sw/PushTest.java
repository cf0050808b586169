/*
 * Tests Hzw.addPushInfo and ServiceUtils' local notifications against Robolectric's AlarmManager.
 * The clock is fixed at 12:30 on a set day before each start. The tests check what is stored in
 * the PushInfo preferences and the one RTC_WAKEUP alarm scheduled, with the id as its request code
 * and the title and content as extras.
 */
package com.fenbetec.sw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class PushTest extends HzwTestCase {

    private Hzw hzw;

    @Before
    public void startAtHalfPastNoon() {
        // Set before start so that the activity and every scheduling call see 12:30.
        SystemClock.setCurrentTimeMillis(at(15, 12, 30));
        hzw = start();
    }

    /** January 2027 at that day and time, on this machine's clock and zone. */
    private static long at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so the expected trigger times match to the
        // millisecond.
        calendar.clear();
        calendar.set(2027, Calendar.JANUARY, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) hzw.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private void assertOneAlarm(long time) {
        List<ScheduledAlarm> alarms = alarms();
        assertEquals(1, alarms.size());
        ScheduledAlarm alarm = alarms.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(time, alarm.getTriggerAtMs());
        // Request code 3 is the notification id, taken from the id argument "3".
        assertEquals(3, shadowOf(alarm.operation).getRequestCode());
        assertEquals("T", shadowOf(alarm.operation).getSavedIntent().getStringExtra("title"));
        assertEquals("Hi", shadowOf(alarm.operation).getSavedIntent().getStringExtra("content"));
    }

    private String stored(String id) {
        return hzw.getSharedPreferences("PushInfo", Context.MODE_PRIVATE).getString(id, null);
    }

    @Test
    public void addPushInfoSchedulesTodayWhileTheHourIsAhead() {
        Hzw.addPushInfo("3", "Hi", "T", "20");

        // Stored as content|title|hour, so the arguments Hi, T and 20 give Hi|T|20.
        assertEquals("Hi|T|20", stored("3"));
        // 20:00 is still ahead of 12:30, so the alarm falls on the same day.
        assertOneAlarm(at(15, 20, 0));
    }

    @Test
    public void addPushInfoSchedulesTomorrowOnceTheHourHasPassed() {
        Hzw.addPushInfo("3", "Hi", "T", "8");

        assertEquals("Hi|T|8", stored("3"));
        // 8:00 has already passed at 12:30, so the alarm moves to 8:00 on the next day.
        assertOneAlarm(at(16, 8, 0));
    }

    @Test
    public void addPushInfoWithAnIdThatIsNoNumberStoresButSchedulesNothing() {
        try {
            // The id is not a number, so parsing it throws after the entry is stored, and no alarm
            // is set.
            Hzw.addPushInfo("three", "Hi", "T", "20");
            fail();
        } catch (NumberFormatException expected) {
        }

        assertEquals("Hi|T|20", stored("three"));
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void setLocalNotificationReplacesWithTomorrow() {
        ServiceUtils.addLocalNotification(3, "Old", "Old", 20);

        // The alarm for id 3 is replaced rather than added, and it is set for 20:00 on the next
        // day even though 20:00 is still ahead today.
        ServiceUtils.setLocalNotification(3, "Hi", "T", 20);

        assertOneAlarm(at(16, 20, 0));
    }
}
