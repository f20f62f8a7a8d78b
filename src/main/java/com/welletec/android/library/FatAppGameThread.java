/*
 * Runs a dedicated looper thread that moves the game through run-levels: Uninitialised, then
 * Initialised, then Ready, and back between Ready and Initialised. Any thread can call
 * requestRunLevel, which records the target under gMonitor and posts one updateRunLevel to the
 * game thread; that method steps one level at a time using the runnables given to start. Callbacks
 * waiting for a level are kept in lists touched only on the game thread, then posted to the
 * main-thread handler when the level is reached. start must come before any other call, since it
 * creates gHandler; stop quits the looper and joins the thread.
 */
package com.welletec.android.library;

import android.os.Handler;
import android.os.Looper;

import com.welletec.fatapptrunk.Lifecycle;

import java.util.ArrayList;

public class FatAppGameThread
{
    /**
     * The numeric order matters: changeRunLevel compares the current level with the target using
     * less-than and greater-than.
     */
    public final static int RunLevel_Initialised = 0;
    public final static int RunLevel_Ready = 1;
    public final static int RunLevel_Uninitialised = -1;


    //Lock shared by the main thread and the game thread.
    private static Object gMonitor = new Object();

    /**
     * Set once the join succeeds, so a later stop call skips the join.
     */
    private static boolean gJoined;
    private static Handler gHandler;
    private static Thread gThread;
    private static Runnable gInitialisedToReadyRunnable;
    private static Runnable gReadyToInitialisedRunnable;
    private static Runnable gOneTimeInitRunnable;
    //Main thread callbacks waiting for one-time initialisation.
    private static ArrayList<Runnable> gOneTimeInitCallbacks = new ArrayList<>();
    //Main thread callbacks waiting for the ready run-level.
    private static ArrayList<Runnable> gReadinessCallbacks = new ArrayList<>();
    static int gCurrentRunLevel = RunLevel_Uninitialised;
    static int gRequestedRunLevel = RunLevel_Uninitialised;
    static private boolean gRunLevelChangeQueued;

    /**
     * Moves exactly one step per call. From -1 with target 1, the first call runs one-time init
     * and reaches 0; the next call runs the ready step and reaches 1. Uninitialised cannot be
     * re-entered: a target of -1 from 0 matches no branch, leaves the level unchanged, and throws.
     */
    private static void changeRunLevel(int targetRunLevel)
    {
        int oldRunLevel = gCurrentRunLevel;
        switch (oldRunLevel)
        {
            case RunLevel_Initialised:
                //getting ready?
                if (targetRunLevel > oldRunLevel)
                {
                    gInitialisedToReadyRunnable.run();
                    gCurrentRunLevel = RunLevel_Ready;
                    for(Runnable r : gReadinessCallbacks)
                    {
                        Lifecycle.gHandler.post(r);
                    }
                    gReadinessCallbacks.clear();
                }
                break;
            case RunLevel_Ready:
                if (targetRunLevel < oldRunLevel)
                {
                    gReadyToInitialisedRunnable.run();
                    gCurrentRunLevel = RunLevel_Initialised;
                }
                break;
            case RunLevel_Uninitialised:
                if (targetRunLevel > oldRunLevel)
                {
                    gOneTimeInitRunnable.run();
                    // Cleared after it runs, so one-time initialisation runs only once.
                    gOneTimeInitRunnable = null;
                    gCurrentRunLevel = RunLevel_Initialised;
                    for(Runnable r : gOneTimeInitCallbacks)
                    {
                        Lifecycle.gHandler.post(r);
                    }
                    // Nulled because no more callbacks can be added:
                    // runOnMainThreadWhenInitialised checks the level on this same thread and
                    // posts directly once the level is above -1.
                    gOneTimeInitCallbacks = null;
                }
                break;
            default:
                throw new RuntimeException("gCurrentRunLevel invalid");
        }
        // Any call that does not change the level, such as a downward target from Initialised,
        // ends here with an exception.
        if (oldRunLevel == gCurrentRunLevel)
        {
            throw new RuntimeException("run-level request invalid");
        }
    }

