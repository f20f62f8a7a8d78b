/* Stand-in for Google Play services' GoogleApiAvailability: services are available unless a test sets another code. */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public class GoogleApiAvailability {

    /** Action of the intent the error dialog's button starts (the stand-in's resolution screen). */
    public static final String ACTION_RESOLVE_ERROR = "com.google.android.gms.stub.RESOLVE_ERROR";
    public static final String EXTRA_ERROR_CODE = "errorCode";

    private static final GoogleApiAvailability sInstance = new GoogleApiAvailability();
    private static volatile int sStatus = ConnectionResult.SUCCESS;

    private GoogleApiAvailability() {}

    public static GoogleApiAvailability getInstance() {
        return sInstance;
    }

    /** Test hook: the code {@link #isGooglePlayServicesAvailable} answers from now on. */
    public static void setAvailabilityStatus(int status) {
        sStatus = status;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // The context is ignored; the real call checks the installed services.
        return sStatus;
    }

    /** Missing, outdated and disabled services can be fixed by the user. */
    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED;
    }

    /** A plain dialog whose button starts the resolution screen for {@code requestCode}. */
    public Dialog getErrorDialog(final Activity activity, final int errorCode, final int requestCode) {
        // Always a dialog, even for SUCCESS, where the real call returns null.
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services is not available (error " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ACTION_RESOLVE_ERROR).putExtra(EXTRA_ERROR_CODE, errorCode);
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .create();
    }
}
