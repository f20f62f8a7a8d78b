/* Stand-in for the Facebook SDK's ProfileTracker: hears current-profile changes on the main looper while tracking. */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker
{
    private static final List<ProfileTracker> gTracking = new ArrayList<>();

    /** Tracking starts on construction, as in the SDK. */
    public ProfileTracker()
    {
        gTracking.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking()
    {
        gTracking.remove(this);
    }

    static void broadcast(final Profile oldProfile, final Profile newProfile)
    {
        Handler main = new Handler(Looper.getMainLooper());
        for (final ProfileTracker tracker : new ArrayList<>(gTracking))
        {
            main.post(() -> {
                if (gTracking.contains(tracker))
                {
                    tracker.onCurrentProfileChanged(oldProfile, newProfile);
                }
            });
        }
    }
}
