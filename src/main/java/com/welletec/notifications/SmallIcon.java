package com.welletec.notifications;

import android.content.Intent;

/**
 * Chooses the small icon of a local notification.
 */
public final class SmallIcon {
  private SmallIcon() {}

  /**
   * The intent is ignored; every notification gets the same icon.
   */
  public static int chooseFor(Intent intent) {
    return R.drawable.fatapp_local_notfn_small_icon;
  }
}
