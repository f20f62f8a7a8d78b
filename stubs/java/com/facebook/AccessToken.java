/* Stand-in for the Facebook SDK's AccessToken: a token a test's own call gives; no account otherwise. */
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken
{
    private static AccessToken gCurrent;

    private final String mToken;
    private final String mUserId;
    private final Set<String> mPermissions;
    private final Set<String> mDeclinedPermissions;

    public AccessToken(String token, String userId, Collection<String> permissions, Collection<String> declinedPermissions)
    {
        mToken = token;
        mUserId = userId;
        mPermissions = Collections.unmodifiableSet(permissions == null ? new HashSet<String>() : new HashSet<>(permissions));
        mDeclinedPermissions = Collections.unmodifiableSet(declinedPermissions == null ? new HashSet<String>() : new HashSet<>(declinedPermissions));
    }

    public static AccessToken getCurrentAccessToken()
    {
        return gCurrent;
    }

    /** Sets the current token; a change is broadcast to every tracking AccessTokenTracker on the main looper. */
    public static void setCurrentAccessToken(AccessToken token)
    {
        AccessToken old = gCurrent;
        gCurrent = token;
        // An equal but distinct token still broadcasts here; the SDK compares with equals.
        if (old != token)
        {
            AccessTokenTracker.broadcast(old, token);
        }
    }

    public String getToken()
    {
        return mToken;
    }

    public String getUserId()
    {
        return mUserId;
    }

    public Set<String> getPermissions()
    {
        return mPermissions;
    }

    public Set<String> getDeclinedPermissions()
    {
        return mDeclinedPermissions;
    }
}
