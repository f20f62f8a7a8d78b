package com.welletec.android.library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.welletec.fatappframework.LauncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part of a start, as Android would: the launcher intent, the MainActivity it
 * starts taken to resumed with window focus, the launch dialog answered, the looper and the game
 * thread run until the game view has started, then the splash's minimum time. One launched program
 * serves a whole test class (each class runs in its own process).
 */
public final class GameLaunch {
    /**
     * Stays set for the rest of the process, so every later test in the class gets the same
     * launched activity; null means not yet launched.
     */
    public static ActivityController<MainActivity> controller;

    private GameLaunch() {}

    public static MainActivity launch() {
        return launch("OK");
    }

    /** Launches once per process, picking the capability button with the given label. */
    public static MainActivity launch(String capability) {
        // Only the first call launches; later ones ignore the capability label and return the
        // activity as it is now.
        if (controller != null) {
            return controller.get();
        }
        // The launch dialog is only shown once MainActivity is resumed with focus, so it must be
        // answered after this.
        controller = startMainActivity(launcherIntent());
        answerLaunchDialog(capability);
        MainActivity activity = controller.get();
        // The flag is set by the game thread, so one idle is not enough; the looper is run until
        // it holds.
        runUntil(() -> activity.mLifecycleBuffer.m_bPreconditionMet);
        // The splash stays for at least 3 s of looper time, which this passes.
        idleFor(Duration.ofMillis(3000));
        return activity;
    }

    public static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** LauncherActivity with the given intent, then the MainActivity that it starts, resumed with focus. */
    public static ActivityController<MainActivity> startMainActivity(Intent launcherIntent) {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class, launcherIntent).setup();
        // Robolectric only records the intent the launcher starts; MainActivity is built from that
        // recorded intent.
        Intent started = shadowOf(launcher.get()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, started).setup().windowFocusChanged(true);
    }

    public static void answerLaunchDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Throws if no dialog has been shown. Only the first button with this exact label is
        // clicked, searched depth first.
        clickButton(dialog.getWindow().getDecorView(), label);
        idle();
    }

    public static boolean clickButton(View view, String label) {
        // The label is compared with contentEquals because getText returns a CharSequence, not a
        // String.
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickButton(group.getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper while the game thread works, until the condition holds (10 s at most). */
    public static void runUntil(BooleanSupplier condition) {
        // Wall-clock time, not looper time, because the game thread runs in real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the game");
            }
            try {
                // The short sleep lets the game thread run between looper passes.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * What the activity started last. Robolectric gives each test a new Instrumentation, but the
     * launched activity keeps the one of its class's first test, which records what it starts.
     */
    public static Intent nextStartedActivity(Activity activity) {
        return ReflectionHelpers.callInstanceMethod(recorder(activity), "getNextStartedActivity");
    }

    /** What the activity started last for a result; see nextStartedActivity. */
    public static ShadowActivity.IntentForResult nextStartedActivityForResult(Activity activity) {
        return ReflectionHelpers.callInstanceMethod(recorder(activity), "getNextStartedActivityForResult");
    }

    private static Object recorder(Activity activity) {
        // The activity's own Instrumentation field, not the test's, holds the record of what it
        // started.
        return Shadow.extract(ReflectionHelpers.getField(activity, "mInstrumentation"));
    }

    public static boolean splashShowing(MainActivity activity) {
        for (int i = 0; i < activity.mViewManager.getChildCount(); i++) {
            // The splash is taken to be any RelativeLayout child of the view manager.
            if (activity.mViewManager.getChildAt(i) instanceof RelativeLayout) {
                return true;
            }
        }
        return false;
    }
}
