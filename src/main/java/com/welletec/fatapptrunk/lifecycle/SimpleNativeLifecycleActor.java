/*
 * Relays six lifecycle events to a native peer identified by a long handle, passing the handle and
 * an integer event id to the native method a. The constructor and the register and unregister
 * methods are private and unused in the Java shown, and @Keep stops code shrinking from removing
 * them. Registration goes through Lifecycle.gActors, so the duplicate and not-registered checks of
 * addActor and removeActor apply.
 */
package com.welletec.fatapptrunk.lifecycle;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.welletec.fatapptrunk.Lifecycle;

public class SimpleNativeLifecycleActor extends DefaultLifecycleActor {
  /**
   * Passed unchanged on every call to a; the Java side never reads or alters it.
   */
  private final long mReference;

  /**
   * These ids are the values the native side receives, so renumbering them changes which event it
   * sees.
   */
  static final int kOnCreate = 0;
  static final int kOnDestroy = 1;
  static final int kOnStart = 2;
  static final int kOnStop = 3;
  static final int kOnResume = 4;
  static final int kOnPause = 5;

  @Keep
  private SimpleNativeLifecycleActor(long reference){
    mReference = reference;
  }

  @Keep
  private void registerActor() {
    Lifecycle.gActors.addActor(this);
  }

  @Keep
  private void unregisterActor() {
    Lifecycle.gActors.removeActor(this);
  }

  // Forwards a lifecycle event to the native peer.
  private static native void a(long ref, int eventId);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    a(mReference, kOnCreate);
  }

  @Override
  public void onDestroy() {
    a(mReference, kOnDestroy);
  }

  @Override
  public void onPause() {
    a(mReference, kOnPause);
  }

  @Override
  public void onResume() {
    a(mReference, kOnResume);
  }

  @Override
  public void onStart() {
    a(mReference, kOnStart);
  }

  @Override
  public void onStop() {
    a(mReference, kOnStop);
  }
}
