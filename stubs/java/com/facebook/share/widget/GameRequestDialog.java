/* Stand-in for the Facebook SDK's GameRequestDialog: reports what a test chose for the next request, else cancel. */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameRequestDialog extends FacebookDialogBase<GameRequestContent, GameRequestDialog.Result>
{
    /** The request code the dialog's activity is started with (0xface + 4). */
    public static final int REQUEST_CODE = 0xface + 4;

    public static final class Result
    {
        private final String mRequestId;
        private final List<String> mRequestRecipients;

        Result(String requestId, List<String> requestRecipients)
        {
            mRequestId = requestId;
            mRequestRecipients = requestRecipients;
        }

        public String getRequestId()
        {
            return mRequestId;
        }

        public List<String> getRequestRecipients()
        {
            return mRequestRecipients;
        }
    }

    public GameRequestDialog(Activity activity)
    {
        super(activity, REQUEST_CODE);
    }

    /** The web dialog is always there to fall back on. */
    public static boolean canShow()
    {
        return true;
    }

    /** Test hook: the next request dialog succeeds with this request id (may be null) and recipients. */
    public static void setNextResult(String requestId, List<String> recipients)
    {
        setNextOutcome(REQUEST_CODE, new Result(requestId,
                Collections.unmodifiableList(recipients == null ? new ArrayList<String>() : new ArrayList<>(recipients))));
    }

    /** Test hook: the next request dialog fails with this message. */
    public static void setNextError(String message)
    {
        setNextOutcome(REQUEST_CODE, new FacebookException(message));
    }
}
