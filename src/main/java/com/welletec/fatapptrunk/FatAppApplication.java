package com.welletec.fatapptrunk;

import android.app.Application;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.MainActivity;

/**
 * The application class named in the manifest: sets the process-wide references before any
 * activity starts.
 */
public class FatAppApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		// Other classes read these globals directly, so they must be set here, ahead of any
		// component that uses them.
		Lifecycle.gApplicationContext = getApplicationContext();
		// Work posted through this handler runs on the main thread.
		Lifecycle.gHandler = new Handler(Looper.getMainLooper());
		FatApp.mainActivityName = new ComponentName(this, MainActivity.class);
	}
}
