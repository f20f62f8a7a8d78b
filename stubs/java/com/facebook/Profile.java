/* Stand-in for the Facebook SDK's Profile: the current profile a test's own call sets (none otherwise). */
package com.facebook;

public final class Profile
{
    private static Profile gCurrent;

    private final String mId;
    private final String mName;

    public Profile(String id, String name)
    {
        mId = id;
        mName = name;
    }

    public static Profile getCurrentProfile()
    {
        return gCurrent;
    }

    /** Sets the current profile; a change is broadcast to every tracking ProfileTracker on the main looper. */
    public static void setCurrentProfile(Profile profile)
    {
        Profile old = gCurrent;
        gCurrent = profile;
        // The SDK compares with equals, not by reference.
        if (old != profile)
        {
            ProfileTracker.broadcast(old, profile);
        }
    }

    public String getId()
    {
        return mId;
    }

    public String getName()
    {
        return mName;
    }
}
