/*
 * Static bridge between Java and native code. It keeps the current MainActivity in a synchronized
 * holder, runs queued events on the main thread only while an activity is set, and declares the
 * native methods that pass input, lifecycle and render events to native code.
 */
package com.welletec.android.library;

import com.welletec.fatapptrunk.Lifecycle;

public class Gateway
{
    private static ActivityHandle gActivityHandle = new ActivityHandle();
    public static PlayerNameListener gPlayerNameListener;

    public static MainActivity getActivity()
    {
        return gActivityHandle.get();
    }

    public static void onActivityCreate(MainActivity inActivity)
    {
        gActivityHandle.set(inActivity);
    }

    public static void onActivityDestroy()
    {
        gActivityHandle.reset();
    }

    public static void queueDelayedEvent(Runnable r, int delay_ms)
    {
        gActivityHandle.queueDelayedEvent(r, delay_ms);
    }

    public static void queueEvent(Runnable r)
    {
        gActivityHandle.queueEvent(r);
    }

    public static native void inputAccelerometerUpdate(float x, float y, float z);

    public static native void inputBackButtonPress(double inDelta);

    public static native void inputLocalNotificationAction(String inID, String inActionText, boolean isRichAction);

    public static native void inputMusicAllowed(boolean inIsAllowed);

    public static native void inputNameEntryInProgress(boolean inInProgress);

    public static native void inputOnlineStatus(final boolean inIsOnline, final boolean inCanReachDefaultServers);

    public static native void inputOptionsButtonPress(double inDelta);

    public static native void inputPlayerName(final String inPlayerName);

    public static native void inputResponseToAskForReview(int inAnswer);

    public static native void inputTouchEvent(double inTime, int inPointerId, int inPhase, float inX, float inY, float inPrevX, float inPrevY);

    public static native void mainThreadOnInitialisation(boolean start);

    public static native void mainThreadPauseResume(boolean inPause);

    /**
     * Package-private; called from the main-thread frame update in FatApp.MainThreadHandler.
     */
    static native void mainThreadUpdate();

    public static native void nativeActivityCreate(Class<?> inNavigatorClass, Object inJavaNavigator);

    public static native void nativeActivityDestroy();

    public static native boolean onRenderDrawFrame();

    public static native void onRenderSurfaceChanged(int inFormat, int inWidth, int inHeight, int inViewX, int inViewY, int inOrientation);

    public static native void onRenderSurfaceCreated();
    public interface PlayerNameListener
    {
        void onPlayerNameChange(String playerName);
    }

    /**
     * Holds the current activity. Queued events run on the main thread, and only while an
     * activity is set.
     */
    static class ActivityHandle
    {
        private MainActivity mActivity;

        synchronized MainActivity get()
        {
            return mActivity;
        }

        synchronized void set(MainActivity inActivity)
        {
            mActivity = inActivity;
        }

        synchronized void reset()
        {
            mActivity = null;
        }

        void queueEvent(Runnable r)
        {
            // A delay of zero still posts to the handler, so the event runs later on the main
            // thread and never inline in the caller.
            queueDelayedEvent(r, 0);
        }

        void queueDelayedEvent(final Runnable r, int delay_ms)
        {
            Lifecycle.gHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // The activity is checked when the event runs, not when it is queued, so an
                    // event queued before onActivityDestroy and run after it is dropped.
                    if (get() != null)
                    {
                        r.run();
                    }
                }
            }, delay_ms);
        }
    }

}
