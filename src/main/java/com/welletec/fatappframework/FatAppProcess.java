/*
 * Holds process-wide state shared with native code: a string table keyed by ConfigKeys ids, the
 * installed version code, the game-save preferences and an input queue. asyncInit fills the table
 * with a persisted per-install UUID, the app_name resource and the version name, opens the
 * game-save preferences and relinks the native libraries; Lifecycle's application context and
 * activity must be set before it runs. appendConfigString lets callers add entries, and each read
 * and write of the table goes through mConfigMonitor. Several private static members are marked
 * @Keep so shrinking retains them although no Java code in this class calls them.
 */
package com.welletec.fatappframework;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.annotation.Keep;

import com.welletec.fatapptrunk.Lifecycle;
import com.welletec.fatapptrunk.NativeLibraries;

import java.io.IOException;
import java.util.UUID;

public class FatAppProcess {

	static {
		// prefer new connections, rather than sticking with the old ones
		System.setProperty("http.keepAlive", "false");
	}
	
	@Keep
	private static Object getAppContext()
	{
		return Lifecycle.gApplicationContext;
	}

	@Keep
	private static Handler getHandler()
	{
		return Lifecycle.gHandler;
	}
	
	@Keep
	private static String[] getConfigStrings(int[] ids)
	{
		// Answers a batch of ids under one lock acquisition; an id with no entry yields null at
		// its index.
		String[] strings = new String[ids.length];
		synchronized(gInstance.mConfigMonitor)
		{
			for(int i = 0;i < ids.length;++i)
			{
				strings[i] = gInstance.mConfigStringMap.get(ids[i]);
			}
		}
		return strings;
	}

	private native static void c(long function);
	native static void e();
	private native static void h(Runnable runnable);
	
	/**
	 * Created during class initialization; getInstance and ensureInstance both return this same
	 * object.
	 */
	private static final FatAppProcess gInstance = new FatAppProcess();
	
	public static FatAppProcess getInstance()
	{
		return gInstance;
	}

	/**
	 * Makes sure the process singleton exists; loading this class creates it.
	 */
	public static FatAppProcess ensureInstance()
	{
		return gInstance;
	}
	
	/**
	 * Compares loopers, so a background thread with no looper also fails the check.
	 */
	public static void throwExceptionIfNotOnMainThread()
	{
		if(Looper.myLooper() != Looper.getMainLooper())
			throw new RuntimeException("Only expecting calls from main thread.");
	}
	
	private SharedPreferences mGameSaveContainer;
	private String mGameSaveContainerName;
	
	/** stores the package version code
	 */
	private int mBundleVersion;

	private final Object mConfigMonitor = new Object();
	/**
	 * SparseArray.append puts the pair, so writing an existing key replaces its earlier value.
	 */
	private final SparseArray<String> mConfigStringMap = new SparseArray<String>(16);

	/**
	 * Each run of the returned runnable passes the same captured value to c.
	 */
	@Keep
	private static Runnable createCallRunnable(final long function)
	{
		return new Runnable() {
			public void run()
			{
				FatAppProcess.c(function);
			}
		};
	}
	
	/** FatAppActivity related input
	 */
	public final InputQueue mInputQueue = new InputQueue();

	/** Should be called by whatever does subclasses.
	 */
	public void appendConfigString(int key,String data)
	{
		synchronized(mConfigMonitor)
		{
			mConfigStringMap.append(key, data);
		}
	}
	
	/** should be called AFTER some of the subclass specific data has been setup
	 *  (such as Google Play public key)
	 * 
	 */
	public void asyncInit()
	{
		final Context ctx = Lifecycle.gApplicationContext;
		final Resources resources = ctx.getResources();
		final String packageName = ctx.getPackageName();
		
		SharedPreferences prefs = ctx.getSharedPreferences("com.welletec.android.framework.FatAppProcess", Context.MODE_PRIVATE);

		// Needs the activity, not just the application context, to reach the display.
		mInputQueue.mDisplay = Lifecycle.gActivity.getWindowManager().getDefaultDisplay();
		
		int buildVersion = 0;
		synchronized(mConfigMonitor)
		{
			// pull any existing uniqueUserID, storing it if there isn't one.
			String uniqueUserID = prefs.getString("UniqueUserID", null);
			// Generated once and committed synchronously, so later launches reuse the same id
			// until the app's data is cleared.
			if(uniqueUserID == null) {
				SharedPreferences.Editor editor = prefs.edit();
				uniqueUserID = UUID.randomUUID().toString();
				editor.putString("UniqueUserID", uniqueUserID);
				editor.commit();
			}
			mConfigStringMap.append(ConfigKeys.kUniqueUserID, uniqueUserID);
			
			// look up the 'app_name', which is the standard Android way
			// of identifying the app
            int stringID = resources.getIdentifier("app_name", "string", packageName);
            // Falls back to "??" when the package has no string resource named app_name.
            String data = "??";
            if(stringID != 0) {
            	data = resources.getString(stringID);
            }
            mConfigStringMap.append(ConfigKeys.kProductName, data);
            
            // ask the package directly, might be a subtle difference between
            // what app_name gives us and what the package says
            
            try {
            	// If the lookup throws, buildVersion stays 0 and that becomes the bundle version.
            	buildVersion = ctx.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            	e.printStackTrace();
			}
            	
        	// Stored even when the lookup fails, as an empty string.
        	String versionName = "";
        	try {
            	versionName = ctx.getPackageManager().getPackageInfo(packageName, 0).versionName;
            }
        	catch(PackageManager.NameNotFoundException ex) {
        		ex.printStackTrace();
			}
            mConfigStringMap.append(ConfigKeys.kVersionName, versionName);
		}
		
		mBundleVersion = buildVersion;
		
		// setGameSaveContainerName only takes effect if called before this; otherwise the name is
		// the activity's local class name plus "$gamesave".
		if(mGameSaveContainerName == null) {
			mGameSaveContainerName = Lifecycle.gActivity.getLocalClassName()
				+"$gamesave";
		}
		mGameSaveContainer = ctx.getSharedPreferences(mGameSaveContainerName, Context.MODE_PRIVATE);
		
		// Relink failures are printed and ignored, so initialization finishes either way.
		try {
			NativeLibraries.PerformReLink(ctx, "fatapp",new String[] {
					"FatApp"
			});
			NativeLibraries.PerformReLink(ctx, "fatapptrunk");
		}
		catch(IOException e) {
			e.printStackTrace();
		}
		catch(PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public int getBundleVersion()
	{
		return mBundleVersion;
	}
	
	public String getConfigString(int key)
	{
		synchronized(mConfigMonitor)
		{
			return mConfigStringMap.get(key);
		}
	}
	
	public SharedPreferences getGameSaveContainer()
	{
		return mGameSaveContainer;
	}
	
	public native String[] b(int[] keys);
	
	/**
	 * Sends a one-element key array to b and returns the first element of its result.
	 */
	public String getNativeConfigString(int key)
	{
		return b(new int[] { key })[0];
	}

	public void setGameSaveContainerName(String nm)
	{
		mGameSaveContainerName = nm;
	}

	public FatAppProcess()
	{
		
	}
}
