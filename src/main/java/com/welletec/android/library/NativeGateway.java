/*
 * Static services called from native code. The calls that launch activities are deferred through
 * Gateway.queueEvent, and initialisation results are posted to the main-thread handler.
 * Notification and language calls run on the caller's thread.
 */
package com.welletec.android.library;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Keep;

import com.welletec.fatapptrunk.Lifecycle;
import com.welletec.notifications.LocalNotification;

import java.util.Locale;

/**
 * Implements services for native code.
 *
 */

@Keep
class NativeGateway {

	public static void cancelAllLocalNotifications() {
        LocalNotification.cancelAll(Gateway.getActivity().getApplicationContext());
	}
	
	public static String getCurrentLanguage() {
		// Returns only the language code of the default locale, such as "en", with no country
		// part.
		return Locale.getDefault().getLanguage();
	}
	
	public static boolean isAppInstalled(String packageName) {
	    // Only packages with a launch intent count, so an installed package without a launcher
	    // activity reports false.
	    Intent intent = Lifecycle.gActivity.getPackageManager().getLaunchIntentForPackage(packageName);
	    if (intent != null) {
	        return true;
	    } else {
	        return false;
	    }
	}

	public static void openApp(final String packageName) {

		Gateway.queueEvent(
			new Runnable() {
				@Override public void run() {

				    Intent intent = Gateway.getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
				    if (intent != null) {
				        Gateway.getActivity().startActivity(intent);
				    }
				}
			}
		);	
	}

	public static void openMarket(final String theURL) {
		Gateway.queueEvent(
				new Runnable() {
					@Override public void run() {
						// Any URL is passed straight to ACTION_VIEW. If no app handles it,
						// nothing opens.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(theURL));
						try {
							Gateway.getActivity().startActivity(intent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
		);		
	}	
	public static void openURL(final String theURL) {
		Gateway.queueEvent(
				new Runnable() {
					@Override public void run() {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(theURL));
						// The chooser lets the user pick which app opens the page.
						Gateway.getActivity().startActivity(Intent.createChooser(intent, "webPage"));
					}
				}
		);
	}
	
	public static void postInitialisationOnMainThread(final boolean successfulInit) {
		// Posting keeps the Gateway callback on the main thread, whichever thread native code
		// calls from.
		FatApp.gMainThreadHandler.post(
			new Runnable() {
				public void run() {
					Gateway.mainThreadOnInitialisation(successfulInit);
				}
			}
		);
	}
	
	public static void queueLocalNotification(int seconds, String message, int id, int repeatInterval) {
        // Every notification uses the title "untitled"; the other arguments are passed through
        // unchanged.
        LocalNotification.schedule(Gateway.getActivity().getApplicationContext(), "untitled", seconds, message, id, repeatInterval);
	}

	public static void requestToExit(boolean confirmFirst) {
		if (confirmFirst) {
			RequestExitConfirmation.askForConfirmation();
		} else {
	        // Without confirmation the home screen is brought forward, which sends this app to the
	        // background rather than finishing it.
	        Intent intent = new Intent(Intent.ACTION_MAIN);
	        intent.addCategory(Intent.CATEGORY_HOME);
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        Gateway.getActivity().startActivity(intent);
		}
	}

}
