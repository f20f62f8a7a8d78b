/*
 * Shows a Yes/No exit dialog on request, built inside a task queued through Gateway, where Yes
 * calls the activity's exitGame.
 */
package com.welletec.android.library;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class RequestExitConfirmation {
	
	protected static AlertDialog mAlertDialog;
	
	static void askForConfirmation() {

		Gateway.queueEvent(
			new Runnable() {
				public void run() {
					presentDialog();
				}
			}
		);
	}

	static void presentDialog() {
		// The dismiss listener clears mAlertDialog, so a request made while a dialog is showing
		// adds no second one, and the next request after dismissal builds a fresh dialog.
		if (mAlertDialog == null) {
		
			mAlertDialog = new AlertDialog.Builder(Gateway.getActivity()).create();
			mAlertDialog.setTitle("Exit?");
			mAlertDialog.setMessage("Are you sure you want to exit?");
	
			mAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
			      // No has no action of its own; the click just dismisses the dialog.
			      @Override
				  public void onClick(DialogInterface dialog, int which) {
			      }
			});
	
			mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
			      @Override
				  public void onClick(DialogInterface dialog, int which) {
			    	  Gateway.getActivity().exitGame();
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
