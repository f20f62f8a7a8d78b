/* Stand-in for the Facebook SDK's AccessTokenTracker: hears current-token changes on the main looper while tracking. */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessTokenTracker
{
    private static final List<AccessTokenTracker> gTracking = new ArrayList<>();

    /** Tracking starts on construction, as in the SDK. */
    public AccessTokenTracker()
    {
        gTracking.add(this);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void stopTracking()
    {
        gTracking.remove(this);
    }

    /** Posts the change to each tracker tracking now; one stopped before delivery is skipped, like an unregistered receiver. */
    static void broadcast(final AccessToken oldToken, final AccessToken newToken)
    {
        Handler main = new Handler(Looper.getMainLooper());
        for (final AccessTokenTracker tracker : new ArrayList<>(gTracking))
        {
            main.post(() -> {
                if (gTracking.contains(tracker))
                {
                    tracker.onCurrentAccessTokenChanged(oldToken, newToken);
                }
            });
        }
    }
}
