/* Stand-in for Google Play services' GoogleSignInClient: sign-in intent, silent sign-in and sign-out over GoogleSignIn's account. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    /** Action of the sign-in intent (the stand-in's sign-in screen). */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.stub.SIGN_IN";

    GoogleSignInClient() {}

    /** Answer it with {@link GoogleSignIn#resultIntent} or {@link GoogleSignIn#failureIntent}. */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    /** Succeeds with the signed-in account, else fails with SIGN_IN_REQUIRED. */
    public Task<GoogleSignInAccount> silentSignIn() {
        // Answers at once from the static account; the real client may ask the server first.
        GoogleSignInAccount account = GoogleSignIn.getSignedInAccount();
        if (account == null) {
            return Tasks.forException(new ApiException(CommonStatusCodes.SIGN_IN_REQUIRED, "Sign in required"));
        }
        return Tasks.forResult(account);
    }

    public Task<Void> signOut() {
        GoogleSignIn.setSignedInAccount(null);
        return Tasks.forResult(null);
    }
}
