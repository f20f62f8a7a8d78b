/*
 * Hosts the game as the one registered activity in Lifecycle.gActivity. An instance created while
 * another is registered finishes at once, and the lifecycle callbacks of an unregistered instance
 * return early. onCreate shows the splash, builds the view and wires a LifecycleBuffer, then shows
 * the launch options. When they close, start-up goes through run level Initialised,
 * onNativeCodeInitialised, run level Ready, onNativeCodeReady and startGame, each step posted to
 * the main thread. Lifecycle events go to the buffer, and back and options input reach Gateway
 * only once the game has started.
 */
package com.welletec.android.library;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.WindowManager;

import com.welletec.android.library.viewmanager.ViewManager;
import com.welletec.android.modules.ADFBannerAdView;
import com.welletec.fatappframework.FatAppAlerts;
import com.welletec.fatappframework.FatAppUtils;
import com.welletec.fatapptrunk.Lifecycle;
import com.welletec.fatapptrunk.lifecycle.LifecycleBuffer;
import com.welletec.fatapptrunk.lifecycle.LifecycleMultiActor;
import com.welletec.notifications.LocalNotification;

import java.lang.ref.WeakReference;

public class MainActivity extends Activity {

    private static final String kTag = "MainActivity"; // for logging
    /**
     * Always true, so every callback logs with the identity tail.
     */
    private static final boolean gLogLifecycle = true;

    /*
    The splash screen is hidden only once the minimum splash time has passed
    (mSplashHasTime cleared) and the game view has been started (mSplashIsCovering cleared).
     */
    protected boolean mSplashShown;
    protected boolean mSplashHasTime;
    protected boolean mSplashIsCovering;
    /**
     * The pending minimum-time callback. A posted callback acts only while it is still the one
     * stored here, so onStop clearing the field or a later onStart replacing it disarms earlier
     * posts.
     */
    protected Runnable mSplashRunnable;
    /**
     * Checked by the weak-reference callbacks and by startGame, so native callbacks that arrive
     * after onDestroy do nothing.
     */
    protected boolean mDestroyed = false;

    /**
     * Receives the events that mLifecycleBuffer passes on; onCreate adds Lifecycle.gActors to it.
     */
    public final LifecycleMultiActor mLifecycleMultiActor = new LifecycleMultiActor();
    protected Runnable mIntentResponse;
    protected LifecycleBuffer mLifecycleBuffer;

    public ViewManager mViewManager = null;
    /**
     * Tag and id of the last launcher intent that carried a local notification. Launched is true
     * when that notification was already present during onCreate.
     */
    String mIncomingLNTag = null;
    String mIncomingLNIdentifier = null;
    boolean mIncomingLNLaunched = false;

    // splash "spec"
    private static final int MINSPLASHTIME=3000;

    protected String identityTail() {
        return FatAppUtils.getIdentityTail(this);
    }

