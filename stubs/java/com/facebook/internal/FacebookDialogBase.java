/* Stand-in for the Facebook SDK's FacebookDialogBase: show starts the Facebook activity for a result; when that result comes
 * back through the CallbackManager the registered callback hears what a test chose for the dialog's next showing, else cancel. */
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.HashMap;
import java.util.Map;

public abstract class FacebookDialogBase<CONTENT, RESULT>
{
    /** Per request code, what the next showing gives: a RESULT, a FacebookException, or nothing for cancel. */
    private static final Map<Integer, Object> gNextOutcome = new HashMap<>();

    private final Activity mActivity;
    private final int mRequestCode;
    private Object mOutcome;

    protected FacebookDialogBase(Activity activity, int requestCode)
    {
        mActivity = activity;
        mRequestCode = requestCode;
    }

    /** For the dialogs' test hooks. */
    protected static void setNextOutcome(int requestCode, Object outcome)
    {
        gNextOutcome.put(requestCode, outcome);
    }

    /** A later registration on the same CallbackManager replaces the earlier one, as the SDK does per request code. */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<RESULT> callback)
    {
        callbackManager.registerHandler(mRequestCode, (resultCode, data) -> deliver(resultCode, callback));
    }

    public void show(CONTENT content)
    {
        // The content is not read here; the SDK builds the dialog from it.
        mOutcome = gNextOutcome.remove(mRequestCode);
        mActivity.startActivityForResult(new Intent().setClassName(mActivity, "com.facebook.FacebookActivity"), mRequestCode);
    }

    /** A cancelled activity result, or no outcome chosen, is a cancel. */
    @SuppressWarnings("unchecked")
    private void deliver(int resultCode, FacebookCallback<RESULT> callback)
    {
        Object outcome = mOutcome;
        mOutcome = null;
        if (resultCode == Activity.RESULT_CANCELED || outcome == null)
        {
            callback.onCancel();
        }
        else if (outcome instanceof FacebookException)
        {
            callback.onError((FacebookException) outcome);
        }
        else
        {
            callback.onSuccess((RESULT) outcome);
        }
    }
}
