/* Stand-in for the Facebook SDK's AppInviteDialog: shown through the Facebook activity; with no test hook its outcome is a cancel. */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog extends FacebookDialogBase<AppInviteContent, AppInviteDialog.Result>
{
    /** The request code the dialog's activity is started with (0xface + 7). */
    public static final int REQUEST_CODE = 0xface + 7;

    /** The invite's outcome; nothing the callers read. */
    public static final class Result
    {
    }

    public AppInviteDialog(Activity activity)
    {
        super(activity, REQUEST_CODE);
    }

    /** The web dialog is always there to fall back on. */
    public static boolean canShow()
    {
        return true;
    }

    public static void show(Activity activity, AppInviteContent content)
    {
        new AppInviteDialog(activity).show(content);
    }
}
