/*
 * Schedules local notifications as one-shot wall-clock alarms that broadcast to Receiver, and
 * cancels them. Each call to schedule takes the next slot from a static counter running from 0 to
 * 255. That slot becomes the intent's data URI, so every pending alarm is a distinct
 * PendingIntent. cancelAll rebuilds the same URIs to look up and cancel each alarm, then clears
 * shown notifications and resets the counter.
 */
package com.welletec.notifications;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import java.util.Calendar;

public class LocalNotification {
  /**
   * schedule throws once the counter reaches this value, and cancelAll probes exactly this many
   * slots.
   */
  private static final int gMaxNotifications = 256;
  private static int gNextNotificationId = 0;

  public static void cancelAll(Context context)
  {
    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    AlarmManager alarmManager =
        (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    if (alarmManager != null) {
      Intent modelIntent = makeModelIntent(context);
      // Probes every slot, not just those below the counter, since alarms can outlive a counter
      // reset.
      for (int i = 0; i < gMaxNotifications; ++i) {
        setIntentUri(modelIntent, i);
        // FLAG_NO_CREATE returns the existing matching PendingIntent or null, so cancelling never
        // creates new ones.
        PendingIntent notificationIntent = getBroadcast(context, modelIntent, true);

        if (notificationIntent != null) {
          alarmManager.cancel(notificationIntent);
        }
      }
    }

    if (notificationManager != null) {
      notificationManager.cancelAll();
    }

    // The only reset, so slot ids restart at 0 only after a full cancel.
    gNextNotificationId = 0;
  }

  /**
   * The request code is always 0, so matching rests on the data URI set by setIntentUri; the
   * creating path uses FLAG_CANCEL_CURRENT, which replaces any existing intent for that slot.
   */
  private static PendingIntent getBroadcast(Context context, Intent notificationIntent, boolean noCreate)
  {
      return PendingIntent.getBroadcast(context,
              0,
              notificationIntent,
              PendingIntent.FLAG_ONE_SHOT
                      | (noCreate ? PendingIntent.FLAG_NO_CREATE : PendingIntent.FLAG_CANCEL_CURRENT)
      );
  }

  private static Intent makeModelIntent(Context context)
  {
    return new Intent(context, Receiver.class);
  }

  public static String readNotificationId(Intent intent)
  {
    String result = null;
    // The extra is present only when schedule received gameId >= 0; for example, 42 comes back as
    // "42", and absence yields null.
    if (intent.hasExtra(Receiver.GAME_DEFINED_ID_EXTRA)) {
      int value = intent.getIntExtra(Receiver.GAME_DEFINED_ID_EXTRA, 0);
      result = String.valueOf(value);
    }
    return result;
  }

  public static String readTag(Intent intent)
  {
    return intent.getStringExtra(Receiver.GAME_DEFINED_TAG_EXTRA);
  }

  public static void schedule(Context context, String tag, int secs, String text, int hourOfDay, int gameId)
  {
    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    AlarmManager alarmManager =
        (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    // Throws when 256 slots have been used since the last cancelAll.
    if (gNextNotificationId == gMaxNotifications) {
      throw new RuntimeException("More local notifications set up than anticipated");
    }

    // The do/while(false) lets break skip the rest, including the counter increment, when either
    // system service is missing.
    do
    {
      if (notificationManager == null) break;
      if (alarmManager == null) break;

      // With secs <= 0 no alarm is set, but the slot is still used up.
      if (secs > 0) {
        Resources resources = context.getResources();
        int nameId = resources.getIdentifier("app_name", "string", context.getPackageName());

        Intent notificationIntent = makeModelIntent(context);
        setIntentUri(notificationIntent, gNextNotificationId);
        notificationIntent.putExtra(Receiver.ID_EXTRA, gNextNotificationId);
        notificationIntent.putExtra(Receiver.TITLE_EXTRA, resources.getText(nameId));
        notificationIntent.putExtra(Receiver.TEXT_EXTRA, text);
        if (tag != null) {
          notificationIntent.putExtra(Receiver.GAME_DEFINED_TAG_EXTRA, tag);
        }
        if (gameId >= 0) {
          notificationIntent.putExtra(Receiver.GAME_DEFINED_ID_EXTRA, gameId);
        }

        Calendar triggerTime = Calendar.getInstance();
        triggerTime.setTimeInMillis(System.currentTimeMillis());
        triggerTime.add(Calendar.SECOND, secs);

        // -1 means no fixed hour. Otherwise the trigger moves to the top of the given hour, pushed
        // one day later when the delayed time has reached that hour; a delay ending at 14:30 with
        // hour 14 fires at 14:00 the next day.
        if (hourOfDay != -1) {
          if (triggerTime.get(Calendar.HOUR_OF_DAY) >= hourOfDay) {
            // Time of day for this trigger has passed today,
            // schedule for tomorrow instead.
            triggerTime.add(Calendar.DAY_OF_YEAR, 1);
          }
          triggerTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
          triggerTime.set(Calendar.MINUTE, 0);
          triggerTime.set(Calendar.SECOND, 0);
        }

        PendingIntent pendingIntent = getBroadcast(context, notificationIntent, false);

        // RTC uses wall-clock time and does not wake the device; the alarm is delivered when the
        // device is next awake.
        alarmManager.set(AlarmManager.RTC, triggerTime.getTimeInMillis(), pendingIntent);
      }

      gNextNotificationId++;
    }
    while (false);
  }

  /**
   * Slot 7 gives the URI notify:7.
   */
  private static void setIntentUri(Intent modelIntent, int id) {
    modelIntent.setData(Uri.fromParts("notify", String.valueOf(id), null));
  }
}
