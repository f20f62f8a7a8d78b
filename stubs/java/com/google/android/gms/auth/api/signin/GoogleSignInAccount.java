/* Stand-in for Google Play services' GoogleSignInAccount: a signed-in player, named by an id. */
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

/** Serializable so the sign-in result intent can carry it in its extras. */
public class GoogleSignInAccount implements Serializable {

    private final String mId;

    /** Test hook: an account a test signs in with. */
    public GoogleSignInAccount(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GoogleSignInAccount && mId.equals(((GoogleSignInAccount) o).mId);
    }

    @Override
    public int hashCode() {
        return mId.hashCode();
    }
}
