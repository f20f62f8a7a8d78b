package com.welletec.fatapptrunk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.welletec.fatapptrunk.lifecycle.IntentBuffer;
import com.welletec.fatapptrunk.lifecycle.LifecycleMultiActor;

// Process-wide lifecycle state: the set of lifecycle actors that events are
// passed on to, the buffered launcher intent, and static references to the
// current activity, its content view, a handler and the application context.

@SuppressLint("StaticFieldLeak")
public class Lifecycle
{
	/**
	 * These are shared by the whole process and are never replaced. Only their contents change.
	 */
	public static final LifecycleMultiActor gActors = new LifecycleMultiActor( );
	public static final IntentBuffer gLauncherIntent = new IntentBuffer( );
	
	/**
	 * The static fields below start as null and stay null until someone assigns them.
	 */
	public static View gContentView;
	
	// Allows anyone to add a Runnable to run on the thread this handler is bound to.
	public static Handler gHandler;
	
	public static Activity gActivity;	
	public static Context gApplicationContext;	
}
