/*
 * Overrides eleven void activity callbacks, from onCreate to onActivityResult, with empty bodies,
 * and overrides onBackPressed with a body that returns false, so a subclass inherits a no-op for
 * each.
 */
package com.welletec.fatapptrunk.lifecycle;

import android.content.Intent;
import android.os.Bundle;

/**
 * A LifecycleActor that ignores every callback, so subclasses override only the ones they need.
 */
public class DefaultLifecycleActor extends LifecycleActor
{
    @Override
    public void onCreate(Bundle savedInstanceState) {}
    @Override
    public void onSaveInstanceState(Bundle outState) {}
    @Override
    public void onDestroy() {}
    @Override
    public void onStart() {}
    @Override
    public void onStop() {}
    @Override
    public void onRestart( ) {}
    @Override
    public void onResume() {}
    @Override
    public void onPause() {}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {}
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {}
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {}
    /**
     * This is the only override here that returns a value; a subclass that leaves it alone reports
     * false for the back key.
     */
    @Override
    public boolean onBackPressed( ) { return false; }
}
