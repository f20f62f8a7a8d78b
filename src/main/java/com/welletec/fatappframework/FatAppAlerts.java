/*
 * Shows the framework's user-facing dialogs and the share chooser, all built against the activity
 * held in Lifecycle.gActivity. checkAutohaptic matches Build.MODEL against a fixed list and,
 * unless a stored "dontshowagain" flag is set, hands the preferences to showAutoHapticDialog,
 * whose button writes that same flag so the warning does not come back. showDocStoreErrorDialog
 * reports missing external storage and finishes the activity when dismissed. showShareSheet does
 * its work on the main looper, attaches an image through a FileProvider content URI when the
 * package declares such a provider, and picks the chooser title from what was attached.
 */
package com.welletec.fatappframework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.welletec.fatapptrunk.Lifecycle;

import java.io.File;

public class FatAppAlerts {
	/** shows the auto-haptic warning dialog on affected device models,
	 * unless the user has already dismissed it.
	 */
	public static void checkAutohaptic()
	{
		// Only exact, case-sensitive matches continue; any other model returns without touching
		// preferences.
		if(
				Build.MODEL.equals("GT-I9300")
				|| Build.MODEL.equals("SHV-E210K")
				|| Build.MODEL.equals("SGH-T999")
				|| Build.MODEL.equals("SGH-I747")
				|| Build.MODEL.equals("SCH-R530")
				|| Build.MODEL.equals("SCH-I535")
				|| Build.MODEL.equals("SPH-L710")
				) {

			// check if the user shouldn't be warned
			SharedPreferences prefs = Lifecycle.gActivity.getSharedPreferences("com.welletec.android.library.Popup", Context.MODE_PRIVATE);
			// The flag lives in the private preferences file that the dialog's button writes, so
			// once it is set every later call returns here.
			if(prefs.getBoolean("dontshowagain", false)) return;
			
			showAutoHapticDialog(prefs);
			
		}
	}
	
	public static void showAutoHapticDialog(final SharedPreferences prefs)
	{
		// Reads gActivity rather than taking a context, so an activity must be current when this
		// is called.
		final Context c = Lifecycle.gActivity;

		// create the dialog
		final Dialog dialog = new Dialog(c);
    	dialog.setTitle(c.getText(R.string.fatappactivity_autohaptic_warning_title));
		LinearLayout l = new LinearLayout(c);
		l.setOrientation(LinearLayout.VERTICAL);
	    // The caption resource is a format string with one argument, filled with the app name; the
	    // null locale means no localization is applied to the formatting.
	    Object[] objArray = new Object[1];
	    objArray[0] = c.getString(R.string.app_name);
	    String caption = String.format(
	    		null,
	    		c.getString(R.string.fatappactivity_autohaptic_warning_caption),
	    		objArray
	    		);
	    TextView txt = new TextView(c);
	    txt.setText(caption);
	    // Fixed pixel width and bottom padding keep the text clear of the button added below it.
	    txt.setWidth(500);
	    txt.setPadding(4, 0, 4, 10);
	    l.addView(txt);
		Button button = new Button(c);
		button.setText(c.getText(R.string.fatappactivity_autohaptic_warning_button));
		button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				// With null preferences the dialog still closes but nothing is saved, so the
				// warning can appear again on the next check.
				if(prefs != null) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			} 
		} );
		l.addView(button);
		dialog.setContentView(l);
		dialog.show();

	}

    public static void showDocStoreErrorDialog()
    {
        Activity activity = Lifecycle.gActivity;
        // With no current activity nothing is shown.
        if(activity == null) return;

        AlertDialog alert = new AlertDialog.Builder(activity).create();
        
        Object[] objArray = new Object[1];
	    objArray[0] = activity.getString(R.string.app_name);

	    final String caption = String.format(
        		null,
        		activity.getString(R.string.fatappactivity_no_external_storage_caption),
        		objArray
        		);
	    	        
        String button = activity.getString(R.string.fatappactivity_no_external_storage_button);
        
        alert.setTitle(R.string.fatappactivity_no_external_storage_title);
        alert.setMessage(caption);
        
        // The only button dismisses and also cancels and finishes the activity, reading gActivity
        // again at click time because it may have changed since the dialog was built.
        alert.setButton(Dialog.BUTTON_NEGATIVE, button, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
		        Activity activity = Lifecycle.gActivity;
		        if(activity != null) {
		        	activity.setResult(Activity.RESULT_CANCELED);
		        	activity.finish();
		        }
			}
        });
        
        alert.show();
    }

	
	public static void showShareSheet(final String caption,final String subject,final File image)
	{
		// Posting to the main looper lets callers on any thread use this; the lookup and
		// startActivity run later on the UI thread.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run()
			{
                Activity activity = Lifecycle.gActivity;

                String provider_authority = null;
                if(image != null) {
                	try {
						// Searches the package's declared providers for the androidx FileProvider;
						// if none is found or the lookup throws, provider_authority stays null and
						// the image is not attached.
						android.content.pm.PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PROVIDERS);
						// A package that declares no providers gives null: the image is then dropped.
						ProviderInfo providers[] = pi.providers != null ? pi.providers : new ProviderInfo[0];
						for(ProviderInfo p : providers) {
							if(p.name.equals("androidx.core.content.FileProvider")) {
								provider_authority = p.authority;
								break;
							}
						}
	            	} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
                }
                
                // Title starts generic and is narrowed below: an attached image gives
                // send_image_to, a caption with no image gives send_text_to, and otherwise it
                // stays as is.
                int title = R.string.fatappactivity_send_unknown_to;
                
            	Intent intent = new Intent();
        		intent.setAction(Intent.ACTION_SEND);

                if(provider_authority != null) {
					// The content URI plus the read-grant flag let the receiving app open the
					// file; its MIME type is taken from the content resolver.
					Uri uri = FileProvider.getUriForFile(activity, provider_authority, image);
			        intent.setDataAndType(uri, activity.getContentResolver().getType(uri));
                	intent.putExtra(Intent.EXTRA_STREAM, uri);
                	intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                	title = R.string.fatappactivity_send_image_to;
                }
				if(caption != null) {
					intent.putExtra(Intent.EXTRA_TEXT, caption);

					// if we don't have a data URI set, then ensure this is plain text
					if(intent.getData() == null) {
						intent.setType("text/plain");
						title = R.string.fatappactivity_send_text_to;
					}
				}
				if(subject != null) {
					intent.putExtra(Intent.EXTRA_SUBJECT, subject);
				}
				
				// Wrapping in a chooser shows the app picker with the selected title each time.
				activity.startActivity(Intent.createChooser(intent, activity.getText(title)));
			}
		});
	}
}
