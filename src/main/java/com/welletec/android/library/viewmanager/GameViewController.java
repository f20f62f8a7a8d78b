/*
 * Lifecycle actor that reconciles the GL view, audio and game pause state with activity callbacks
 * and shared app state. Resume, pause and focus callbacks record a flag and then call
 * interpretControllerState. That method starts or stops each subsystem only when its flag
 * disagrees with the wanted state. The same method is registered as an app-state task in onCreate,
 * so it also re-runs on state updates such as the first drawn frame. Accelerometer input and the
 * battery warning are registered in onResume and unregistered in onPause.
 */
package com.welletec.android.library.viewmanager;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;

import com.welletec.android.library.AudioResourceWarning;
import com.welletec.android.library.FatApp;
import com.welletec.android.library.Gateway;
import com.welletec.android.library.LowBatteryWarning;
import com.welletec.android.library.MainActivity;
import com.welletec.fatappframework.FatAppProcess;
import com.welletec.fatappframework.FatAppUtils;
import com.welletec.fatapptrunk.lifecycle.DefaultLifecycleActor;

public class GameViewController extends DefaultLifecycleActor implements LowBatteryWarning.Listener {

    private static final String kTag = "GameViewController";
    private static boolean gLogLifecycle= false;

    private final MainActivity mActivity;
    private final GLView mView;

    private LowBatteryWarning mLowBatteryWarning;
    private SensorManager mSensorMgr;

    /**
     * Set by onResume and onPause; the other booleans record which subsystems are currently
     * running so each start or stop happens once.
     */
    private boolean mControllerResumed;
    private boolean mRenderResumed;
    private boolean mAudioResumed;
    private boolean mAudioWarningIssued;
    private boolean mGameResumed;
    private boolean mWindowHasFocus;
    private Runnable mAppStateTask;

    protected String identityTail() {
        return FatAppUtils.getIdentityTail(this);
    }

    public GameViewController(MainActivity activity, GLView view) {
        super();

        {
            if (gLogLifecycle) {
                Log.i(kTag, identityTail() + " <init>");
            }
        }

        mSensorMgr = (SensorManager)activity.getSystemService(Context.SENSOR_SERVICE);
        {
            mLowBatteryWarning= new LowBatteryWarning(activity,this);
        }

        mActivity = activity;
        mView = view;
    }

