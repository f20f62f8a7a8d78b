/* Stand-in for the Facebook SDK's ShareApi: no network; a share reports on the main looper what a test chose for the next share, else cancel. */
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareOpenGraphContent;

public final class ShareApi
{
    /** What the next share gives: a Sharer.Result, a FacebookException, or null for cancel. */
    private static Object gNextOutcome;

    private ShareApi()
    {
    }

    /** Test hook: the next share succeeds with this post id. */
    public static void setNextResult(String postId)
    {
        gNextOutcome = new Sharer.Result(postId);
    }

    /** Test hook: the next share fails with this message. */
    public static void setNextError(String message)
    {
        gNextOutcome = new FacebookException(message);
    }

    public static void share(ShareOpenGraphContent content, final FacebookCallback<Sharer.Result> callback)
    {
        // The content is not read; the SDK posts it through the Graph API.
        final Object outcome = gNextOutcome;
        gNextOutcome = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (outcome == null)
            {
                callback.onCancel();
            }
            else if (outcome instanceof FacebookException)
            {
                callback.onError((FacebookException) outcome);
            }
            else
            {
                callback.onSuccess((Sharer.Result) outcome);
            }
        });
    }
}
