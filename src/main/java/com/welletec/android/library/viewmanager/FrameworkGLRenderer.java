/*
 * GL-thread renderer that ties each frame and surface change to the framework. Every frame first
 * flushes pending input and the render-thread queue, then lets Gateway draw. It also posts a frame
 * update to the main thread. The first successful draw after mFrameDrawn was cleared additionally
 * posts a state update. On each surface change it installs a vertical touch-down filter sized to
 * the new height. It then passes the surface size and notch-derived top and bottom insets to
 * Gateway.
 */
package com.welletec.android.library.viewmanager;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.Gateway;
import com.welletec.fatappframework.FatAppProcess;
import com.welletec.fatappframework.InputQueue;
import com.qmuiteam.qmui.util.QMUINotchHelper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class FrameworkGLRenderer implements GLSurfaceView.Renderer {

    @Override
    public void onDrawFrame(GL10 gl) {
        FatApp.AppState state;
        FatAppProcess.getInstance().mInputQueue.flush();
        FatApp.FlushRenderThreadQueue();
        if (Gateway.onRenderDrawFrame()) {
            state = FatApp.gAppState;
            // GameViewController clears mFrameDrawn when it pauses rendering, so this state update
            // is posted once per render resume rather than every frame.
            if (!state.mFrameDrawn) {
                state.mFrameDrawn = true;
                FatApp.gMainThreadHandler.postStateUpdate();
            }
        }
        FatApp.gMainThreadHandler.postFrameUpdate();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

        int pass_topInsets;
        int pass_bottomInsets;

        // The filter captures this value, so it stays tied to the height of the latest surface
        // change.
        float pass_maxY = height -2.f;

        FatAppProcess.getInstance().mInputQueue.downCoordinateFilter = new InputQueue.DownCoordinateFilter()
        {
            @Override
            public boolean inside(float xPos,float yPos)
            {
                // Accepts touch-downs with 2 <= y < height-3; for height 1000 that is 2 to just
                // under 997, so the top 2 and bottom 3 pixels are rejected. This replaces the
                // reject-all filter that GLView installs in its constructor.
                if (2.f<= yPos && yPos+1.f < pass_maxY) return true;
                return false;
            }
        };

        {
            //notify framework when the screen display size has been adjusted
            Activity activity = Gateway.getActivity();
            pass_topInsets = QMUINotchHelper.getSafeInsetTop(activity);
            //the remaining insets are queried but not passed on
            QMUINotchHelper.getSafeInsetBottom(activity);
            QMUINotchHelper.getSafeInsetLeft(activity);
            QMUINotchHelper.getSafeInsetRight(activity);

            //special case in tiny window
            {
                View decorView = activity.getWindow().getDecorView();
                int decorHeight = decorView.getHeight();
                int decorWidth = decorView.getWidth();

                // Only for a portrait or square decor view that already reports a notch inset:
                // with decorHeight 2000 the minimum is 100, so a top inset of 80 is raised to 100.
                if (decorWidth <= decorHeight && 0 < pass_topInsets) {
                    int minInsetNeeded = decorHeight / 20;
                    if (pass_topInsets < minInsetNeeded) {
                        //extend top-inset to a fixed value (stretching y-distances)
                        pass_topInsets = minInsetNeeded;
                    }
                }
            }

            // The bottom inset is always half the final top inset, e.g. 100 gives 50, regardless
            // of the queried bottom value.
            pass_bottomInsets = pass_topInsets / 2;
        }

        // Left and right insets are always passed as 0.
        Gateway.onRenderSurfaceChanged(width,height,pass_topInsets,pass_bottomInsets,0,0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Gateway.onRenderSurfaceCreated();
    }
}
