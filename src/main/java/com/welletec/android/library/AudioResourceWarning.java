/*
 * Shows a one-button alert built from string resources on the activity that Gateway returns. A
 * static reference keeps at most one such alert open at a time, and the dismiss listener clears
 * that reference so the next call after a dismissal can show a new alert.
 */
package com.welletec.android.library;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welletec.fatappframework.R;

/**
 * Tells the player that the audio resources could not be obtained.
 */
public class AudioResourceWarning {

	protected static AlertDialog mAlertDialog;

	static public void presentDialog() {
		// While a dialog is showing, further requests do nothing.
		if (mAlertDialog == null) {
			MainActivity activity = Gateway.getActivity();
			mAlertDialog = new AlertDialog.Builder(activity).create();
			mAlertDialog.setTitle(activity.getString(R.string.fatappactivity_audio_resource_warning_title));
			mAlertDialog.setMessage(activity.getString(R.string.fatappactivity_audio_resource_warning_caption));

			// The listener is empty, but tapping the button still dismisses the dialog, which runs
			// the dismiss listener below.
			mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.fatappactivity_audio_resource_warning_button), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					mAlertDialog = null;
				}
			});

			mAlertDialog.show();
		}
	}
}
