/*
 * Receives the alarm broadcasts set up by LocalNotification and posts one notification for each.
 * It reads the slot id, title and text from the extras and takes the small icon from
 * SmallIcon.chooseFor. It builds the app's launch intent, carrying over any user info, tag and
 * game id extras, and wraps it as the tap action. Helpers apply colour, low priority and big-text
 * style only on the API levels that support them. Any exception is caught and printed, so a
 * failure drops that notification without crashing.
 */
package com.welletec.notifications;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Keep;

public class Receiver extends BroadcastReceiver {
  /**
   * Slot id, used both as the notification id and as the request code of the tap PendingIntent.
   */
  @Keep
  public static final String ID_EXTRA = "com.welletec.notifications.Id";

  @Keep
  public static final String TITLE_EXTRA = "com.welletec.notifications.Title";

  @Keep
  public static final String TEXT_EXTRA = "com.welletec.notifications.Text";

  @Keep
  public static final String GAME_DEFINED_TAG_EXTRA = "com.welletec.notifications.TagFromGame";

  @Keep
  public static final String GAME_DEFINED_ID_EXTRA = "com.welletec.notifications.IdFromGame";

  /*
   * Bundle of data that the game wants passed on to the launch intent
   * when the notification is delivered.
   */
  @Keep
  public static final String USERINFO_EXTRA = "com.welletec.notifications.UserInfo";

  /**
   * Used only below Jelly Bean, where build() is unavailable.
   */
  @SuppressWarnings("unused")
  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
  private Notification build(Notification.Builder builder)
  {
    return builder.getNotification();
  }

  @SuppressWarnings("unused")
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  private Notification build_J(Notification.Builder builder)
  {
    return builder.build();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private void setOptions_L(Notification.Builder builder, CharSequence text)
  {
    // Big-text style shows the full text when the notification is expanded, instead of one
    // truncated line.
    builder.setPriority(Notification.PRIORITY_LOW);
    builder.setStyle(new Notification.BigTextStyle().bigText(text));
  }

  /**
   * The M overload takes a Theme; passing null resolves the colour without a theme.
   */
  @TargetApi(Build.VERSION_CODES.M)
  private void setNotificationColour_M(Resources resources, Notification.Builder builder) {
    builder.setColor(resources.getColor(R.color.fatapp_local_notfn_color, null));
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private void setNotificationColour_L(Resources resources, Notification.Builder builder) {
    builder.setColor(resources.getColor(R.color.fatapp_local_notfn_color));
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    try
    {
      NotificationManager notificationManager =
              (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

      Resources resources = context.getResources();

      ApplicationInfo appInfo = context.getApplicationInfo();

      PackageManager packageManager = context.getPackageManager();

      String packageName = context.getPackageName();

      Bitmap icon = BitmapFactory.decodeResource(resources, appInfo.icon);

      // A missing id defaults to 0, sharing slot 0's notification.
      int notificationId = intent.getIntExtra(ID_EXTRA, 0);
      CharSequence title = intent.getCharSequenceExtra(TITLE_EXTRA);
      CharSequence text = intent.getCharSequenceExtra(TEXT_EXTRA);
      int smallIconId = SmallIcon.chooseFor(intent);

      // Returns null when the package has no launch activity; the later putExtra or getActivity
      // then throws, which ends in the catch below.
      Intent appIntent = packageManager.getLaunchIntentForPackage(packageName);

      if (intent.hasExtra(USERINFO_EXTRA)) {
        Bundle userInfo = intent.getBundleExtra(USERINFO_EXTRA);
        appIntent.putExtra(USERINFO_EXTRA, userInfo);
      }

      if (intent.hasExtra(GAME_DEFINED_TAG_EXTRA)) {
        String tag = intent.getStringExtra(GAME_DEFINED_TAG_EXTRA);
        appIntent.putExtra(GAME_DEFINED_TAG_EXTRA, tag);
      }

      if (intent.hasExtra(GAME_DEFINED_ID_EXTRA)) {
        int id = intent.getIntExtra(GAME_DEFINED_ID_EXTRA, 0);
        appIntent.putExtra(GAME_DEFINED_ID_EXTRA, id);
      }

      // Using the slot id as request code gives each notification its own PendingIntent; with a
      // shared code, FLAG_UPDATE_CURRENT would overwrite the extras of earlier ones.
      PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, appIntent,
              PendingIntent.FLAG_UPDATE_CURRENT);

      Notification.Builder builder = new Notification.Builder(context)
              .setContentTitle(title)
              .setContentText(text)
              .setSmallIcon(smallIconId)
              .setLargeIcon(icon)
              .setContentIntent(contentIntent)
              .setAutoCancel(true);

      // M is tested first so the Lollipop overload runs only on API 21 and 22.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        setNotificationColour_M(resources, builder);
      }
      else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        setNotificationColour_L(resources, builder);
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        setOptions_L(builder, text);
      }

      Notification notification;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        notification = build_J(builder);
      } else {
        notification = build(builder);
      }

      // Posting with an id already shown replaces that notification.
      notificationManager.notify(notificationId, notification);
    }
    catch ( Exception e )
    {
      // Only prints the stack trace; the broadcast is consumed and no notification appears.
      e.printStackTrace();
    }
  }
}
