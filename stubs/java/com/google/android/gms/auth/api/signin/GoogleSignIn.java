/* Stand-in for Google Play services' GoogleSignIn: holds the signed-in account and reads the sign-in screen's result. */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private static final String EXTRA_ACCOUNT = "com.google.android.gms.stub.ACCOUNT";
    private static final String EXTRA_STATUS_CODE = "com.google.android.gms.stub.STATUS_CODE";
    private static final String EXTRA_STATUS_MESSAGE = "com.google.android.gms.stub.STATUS_MESSAGE";

    private static volatile GoogleSignInAccount sAccount;

    private GoogleSignIn() {}

    /** Test hook: signs an account in (null signs out). */
    public static void setSignedInAccount(GoogleSignInAccount account) {
        sAccount = account;
    }

    static GoogleSignInAccount getSignedInAccount() {
        return sAccount;
    }

    /** Test hook: the data of a sign-in screen that signed {@code account} in. */
    public static Intent resultIntent(GoogleSignInAccount account) {
        return new Intent().putExtra(EXTRA_ACCOUNT, account);
    }

    /** Test hook: the data of a sign-in screen that failed; {@code message} may be null. */
    public static Intent failureIntent(int statusCode, String message) {
        return new Intent().putExtra(EXTRA_STATUS_CODE, statusCode).putExtra(EXTRA_STATUS_MESSAGE, message);
    }

    /**
     * The context is ignored; the real call reads the account stored on the device.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return sAccount;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // The activity and options are ignored here.
        return new GoogleSignInClient();
    }

    /**
     * Succeeds with the account the result carries, which is then the signed-in one; otherwise
     * fails with the carried status code (SIGN_IN_CANCELLED when there is none, or no data).
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : (GoogleSignInAccount) data.getSerializableExtra(EXTRA_ACCOUNT);
        if (account != null) {
            sAccount = account;
            return Tasks.forResult(account);
        }
        int code = data == null ? GoogleSignInStatusCodes.SIGN_IN_CANCELLED
                : data.getIntExtra(EXTRA_STATUS_CODE, GoogleSignInStatusCodes.SIGN_IN_CANCELLED);
        String message = data == null ? null : data.getStringExtra(EXTRA_STATUS_MESSAGE);
        return Tasks.forException(new ApiException(code, message));
    }
}
