/*
 * Shows a splash layout by inflating the given layout resource into a full-size child of the
 * ViewManager, and removes it again on hide. The View base only supplies the constructor context.
 * show must come before hide, because hide removes the stored child. release hides only while the
 * splash is showing.
 */
package com.welletec.android.library.viewmanager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class SplashScreenView extends View {

    RelativeLayout mSplashView;

    final ViewManager mManager;
    boolean m_bShowing;
    int mSplashId;

    private void add()
    {
        LayoutInflater li = LayoutInflater.from(mManager.mActivity.getBaseContext());
        // Inflated without a parent, so its root must be a RelativeLayout for this cast to
        // succeed.
        mSplashView=(RelativeLayout)li.inflate(mSplashId,null,false);
        mManager.addView(mSplashView,new ViewGroup.LayoutParams(/*width*/ViewGroup.LayoutParams.MATCH_PARENT,/*height*/ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void remove()
    {
        mManager.removeView(mSplashView);
        mSplashView=null;
    }

    public void hide()
    {
        m_bShowing=false;
        remove();
    }

    public void release()
    {
        // Guards against removing the splash when it was never shown or was already hidden.
        if (m_bShowing)
            hide();
    }

    public void show()
    {
        add();
        m_bShowing = true;
    }

    public SplashScreenView(Activity context, ViewManager manager, int splashResourceId) {
        super(context);
        mManager=manager;
        mSplashId=splashResourceId;

    }
}
