/* Stand-in for Google Play services' ApiException: a failed call with its status code. */
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    private final int mStatusCode;

    /** {@code message} may be null. */
    public ApiException(int statusCode, String message) {
        // The message is the text alone; the real one is prefixed with the status code.
        super(message);
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
