/* Stand-in for the Facebook SDK's LoginManager: a login starts the Facebook activity for a result; when that result comes
 * back through the CallbackManager the registered callback hears what a test chose for the next login, else cancel. */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoginManager
{
    /** The request code the login activity is started with (the SDK's 0xface). */
    public static final int LOGIN_REQUEST_CODE = 0xface;

    private static LoginManager gInstance;
    /** What the next login gives: an AccessToken, a FacebookException, or null for cancel. */
    private static Object gNextOutcome;

    private Object mOutcome;
    private List<String> mRequestedPermissions = new ArrayList<>();

    public static LoginManager getInstance()
    {
        if (gInstance == null)
        {
            gInstance = new LoginManager();
        }
        return gInstance;
    }

    /** Test hook: the next login succeeds with this token (it becomes the current token). */
    public static void setNextLoginResult(AccessToken token)
    {
        gNextOutcome = token;
    }

    /** Test hook: the next login fails with this message. */
    public static void setNextLoginError(String message)
    {
        gNextOutcome = new FacebookException(message);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback)
    {
        callbackManager.registerHandler(LOGIN_REQUEST_CODE, (resultCode, data) -> deliver(resultCode, callback));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions)
    {
        // No permission-kind check here; the SDK throws FacebookException for publish permissions
        // asked for read, and the reverse.
        logIn(activity, permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions)
    {
        logIn(activity, permissions);
    }

    /** Clears the current token and profile; trackers are told. */
    public void logOut()
    {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    private void logIn(Activity activity, Collection<String> permissions)
    {
        mRequestedPermissions = new ArrayList<>(permissions);
        mOutcome = gNextOutcome;
        gNextOutcome = null;
        activity.startActivityForResult(new Intent().setClassName(activity, "com.facebook.FacebookActivity"), LOGIN_REQUEST_CODE);
    }

    /** A cancelled activity result, or no outcome chosen, is a cancel. */
    private void deliver(int resultCode, FacebookCallback<LoginResult> callback)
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
            AccessToken token = (AccessToken) outcome;
            Set<String> granted = new HashSet<>(mRequestedPermissions);
            granted.retainAll(token.getPermissions());
            Set<String> denied = new HashSet<>(mRequestedPermissions);
            denied.retainAll(token.getDeclinedPermissions());
            // Only the token is set; the SDK also fetches the current profile after this.
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token, granted, denied));
        }
    }
}
