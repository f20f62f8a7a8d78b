/*
 * Root FrameLayout of the activity. It holds the GL view and a VideoView drawn above it, plus
 * cover views. On KitKat and later it keeps the window immersive by re-hiding the system bars
 * shortly after they appear, while the window has focus. Splash requests are reference-counted by
 * CoverScreenManager. The same class adds and removes a native-debugger notice. Orientation
 * changes run registered tasks. startGameViewController hands the GL view to a GameViewController
 * in the activity's lifecycle actors.
 */
package com.welletec.android.library.viewmanager;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.welletec.android.library.MainActivity;
import com.welletec.fatapptrunk.Lifecycle;

import java.util.ArrayList;

public class ViewManager extends FrameLayout
{
    private static final String kTag = "ViewManager";
    private static final boolean kLogOrientationActivity =true;
    private static final boolean kLogCoverScreenTiming =true;
    /**
     * Milliseconds to wait after the system bars reappear before hiding them again.
     */
    private static final int kHideSystemUIDelay=500;

    private boolean mHasFocus;
    private GLView mGLView;
    private VideoView mVideoView;

    public final MainActivity mActivity;
    protected int mOrientation;
    private final CoverScreenManager mCoverManager;

    /**
     * Run in list order only when the orientation actually differs from the last recorded one.
     */
    public ArrayList<Runnable> mOrientationChangeTasks = new ArrayList<Runnable>();

    /**
     * After this, mGLView is null, so startGameViewController must be called before discarding the
     * view.
     */
    public void discardGameView()
    {
        if (mGLView!=null)
        {
            removeView(mGLView);
            mGLView = null;
        }
    }

    public void hideDelayForNativeDebuggerMessage()
    {
        mCoverManager.hideNativeDebuggerMessage();
    }

    /**
     * Every showSplashScreen needs a matching call here; the splash disappears only when the
     * request count returns to zero.
     */
    public void hideSplashScreen()
    {
        mCoverManager.decRequest();
    }

    @TargetApi(19)
    private void hideSystemUI_API19(View v)
    {
        // Returns without change when the view is not attached to a window.
        if (!v.isAttachedToWindow()) return;
        {
            final int flags=View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;

            //SYSTEM_UI_FLAG_LAYOUT_STABLE: pretends the bar is there even if it's not showing
            //SYSTEM_UI_FLAG_FULLSCREEN: hides system UI.
            v.setSystemUiVisibility(flags);

            {
                //set again with the sticky flag added
                v.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    @TargetApi(19)
    private void initSystemUI_API19(final View v)
    {
        // Focus is checked when the delayed runnable fires, since it may have been lost during the
        // delay.
        final Runnable hideSystemUIRunnable=
                new Runnable()
                {
                    public void run()
                    {
                        if (mHasFocus)
                        {
                            hideSystemUI_API19(v);
                        }
                    }
                }
        ;

        // Only layout flags are set at init: content is laid out as if the bars were hidden, but
        // the bars stay visible until hideSystemUI_API19 runs.
        final int flags=View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        v.setSystemUiVisibility(flags);
        v.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // A cleared fullscreen bit means the system bars were shown, so a re-hide is
                // scheduled after kHideSystemUIDelay.
                if ((visibility&View.SYSTEM_UI_FLAG_FULLSCREEN)==0)
                {
                    Lifecycle.gHandler.postDelayed(hideSystemUIRunnable,kHideSystemUIDelay);
                }
            }
        });
    }

