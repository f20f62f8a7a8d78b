package com.welletec.android.library;

import android.os.Environment;
import com.welletec.fatapptrunk.Lifecycle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H6ProbeTest {
    @Test public void a() { p(); }
    @Test public void b() { p(); }
    void p() {
        MainActivity a = GameLaunch.launch();
        System.out.println("PROBE cache " + FatApp.gCacheDir + " exists " + FatApp.gCacheDir.exists());
        System.out.println("PROBE appctx cache " + Lifecycle.gApplicationContext.getCacheDir() + " act " + Lifecycle.gActivity.getCacheDir());
        System.out.println("PROBE ext " + Environment.getExternalStorageState() + " " + Lifecycle.gApplicationContext.getExternalFilesDir(null));
        System.out.println("PROBE pkg " + Lifecycle.gApplicationContext.getPackageName() + " locale " + java.util.Locale.getDefault());
        System.out.println("PROBE online " + com.welletec.engine.Engine.argsOf("Gateway.inputOnlineStatus").size());
        System.out.println("PROBE localclass " + a.getLocalClassName());
        for (com.welletec.engine.Engine.Call c : com.welletec.engine.Engine.calls()) if (!c.name.contains("Update") && !c.name.contains("DrawFrame")) System.out.println("PROBE call " + c);
    }
}