    /**
     * Idempotent, so it is safe to call on any event. Audio resumes only once a frame has been
     * drawn and audio is ready. Rendering resumes only with window focus. The game runs only while
     * rendering is resumed and the window has focus. Example: onResume without focus leaves
     * everything paused; focus then resumes rendering and the game in one call. Audio follows on a
     * later state update after the first frame.
     */
    void interpretControllerState()
    {
        if (mControllerResumed)
        {
            if (!mAudioResumed)
            {
                if (FatApp.gAppState.mFrameDrawn && FatApp.gAppState.mAudioReady)
                {
                    mActivity.forwardLocalNotificationInfo();
                    FatApp.gAudioManager.onAudioResume();
                    mAudioResumed=true;
                }
            }

            if (!mAudioWarningIssued && FatApp.gAppState.mAudioResourceFailure)
            {
                AudioResourceWarning.presentDialog();
                mAudioWarningIssued=true;
            }

            if (!mRenderResumed && mWindowHasFocus)
            {
                if (gLogLifecycle) {
                    Log.i(kTag, identityTail() + " render resume");
                }
                mView.onResume();
                mRenderResumed = true;
            }
        }
        else
        {
            // Pausing the controller stops rendering and audio regardless of focus.
            if (mRenderResumed)
            {
                if (gLogLifecycle) {
                    Log.i(kTag, identityTail() + " pause render");
                }
                mView.onPause();
                // Clearing this makes audio wait for a fresh frame after the next resume, and lets
                // the renderer post a state update again.
                FatApp.gAppState.mFrameDrawn=false;
                mRenderResumed=false;
                mAudioWarningIssued=false;  //warning can be done again if app is resumed again
            }
            if (mAudioResumed)
            {
                mActivity.clearLocalNotificationInfo();
                FatApp.gAudioManager.onAudioPause();
                mAudioResumed=false;
            }
        }

        //if render has been paused then the game should also be paused.
        boolean gameShouldRun=(mRenderResumed && mWindowHasFocus);

        if (mGameResumed)
        {
            if (!gameShouldRun)
            {
                Gateway.mainThreadPauseResume(false);
                mGameResumed=false;
            }
        }
        else if (!mGameResumed && gameShouldRun)
        {
            Gateway.mainThreadPauseResume(true);
            mGameResumed=true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        {
            if (gLogLifecycle) {
                Log.i(kTag, identityTail() + " onCreate");
            }
        }

        // Keeps the task in a field so that onDestroy can remove the same instance.
        mAppStateTask = new Runnable()
        {
            @Override
            public void run()
            {
                interpretControllerState();
            }
        };

        //re-evaluate the controller state whenever the app state is updated
        FatApp.gMainThreadHandler.addAppStateTask(mAppStateTask);
    }

    public void onDestroy()
    {
        {
            if (gLogLifecycle) {
                Log.i(kTag, identityTail() + " onDestroy");
            }
        }

        // Only rendering is stopped here; the audio and game flags are left as they are.
        FatApp.gMainThreadHandler.removeAppStateTask(mAppStateTask);

        if (mRenderResumed)
        {
            mView.onPause();
            mRenderResumed=false;
        }
    }

    public void onLowBatteryWarning()
    {
        {
            if (gLogLifecycle) {
                Log.i(kTag, identityTail() + " onLowBatteryWarning");
            }
        }

        // When the game is running, pauses and immediately resumes it through Gateway; a paused
        // game is left alone.
        if (mGameResumed)
        {
            Gateway.mainThreadPauseResume(false);
            Gateway.mainThreadPauseResume(true);
        }
    }

    @Override
    public void onPause() {

        {
            if (gLogLifecycle) {
                Log.i(kTag, identityTail() + " onPause");
            }
        }

        // Audio and input sources are shut down before the flag is cleared, so
        // interpretControllerState then pauses rendering, audio and the game.
        FatApp.gAudioManager.onActivityPause();

        {
            mLowBatteryWarning.unregister();  //unregister battery warning handler
        }

        {
            mSensorMgr.unregisterListener(FatAppProcess.getInstance().mInputQueue);
        }

        mControllerResumed=false;
        interpretControllerState();
    }

    @Override
    public void onRestart() {

        {
            if (gLogLifecycle) {
                Log.i(kTag, identityTail() + " onRestart");
            }
        }
    }

    @Override
    public void onResume() {

        {
            if (gLogLifecycle) {
                Log.i(kTag, identityTail() + " onResume");
            }
        }

        FatApp.gAudioManager.onActivityResume();

        {
            // The input queue itself is the sensor listener and receives accelerometer events at
            // game rate while the activity is resumed.
            mSensorMgr.registerListener(FatAppProcess.getInstance().mInputQueue,
                    mSensorMgr.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER),
                    android.hardware.SensorManager.SENSOR_DELAY_GAME);
        }

        {
            mLowBatteryWarning.register();  //register battery warning handler
        }

        // Set after registering sensors and battery warning, so the reconcile below may resume
        // rendering with input already flowing.
        mControllerResumed=true;
        interpretControllerState();
    }

    @Override
    public void onStart() {

        {
            if (gLogLifecycle) {
                Log.i(kTag, identityTail() + " onStart");
            }
        }
    }

    @Override
    public void onStop() {

        {
            if (gLogLifecycle) {
                Log.i(kTag, identityTail() + " onStop");
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        {
            if (gLogLifecycle) {
                Log.i(kTag, identityTail() + " onWindowFocusChanged:" + hasFocus);
            }
        }
        // Focus gates both render resume and game running in interpretControllerState.
        mWindowHasFocus=hasFocus;
        interpretControllerState();
    }
}