    public void onActivityResume(View decorView)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            if (mHasFocus)
            {
                hideSystemUI_API19(decorView);
            }
        }
    }

    /**
     * Counts splash requests so that nested show/hide pairs work. For example, show, show, hide
     * leaves the count at 1 and the splash visible; the second hide brings the count to 0 and
     * removes it.
     */
    private class CoverScreenManager
    {

        public void decRequest()
        {
            // A hide with the count already at 0 takes it to -1. The next incRequest then sees -1,
            // not 0, so that show only brings the count back to 0 and displays nothing.
            --mRequestCount;
            if (0==mRequestCount)
            {
                if (kLogCoverScreenTiming) Log.i(kTag, "hideCover action");
                if (null!=mScreenView)
                {
                    mScreenView.release();
                    mScreenView=null;
                }
            }
        }

        public void hideNativeDebuggerMessage()
        {
            if (null!=mNativeDebuggerMessageView)
            {
                removeView(mNativeDebuggerMessageView);
                mNativeDebuggerMessageView=null;
            }
        }

        public void incRequest()
        {
            // Only the change from zero to one shows the splash, and only if the app has a layout
            // named welletec_splash_view.
            if (0==mRequestCount++)
            {
                if (kLogCoverScreenTiming) Log.i(kTag, "showCover action");
                // getIdentifier returns 0 when no such layout exists, in which case the count
                // still rises but no splash is shown.
                int resourceId=mActivity.getResources().getIdentifier("welletec_splash_view", "layout", mActivity.getPackageName());
                if (0!=resourceId)
                {
                    mScreenView=new SplashScreenView(mActivity,ViewManager.this,resourceId);
                    mScreenView.show();
                }
            }
        }

        public void showNativeDebuggerMessage()
        {
            //add a big red message to work as a notification that we are currently inside a delay period for native debugger connection
            if(null== mNativeDebuggerMessageView) {
                TextView t = new TextView(mActivity);
                t.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                // Opaque red background with opaque white text (ARGB).
                t.setBackgroundColor(0xffff0000);
                t.setTextColor(0xffffffff);
                t.setGravity(Gravity.CENTER);
                t.setTextSize(TypedValue.COMPLEX_UNIT_DIP,48.f);
                t.setText("5 second delay for native debugger to connect...");

                addView(t);
                // Stored so that a second show call adds nothing and hideNativeDebuggerMessage can
                // remove it.
                mNativeDebuggerMessageView=t;
            }

        }

        public CoverScreenManager()
        {
            mScreenView=null;
        }

        private SplashScreenView mScreenView;

        private View mNativeDebuggerMessageView;
        private int mRequestCount;
    }

    public ViewManager(MainActivity activity,Configuration conf)
    {
        super(activity);

        mOrientation=conf.orientation;
        mActivity=activity;

        mCoverManager=new CoverScreenManager();

        {
            // FILL_PARENT behaves the same as MATCH_PARENT: the manager fills its parent.
            ViewGroup.LayoutParams mainLayout=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
            this.setLayoutParams(mainLayout);
        }

        mGLView = new GLView(activity);
        addView(mGLView);
        mVideoView = new VideoView(activity);
            // Both are surface views; this puts the video surface above the GL surface.
            mVideoView.setZOrderOnTop(true);
        addView(mVideoView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            Window w=activity.getWindow();
            View v=w.getDecorView();
            initSystemUI_API19(v);
        }
    }

    public void onConfigurationChanged(Configuration newConfig)
    {

        {
            if (kLogOrientationActivity) {
                Log.i(kTag, "orientation change "+newConfig.orientation);
            }
        }


        //registered tasks are notified of orientation changes
        if (mOrientation!=newConfig.orientation)
        {
            // Updated before the tasks run, so they can read the new value from mOrientation.
            mOrientation=newConfig.orientation;
            for(Runnable r:mOrientationChangeTasks)
            {
                r.run();
            }
        }
    }

    public void onWindowFocusChanged(boolean hasFocus, View decorView)
    {
        // Stored for the delayed re-hide runnable, which does nothing without focus.
        mHasFocus=hasFocus;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            if (hasFocus)
            {
                hideSystemUI_API19(decorView);
            }
        }
    }

    public View getContentView()
    {
        return this;
    }

    public void showDelayForNativeDebuggerMessage()
    {
        mCoverManager.showNativeDebuggerMessage();
    }

    public void showSplashScreen()
    {
        mCoverManager.incRequest();
    }

    public void startGameViewController()
    {
        // Added to the activity's lifecycle actors, so the controller receives the activity's
        // lifecycle and focus callbacks from then on.
        mActivity.mLifecycleMultiActor.addActor(new GameViewController(mActivity,mGLView));
    }
}
