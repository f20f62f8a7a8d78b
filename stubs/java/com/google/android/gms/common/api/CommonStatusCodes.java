/* Stand-in for Google Play services' CommonStatusCodes: the one code the stand-ins use. */
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    /**
     * Only this code is defined here; the real class has many.
     */
    public static final int SIGN_IN_REQUIRED = 4;
}
