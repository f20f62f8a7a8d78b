/*
 * Abstract receiver with one method for each activity lifecycle event. LifecycleBuffer implements
 * it and forwards events to another actor.
 */
package com.welletec.fatapptrunk.lifecycle;

import android.content.Intent;
import android.os.Bundle;

public abstract class LifecycleActor
{
    public abstract void onCreate(Bundle savedInstanceState);
    public abstract void onSaveInstanceState(Bundle outState);
    public abstract void onDestroy();
    public abstract void onStart();
    public abstract void onStop();
    public abstract void onRestart( );
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onWindowFocusChanged(boolean hasFocus);
    public abstract void onRestoreInstanceState(Bundle savedInstanceState);
    public abstract void onActivityResult( int requestCode, int resultCode, Intent data );
    /**
     * LifecycleBuffer returns false here while its precondition is unmet, and otherwise returns
     * its client's result.
     */
    public abstract boolean onBackPressed( ); // for when clicking the back button in an application
}
