/* Stand-in for Google Play services' GoogleSignInOptions: the games sign-in options, which change nothing here. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {}

    public static final class Builder {

        /**
         * The options given are ignored; the real builder copies them.
         */
        public Builder(GoogleSignInOptions options) {}

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
