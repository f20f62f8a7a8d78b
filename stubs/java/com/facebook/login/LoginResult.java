/* Stand-in for the Facebook SDK's LoginResult. */
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

/**
 * Returns the token and both permission sets exactly as the constructor received them.
 */
public class LoginResult
{
    private final AccessToken mAccessToken;
    private final Set<String> mRecentlyGrantedPermissions;
    private final Set<String> mRecentlyDeniedPermissions;

    public LoginResult(AccessToken accessToken, Set<String> recentlyGrantedPermissions, Set<String> recentlyDeniedPermissions)
    {
        mAccessToken = accessToken;
        mRecentlyGrantedPermissions = recentlyGrantedPermissions;
        mRecentlyDeniedPermissions = recentlyDeniedPermissions;
    }

    public AccessToken getAccessToken()
    {
        return mAccessToken;
    }

    public Set<String> getRecentlyGrantedPermissions()
    {
        return mRecentlyGrantedPermissions;
    }

    public Set<String> getRecentlyDeniedPermissions()
    {
        return mRecentlyDeniedPermissions;
    }
}
