package com.welletec.fatappframework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welletec.android.library.FatApp;
import com.welletec.fatapptrunk.Lifecycle;
import com.welletec.fatapptrunk.lifecycle.IntentBuffer;

/**
 * Entry activity: records the launching intent, starts the main activity when
 * it is the task root, and finishes.
 *
 */
public class LauncherActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final IntentBuffer launcherBuffer = Lifecycle.gLauncherIntent;
		// The intent is stored before the responders run so that they can read it from the buffer.
		launcherBuffer.mIntent = getIntent();
		if (launcherBuffer.mIntent != null) {
			for (Runnable responder : launcherBuffer.mResponders) {
				responder.run();
			}
		}

		// The main activity is started only when this is the task root. Otherwise this activity
		// just finishes and the activity beneath it in the task shows again.
		if (isTaskRoot()) {
			Intent intent = new Intent();
			intent.setComponent(FatApp.mainActivityName);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
		finish();
	}
}
