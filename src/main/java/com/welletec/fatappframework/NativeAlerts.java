package com.welletec.fatappframework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Keep;

import com.welletec.fatapptrunk.Lifecycle;

/**
 * Shows alert dialogs on behalf of native code and reports the chosen button
 * back to it.
 *
 */
public class NativeAlerts {
	/**
	 * Callback interface used to return a result to a C++ object that presided
	 * over creation of the alert.
	 *
	 */
	interface Callback {
		/**
		 * button is 0 for negative, 1 for neutral and 2 for positive, as set by
		 * conditionalAddButton.
		 */
		public void onDismissed(int button, String description);
		public void onCancelled();
	}

	private static native void cancelled(
		int tag,
		int instanceInt,
		String instanceString);
	
	private static native void dismissed(
		int tag,
		int instanceInt,
		String instanceString,
		int choiceInt,
		String choiceString,
		String userInput);

	/**
	 * Our standard call, called from native code.
	 * 
	 * @param tag
	 *            is a tag passed back to native code with the result.
	 * @param instanceInt
	 *            is an optional integer passed back with the result.
	 * @param instanceString
	 *            is an optional string passed back with the result.
	 * @param labels
	 *            is an array of six label strings, {title, text,
	 *            default string, negative button string, neutral button string,
	 *            positive button string}.
	 * @param choiceString
	 *            is an array of strings indicating the string to pass back to
	 *            the callback.
	 */
	@Keep
	static void showAlert(
		final int tag,
		final int instanceInt,
		final String instanceString,
		String[] labels,
		final String[] choiceString) {
		showAlert(new Callback() {
			@Override
			public void onCancelled() {
				cancelled(tag, instanceInt, instanceString);
			}

			@Override
			public void onDismissed(int button, String description) {
				// button indexes choiceString, so it needs an entry at the index of every button
				// that is shown.
				dismissed(tag, instanceInt, instanceString, button, choiceString[button], description);
			}
		}, labels);
	}
	
	/**
	 * Called from Java to put an AlertDialog on the screen, called from
	 * <code>showAlert</code> above
	 * 
	 * @param callback
	 *            is the callback to e.g. C++ to return to.
	 * @param labels
	 *            is an array of six label strings, {title, text,
	 *            default string, negative button string, neutral button string,
	 *            positive button string}.
	 */
	static void showAlert(final Callback callback, String[] labels) {
		// labels needs at least six entries. With fewer, this throws on the calling thread before
		// anything is posted.
		final String tt = labels[0]; // Title.
		final String te = labels[1]; // Text.
		final String dt = labels[2]; // Default text.
		final String ne = labels[3]; // Negative button
		final String nu = labels[4]; // Neutral button
		final String pe = labels[5]; // Positive button

		// posted to the lifecycle handler
		Lifecycle.gHandler.post(new Runnable() 
		{
			// This is set only when a default text was given. While it is null, the dismissal
			// passes a null user input.
			private EditText mEditText;

			private void conditionalAddButton(
				AlertDialog alertDialog,
				final int which,
				final int param,
				String string) {
				if (supplied(string)) {
					alertDialog.setButton(which, string, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							// dismiss() does not fire the cancel listener, so a button press
							// yields onDismissed only.
							dialog.dismiss();
							onDismissed(param);
						}
					});
				}				
			}
			
			private void onDismissed(int value) {
				final String userString;
				if (mEditText == null) {
					userString = null;
				} else {
					userString = mEditText.getText().toString();
				}
				callback.onDismissed(value, userString);
			}

			private boolean supplied(String string) {
				return (string != null) && !string.isEmpty();
			}
			
			@Override
			public void run() {
				// When there is no activity the request is reported as cancelled, so native code
				// still gets exactly one answer.
				Activity activity = Lifecycle.gActivity;
				if (activity == null) {
					callback.onCancelled();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					AlertDialog alertDialog = builder.create();
					
					//
					// conditionally supply a field for input
					//
					if (dt != null) {
						// The input field is shown for any non-null default, including an empty
						// one. The other labels need a non-empty string.
						View view = activity
							.getLayoutInflater()
							.inflate(R.layout.fatappframework_plain_text_input_layout, null);
						alertDialog.setView(view);
						mEditText = view.findViewById(R.id.fatappframework_plain_text_input_edittext);
						mEditText.setText(dt);					
					}
					
					//
					// conditionally supply a title
					//
					if (supplied(tt)) {
						alertDialog.setTitle(tt);
					}
					
					//
					// conditionally supply a text body
					//
					if (supplied(te)) {
						alertDialog.setMessage(te);
					}
						
					//
					// supply negative, neutral, positive buttons
					//
					conditionalAddButton(alertDialog, DialogInterface.BUTTON_NEGATIVE, 0, ne);
					conditionalAddButton(alertDialog, DialogInterface.BUTTON_NEUTRAL, 1, nu);
					conditionalAddButton(alertDialog, DialogInterface.BUTTON_POSITIVE, 2, pe);
					// Back or a touch outside closes the dialog without a button.
					alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							callback.onCancelled();
						}
					});

					alertDialog.show();
				}
			}
			
		});
	}
}
