/*
 * Tests local notifications against Robolectric's alarm and notification shadows. The tests cover
 * scheduling, the notification shown and the intent it opens, the hour-of-day rule, the slot limit
 * and cancelAll. The first test goes through NativeGateway methods found by name via reflection;
 * the others call LocalNotification directly.
 */
package com.welletec.notifications;

import static java.time.temporal.ChronoUnit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.welletec.android.library.GameLaunch;
import com.welletec.fatappframework.LauncherActivity;
import com.welletec.fatapptrunk.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Method;
import java.time.Instant;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {

    /**
     * Calls every declared NativeGateway method with this name statically, so each one must accept
     * these arguments.
     */
    private static void engine(String name, Object... args) throws Exception {
        for (Method m : Class.forName("com.welletec.android.library.NativeGateway").getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(null, args);
            }
        }
    }

    /**
     * Once the game is launched this uses the activity's application context; before that it uses
     * Robolectric's application.
     */
    private static Context context() {
        return Lifecycle.gActivity != null ? Lifecycle.gActivity.getApplicationContext() : RuntimeEnvironment.getApplication();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void queuedNotificationFiresOpensTheGameAndCancelAllClears() throws Exception {
        GameLaunch.launch();
        // Read before the call and compared with a second reading after it, so the trigger must
        // lie 60 seconds after some moment during the call.
        long before = System.currentTimeMillis() + 60000;
        engine("queueLocalNotification", 60, "Your ball is ready", -1, 7);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // RTC counts wall-clock time and does not wake the device.
        assertEquals(AlarmManager.RTC, alarm.type);
        assertTrue(alarm.triggerAtTime >= before && alarm.triggerAtTime <= System.currentTimeMillis() + 60000);
        // Fires the alarm, then runs the posted work so the notification is shown.
        alarm.operation.send();
        GameLaunch.idle();

        Notification n = notifications().getAllNotifications().get(0);
        assertEquals("FatApp", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your ball is ready", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.fatapp_local_notfn_small_icon, n.getSmallIcon().getResId());
        assertEquals(context().getColor(R.color.fatapp_local_notfn_color), n.color);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(LauncherActivity.class.getName(), open.getComponent().getClassName());
        // This gateway call passes no tag, so the intent carries "untitled", and the id 7 comes
        // back as text.
        assertEquals("untitled", LocalNotification.readTag(open));
        assertEquals("7", LocalNotification.readNotificationId(open));

        engine("queueLocalNotification", 90, "two", -1, 2);
        engine("cancelAllLocalNotifications");
        // cancelAll removes both pending alarms and notifications already shown.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(0, notifications().size());
    }

    @Test
    public void hourOfDayMovesTheTriggerToThatHourOfTheDelayedDayOrTheNext() {
        // With UTC as the default zone, local hours line up with Instant days.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        Instant day = Instant.ofEpochMilli(now).truncatedTo(DAYS).plus(1, DAYS);
        // secs reaches 14:30 on the next day, rounded down to a whole second.
        int secs = (int) ((day.plus(870, MINUTES).toEpochMilli() - now) / 1000);
        LocalNotification.cancelAll(context());
        LocalNotification.schedule(context(), "t", secs, "same hour", 14, 1);
        LocalNotification.schedule(context(), "t", secs, "later", 20, 2);
        LocalNotification.schedule(context(), "t", secs, "passed", 13, 3);
        // 20:00 is after 14:30, so "later" fires at day+20h. On that day 13:00 and 14:00 are
        // already past, so "passed" and "same hour" move to the next day, at day+37h and day+38h.
        // Alarms are expected in trigger order.
        for (Instant at : new Instant[] {day.plus(20, HOURS), day.plus(37, HOURS), day.plus(38, HOURS)}) {
            // Truncating to seconds drops any millisecond part of the trigger.
            assertEquals(at, Instant.ofEpochMilli(alarms().getNextScheduledAlarm().triggerAtTime).truncatedTo(SECONDS));
        }
    }

    @Test
    public void only256SlotsUntilCancelAll() {
        LocalNotification.cancelAll(context());
        for (int i = 0; i < 256; i++) {
            // Ids 0 to 255 take all 256 slots.
            LocalNotification.schedule(context(), "t", 0, "x", -1, i);
        }
        // A 257th schedule fails even though it reuses an id already taken.
        assertThrows(RuntimeException.class, () -> LocalNotification.schedule(context(), "t", 60, "x", -1, 0));
        LocalNotification.cancelAll(context());
        // cancelAll frees the slots, so scheduling works again.
        LocalNotification.schedule(context(), "t", 60, "x", -1, 0);
        assertEquals(1, alarms().getScheduledAlarms().size());
        LocalNotification.cancelAll(context());
    }
}