    /**
     * Both the splash timer and startGame call this, and it hides the splash only when both have
     * happened. Clearing mSplashShown keeps it from hiding twice.
     */
    private void updateSplashVisibility() {
        if(mSplashShown && !mSplashHasTime && !mSplashIsCovering) {
            mViewManager.hideSplashScreen();
            mSplashShown = false;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(gLogLifecycle) {
            Log.i(kTag, identityTail()+" onActivityResult");
        }
        // The same guard appears in each callback: only the registered instance forwards anything.
        if(Lifecycle.gActivity != this) {
            return;
        }
        mLifecycleBuffer.onActivityResult(requestCode,resultCode,data);
    }

    public void onBackPressed() {
        if(gLogLifecycle) {
            Log.i(kTag, identityTail()+" onBackPressed");
        }
        if(Lifecycle.gActivity != this) {
            return;
        }
        // Before the game has started, back exits. After that, a detected blacklisted process also
        // exits; otherwise the buffer gets the first chance, and an unconsumed press goes to
        // Gateway with the uptime in seconds, for example 12345 ms as 12.345.
        if(mLifecycleBuffer.m_bPreconditionMet) {
            if (FatApp.gBlacklistedProcessDetected) {
                exitGame();
            } else if(!mLifecycleBuffer.onBackPressed()) {
                Gateway.inputBackButtonPress(SystemClock.uptimeMillis() / 1000.0);
            }
        } else {
            exitGame();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if(gLogLifecycle) {
            Log.i(kTag, identityTail()+" onConfigurationChanged");
        }
        if(Lifecycle.gActivity != this) {
            return;
        }
        // Here super is called only after the guard, so an unregistered instance skips it.
        super.onConfigurationChanged(newConfig);
        mViewManager.onConfigurationChanged(newConfig);
    }

    public void onCreate(Bundle savedInstanceState) {
        if(gLogLifecycle) {
            Log.i(kTag, identityTail()+" onCreate");
        }
        super.onCreate(savedInstanceState);
        // A second instance cancels and finishes without registering, and its onDestroy then skips
        // all shared cleanup because gActivity is not this instance.
        if(Lifecycle.gActivity != null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        // Sets tag, id and launched false only for intents that carry a tag; intents without one
        // leave the earlier notification in place.
        mIntentResponse = new Runnable() {
            @Override
            public void run() {
                Intent intent = Lifecycle.gLauncherIntent.mIntent;
                String tag = LocalNotification.readTag(intent);
                String id = LocalNotification.readNotificationId(intent);
                if(tag!=null) {
                    mIncomingLNTag=tag;
                    mIncomingLNIdentifier=id;
                    mIncomingLNLaunched=false;
                }
            }
        };
        Lifecycle.gLauncherIntent.addResponder(mIntentResponse);
        // If the responder has already stored a tag by this point, that notification counts as
        // having launched the activity; later ones set launched to false.
        mIncomingLNLaunched |= (mIncomingLNTag!=null);

        mViewManager = new ViewManager(this, getResources().getConfiguration());
        // All three splash flags start true: shown, minimum time still running, and game not
        // started.
        mViewManager.showSplashScreen();
        mSplashShown = true;
        mSplashHasTime = true;
        mSplashIsCovering = true;

        // The view manager's content is wrapped for banner placement before it becomes the content
        // view.
        setContentView(ADFBannerAdView.encloseForBannerPlacement(this, mViewManager.getContentView()));
        mLifecycleBuffer = new LifecycleBuffer(mLifecycleMultiActor);
        // From here on, the guards in the other callbacks pass for this instance.
        Lifecycle.gActivity=this;
        Lifecycle.gContentView = mViewManager;

        mLifecycleMultiActor.addActor(Lifecycle.gActors);

        // Pass everything on to the LifecycleBuffer
        mLifecycleBuffer.onCreate(savedInstanceState);
        Gateway.onActivityCreate(this);
        // The launch options are chosen first; the start carries on once they are.
        new LaunchOptions(this, new Runnable() {
            @Override
            public void run() {
                FatApp.mainThreadInitialise(null,null);

                FatAppGameThread.requestRunLevel(FatAppGameThread.RunLevel_Initialised); // create, not ready
                // When a blacklisted process has been detected, the chain stops here, startGame
                // never runs and the splash stays.
                if(!FatApp.gBlacklistedProcessDetected) {
                    // The weak reference keeps the posted callback from holding the activity; a
                    // collected or destroyed activity skips the next stage.
                    final WeakReference<MainActivity> activityRef = new WeakReference<MainActivity>(MainActivity.this);
                    Runnable r = new Runnable() {
                        public void run() {
                            MainActivity activity = activityRef.get();
                            if(activity!=null && !activity.mDestroyed) {
                                activity.onNativeCodeInitialised();
                            }
                        }
                    };
                    FatAppGameThread.runOnMainThreadWhenInitialised(r); // when initialised
                }
            }
        });
        // Volume keys affect music volume
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Second start-up stage: it raises the run level to Ready and queues onNativeCodeReady, then
     * creates the native side through Gateway and tells FatApp the activity is ready.
     */
    void onNativeCodeInitialised() {
        if(gLogLifecycle) {
            Log.i(kTag, identityTail()+" (onNativeCodeInitialised)");
        }
        FatAppGameThread.requestRunLevel(FatAppGameThread.RunLevel_Ready); // ready
        final WeakReference<MainActivity> activityRef = new WeakReference<MainActivity>(this);
        Runnable r = new Runnable() {
            public void run() {
                MainActivity activity = activityRef.get();
                if(activity!=null && !activity.mDestroyed) {
                    activity.onNativeCodeReady();
                }
            }
        };
        FatAppGameThread.runOnMainThreadWhenReady(r);
        Gateway.nativeActivityCreate(NativeGateway.class, Lifecycle.gApplicationContext);
        FatApp.mainThreadActivityReady();
    }

    /**
     * Third and last start-up stage, reached only through the Ready callback.
     */
    void onNativeCodeReady() {
        if(gLogLifecycle) {
            Log.i(kTag, identityTail()+" (onNativeCodeReady)");
        }
        startGame();
    }

    public void onDestroy() {
        if(gLogLifecycle) {
            Log.i(kTag, identityTail()+" onDestroy");
        }

        // Set before the guard, so pending callbacks also stop for an instance that never
        // registered.
        mDestroyed = true;

        if(Lifecycle.gActivity == this) {
            Lifecycle.gLauncherIntent.removeResponder(mIntentResponse);
            mIntentResponse = null;

            FatApp.gGameRequestedAudioFocus = false;
            Gateway.onActivityDestroy();

            // Drops back from Ready to Initialised while no activity is registered.
            FatAppGameThread.requestRunLevel(FatAppGameThread.RunLevel_Initialised); // create, not ready
            mLifecycleBuffer.onDestroy();

            // Cleared last, so a new instance can register after this one.
            Lifecycle.gActivity = null;
            Lifecycle.gContentView = null;
        }
        super.onDestroy();
    }

    public void onPause() {
        if(gLogLifecycle) {
            Log.i(kTag, identityTail()+" onPause");
        }
        super.onPause();
        if(Lifecycle.gActivity != this) {
            return;
        }
        mLifecycleBuffer.onPause();
        // Focus is given up on every pause; onResume asks for it again only when the game has
        // asked for audio focus.
        FatApp.gAudioFocus.abandonAudioFocus();
    }

    // Method name is confusing. Its a callback which allows you to prepare a menu before it's displayed.
    public boolean onPrepareOptionsMenu(Menu menu) {
        if(gLogLifecycle) {
            Log.i(kTag, identityTail()+" onPrepareOptionsMenu");
        }
        if(Lifecycle.gActivity != this) {
            return false;
        }
        // Forwards an options press with the uptime in seconds, only after the game has started.
        if(mLifecycleBuffer.m_bPreconditionMet) {
            Gateway.inputOptionsButtonPress(SystemClock.uptimeMillis() / 1000.0);
        }
        return false; // don't display menu
    }

    public void onRestart() {
        if(gLogLifecycle) {
            Log.i(kTag, identityTail()+" onRestart");
        }
        super.onRestart();
        if(Lifecycle.gActivity != this) {
            return;
        }
        mLifecycleBuffer.onRestart();
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(Lifecycle.gActivity != this) {
            return;
        }
        mLifecycleBuffer.onRestoreInstanceState(savedInstanceState);
    }

    public void onResume() {

        if(gLogLifecycle) {
            Log.i(kTag, identityTail()+" onResume");
        }

        super.onResume();
        if(Lifecycle.gActivity != this) {
            return;
        }
        mLifecycleBuffer.onResume();
        if(mLifecycleBuffer.m_bPreconditionMet) {
            // The check only adds to the flag, so once a blacklisted process is detected it stays
            // detected. The game view is discarded, and onBackPressed then exits on that flag.
            FatApp.gBlacklistedProcessDetected |= FatApp.checkForBlacklistedProcesses(this);
            if (FatApp.gBlacklistedProcessDetected) {
                mLifecycleBuffer.preconditionBroken();
                mViewManager.discardGameView();
            }
        }
        mViewManager.onActivityResume(getWindow().getDecorView());
        if(FatApp.gGameRequestedAudioFocus) {
            FatApp.gAudioFocus.requestAudioFocus();
        }
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(Lifecycle.gActivity != this) {
            return;
        }
        mLifecycleBuffer.onSaveInstanceState(outState);
    }

    public void onStart() {
        if(gLogLifecycle) {
            Log.i(kTag, identityTail()+" onStart");
        }
        super.onStart();
        if(Lifecycle.gActivity != this) {
            return;
        }
        mLifecycleBuffer.onStart();

        // The timer is armed on every start until the minimum time has passed. For example, a stop
        // after 1 s followed by a restart waits a fresh 3000 ms from the restart.
        if(mSplashHasTime) {
            final WeakReference<MainActivity> activityRef = new WeakReference<MainActivity>(this);
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    MainActivity activity = activityRef.get();
                    if(activity!=null && activity.mSplashRunnable == this) {
                        activity.mSplashHasTime = false;
                        activity.updateSplashVisibility();
                    }
                }
            };
            mSplashRunnable = r;
            Lifecycle.gHandler.postDelayed(r, MINSPLASHTIME);
        }
    }

    public void onStop() {
        if(gLogLifecycle) {
            Log.i(kTag, identityTail()+" onStop");
        }
        super.onStop();
        if(Lifecycle.gActivity != this) {
            return;
        }
        mLifecycleBuffer.onStop();
        // Disarms the pending timer; the next onStart posts a new one because mSplashHasTime is
        // still true.
        mSplashRunnable = null;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if(gLogLifecycle) {
            Log.i(kTag, identityTail()+" onWindowFocusChanged");
        }
        super.onWindowFocusChanged(hasFocus);
        if(Lifecycle.gActivity != this) {
            return;
        }
        mLifecycleBuffer.onWindowFocusChanged(hasFocus);
        mViewManager.onWindowFocusChanged(hasFocus, getWindow().getDecorView());
    }

    /**
     * Keeps the screen on and starts the game view, then clears the covering flag so the splash
     * can hide. Marking the precondition last is what lets the back and options handlers reach
     * Gateway.
     */
    void startGame() {
        if(mDestroyed) {
            return;
        }
        FatAppAlerts.checkAutohaptic();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mViewManager.startGameViewController();

        mSplashIsCovering = false;
        updateSplashVisibility();
        mLifecycleBuffer.preconditionMet();
    }

    public void exitGame() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    static final int facebookRequestCode = 0x1000B;
    static final int iabRequestCode = 0x1000A;

    /**
     * Drops the stored notification without passing it to Gateway.
     */
    public void clearLocalNotificationInfo() {
        mIncomingLNTag = null;
        mIncomingLNIdentifier = null;
    }

    /**
     * Each stored notification is sent at most once, because tag and id are cleared after sending;
     * the launched flag keeps its value.
     */
    public void forwardLocalNotificationInfo() {
        if(mIncomingLNTag!=null) {
            Gateway.inputLocalNotificationAction(mIncomingLNTag,mIncomingLNIdentifier,mIncomingLNLaunched);
            mIncomingLNTag=null;
            mIncomingLNIdentifier=null;
        }
    }

}
