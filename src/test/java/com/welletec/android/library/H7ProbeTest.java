package com.welletec.android.library;

import android.media.AudioTrack;
import com.welletec.android.library.audiostub.*;
import com.welletec.engine.Engine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.lang.reflect.*;

@RunWith(RobolectricTestRunner.class)
public class H7ProbeTest {
    @Test
    public void probe() throws Exception {
        MainActivity a = GameLaunch.launch();
        System.out.println("ready=" + FatApp.gAppState.mAudioReady + " drawn=" + FatApp.gAppState.mFrameDrawn + " resumed=" + FatApp.gAudioManager.mAudioResumed);
        Class<?> r = Class.forName("com.welletec.android.library.viewmanager.FrameworkGLRenderer");
        Constructor<?> c = r.getDeclaredConstructor(); c.setAccessible(true);
        Object rend = c.newInstance();
        r.getMethod("onDrawFrame", javax.microedition.khronos.opengles.GL10.class).invoke(rend, (Object) null);
        GameLaunch.runUntil(() -> FatApp.gAudioManager.mAudioResumed);
        System.out.println("ready=" + FatApp.gAppState.mAudioReady + " drawn=" + FatApp.gAppState.mFrameDrawn + " resumed=" + FatApp.gAudioManager.mAudioResumed);
        System.out.println("nativeRate=" + AudioTrack.getNativeOutputSampleRate(3) + " min=" + AudioTrack.getMinBufferSize(22050, 4, 2));
        AudioTrack t = new AudioTrack(3, 22050, 4, 2, 16384, AudioTrack.MODE_STREAM);
        System.out.println("state=" + t.getState());
        short[] s = new short[100];
        System.out.println("write=" + t.write(s, 0, 100) + " head=" + t.getPlaybackHeadPosition());
        t.play();
        System.out.println("write=" + t.write(s, 0, 100) + " head=" + t.getPlaybackHeadPosition() + " ps=" + t.getPlayState());
        ResourceManager.gEnableOpenSLSound = false;
        Constructor<?> sc = ((Class<?>) FatApp.getSoundInterfaceClass()).getDeclaredConstructor(int[].class);
        sc.setAccessible(true);
        SoundInterface si = (SoundInterface) sc.newInstance(new int[]{2, 3, 4, 22050});
        GameLaunch.runUntil(() -> FatApp.gAppState.mAudioReady);
        Thread.sleep(300); GameLaunch.idle();
        System.out.println("ready=" + FatApp.gAppState.mAudioReady);
        for (Engine.Call call : Engine.calls()) if (!call.name.startsWith("Gateway.mainThreadUpdate")) System.out.println(call);
    }
}