    /**
     * Only the latest target counts. If the current level is 0 and callers request 1 then 0 before
     * the posted update runs, only one update is posted, and it finds 0 equal to the current
     * level, so no transition happens.
     */
    public static void requestRunLevel(final int inRunLevel)
    {
        boolean postUpdate;
        synchronized (gMonitor)
        {
            postUpdate = false;
            if (gRequestedRunLevel != inRunLevel)
            {
                gRequestedRunLevel = inRunLevel;
                //Only post an update if one isn't already pending.
                if (!gRunLevelChangeQueued)
                {
                    postUpdate = true;
                }
                gRunLevelChangeQueued = true;
            }
        }
        if (postUpdate)
        {
            // Posted outside the lock, so callers never hold gMonitor while calling into the
            // Handler.
            gHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    updateRunLevel();
                }
            });
        }
    }

    public static void runOnMainThreadWhenInitialised(final Runnable r)
    {
        Runnable postR = new Runnable()
        {
            @Override
            public void run()
            {
                // Checked on the game thread, so the check is ordered with run-level changes and a
                // callback is neither missed nor posted twice.
                if (gCurrentRunLevel > RunLevel_Uninitialised)
                {
                    Lifecycle.gHandler.post(r);
                }
                else
                {
                    //Runs on the game thread, which owns this list.
                    gOneTimeInitCallbacks.add(r);
                }
            }
        };
        gHandler.post(postR);
    }

    public static void runOnMainThreadWhenReady(final Runnable r)
    {
        Runnable postR = new Runnable()
        {
            @Override
            public void run()
            {
                if (gCurrentRunLevel > RunLevel_Initialised)
                {
                    Lifecycle.gHandler.post(r);
                }
                else
                {
                    //Runs on the game thread, which owns this list.
                    gReadinessCallbacks.add(r);
                }
            }
        };
        gHandler.post(postR);
    }

    public static void start(Runnable inOneTimeInitRunnable, Runnable inInitialisedToReadyRunnable, Runnable inReadyToInitialisedRunnable)
    {
        // Only the first call starts a thread. stop does not clear gThread, so no thread can be
        // started again afterwards.
        if (gThread == null)
        {
            gInitialisedToReadyRunnable = inInitialisedToReadyRunnable;
            gReadyToInitialisedRunnable = inReadyToInitialisedRunnable;
            //Create a new thread and start it.
            gThread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    startRoutine(inOneTimeInitRunnable);
                }
            });
            gThread.start();

            //Block until the newly started thread has got its looper up and running.
            synchronized (gMonitor)
            {
                // Blocks the calling thread until startRoutine has created the Handler; the loop
                // repeats after a spurious wakeup or a logged interrupt.
                while (gHandler == null)
                {
                    try
                    {
                        gMonitor.wait();
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //Game thread entry point: runs a looper that handles posted run-level changes.
    private static void startRoutine(Runnable inOneTimeInitRunnable)
    {
        // Stored on the game thread before the looper starts, so changeRunLevel reads it on the
        // same thread that wrote it.
        gOneTimeInitRunnable = inOneTimeInitRunnable;
        Looper.prepare();

        synchronized (gMonitor)
        {
            // Created after Looper.prepare, so the Handler is bound to this thread's looper.
            // notifyAll releases the waiter in start.
            gHandler = new Handler();
            gMonitor.notifyAll();
        }

        Looper.loop();
    }

    public static void stop()
    {

        //As long as start() has been called before this call is made,
        //gHandler won't be null here.
        gHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // quitSafely lets messages that are already due finish, then ends Looper.loop,
                // which lets the thread exit so the join below can complete.
                Looper.myLooper().quitSafely();
            }
        });

        while (!gJoined)
        {
            try
            {
                gThread.join();
                gJoined = true;
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * Clears the queued flag under the lock before acting, so a request that arrives during a
     * transition posts a new update. The loop keeps stepping until the current level matches the
     * latest request.
     */
    private static void updateRunLevel()
    {
        while (true)
        {
            int targetRunLevel;
            synchronized (gMonitor)
            {
                targetRunLevel = gRequestedRunLevel;
                gRunLevelChangeQueued = false;
            }
            if (targetRunLevel == gCurrentRunLevel)
            {
                return;
            }
            changeRunLevel(targetRunLevel);
        }
    }
}
