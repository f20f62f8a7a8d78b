/*
 * Connects the Android activity to the native game code. mainThreadInitialise runs once on the
 * main thread and starts the game thread through FatAppGameThread with three steps: a one-time
 * stage that builds the shared singletons and binds the native library, a readiness handshake with
 * the main thread, and a teardown step. After the one-time stage has run, a main-thread stage
 * sends input to Gateway. Most methods read static fields set during that setup, so they need it
 * to have run first. The render-flush and main-thread update task lists let other code run work on
 * every frame or state update.
 */
package com.welletec.android.library;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Proxy;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.welletec.android.library.audiostub.ResourceManager;
import com.welletec.android.library.opensl.BufferingMusicQueuePlayer;
import com.welletec.fatappframework.FatAppAlerts;
import com.welletec.fatappframework.FatAppProcess;
import com.welletec.fatappframework.FrameworkGlue;
import com.welletec.fatappframework.InputQueue;
import com.welletec.fatappframework.ResourceAccess;
import com.welletec.fatapptrunk.Lifecycle;
import com.welletec.fatapptrunk.OneTimeInit;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class FatApp
{
    /**
     * The constructor is private, so this is the only instance; every member shown is static, so
     * the instance itself holds no state.
     */
    public static FatApp gInstance = new FatApp();

    // The activity that LauncherActivity starts; the application class names it.
    public static ComponentName mainActivityName;

    /**
     * Created in oneTimeInit on the game thread and stays null until then; its flags all start
     * false.
     */
    public static AppState gAppState;

    static boolean gBlacklistedProcessDetected;
    public static ResourceManager gAudioManager;
    public static BillingBridge gBillingBridge;
    /**
     * Set in oneTimeInit, so the cache file methods resolve names against the activity's cache
     * directory only after one-time initialisation has run.
     */
    public static File gCacheDir;
    /**
     * Besides posting work, a non-null value marks mainThreadInitialise as done, which makes later
     * calls no-ops; requestAudioFocus needs it set.
     */
    public static MainThreadHandler gMainThreadHandler;
    //Whether the game has asked for audio focus.
    static boolean gGameRequestedAudioFocus;
    static String gProductName;
    public static ResourceAccess gResourceAccess;

    private FatApp()
    {
    }

    public static AudioFocus gAudioFocus = new AudioFocus();
    //Capabilities
    static int gCapabilityInt = 0;

    /**
     * Handshake states move NOT_READY to SIGNAL (set by the main thread) to ACKNOWLEDGE (set by
     * the game thread); the ready-to-initialised step puts them back to NOT_READY, so each new
     * readiness needs a fresh signal.
     */
    static final int ACTIVITY_NOT_READY = 0;
    static final int ACTIVITY_READY_SIGNAL = 1;
    static final int ACTIVITY_READY_ACKNOWLEDGE = 2;

    /**
     * Guards gActivityReadyInterlock; both threads wait on it and notify through it, so every read
     * and write of the interlock must hold it.
     */
    static final Object gActivityReadinessInterlockMonitor = new Object();
    //Handshake state between the main thread and the game thread.
    static int gActivityReadyInterlock = ACTIVITY_NOT_READY;

    //Tasks run once on the next render thread flush.
    public static final ConcurrentLinkedQueue<Runnable> gRenderThreadQueue = new ConcurrentLinkedQueue<>();
    //Tasks run on every render thread flush.
    private static final ArrayList<Runnable> gRenderThreadTaskList = new ArrayList<>();
    /**
     * Run on every main-thread frame update, after the native update.
     */
    private static final ArrayList<Runnable> gAudioResourceUpdateTaskList = new ArrayList<>();
    /**
     * Run on every main-thread state update; neither this list nor the one above is locked, so a
     * task that adds or removes entries while the list is being iterated causes ArrayList to throw
     * ConcurrentModificationException.
     */
    private static final ArrayList<Runnable> gAppStateTaskList = new ArrayList<>();

    /**
     * Drains the one-shot queue first, then runs every persistent task under its lock. Because
     * poll runs until the queue is empty, a task queued while draining still runs in this flush. A
     * persistent task that calls addPreRenderTask or removePreRenderTask re-enters the same lock
     * on the same thread and changes the list mid-iteration, which throws
     * ConcurrentModificationException.
     */
    public static void FlushRenderThreadQueue() {
        Runnable r;
        while ((r = gRenderThreadQueue.poll()) != null) {
            r.run();
        }
        synchronized (gRenderThreadTaskList) {
            for (Runnable rt : gRenderThreadTaskList) {
                rt.run();
            }
        }
    }

//JNI-accessible internal cache file operations

    @Keep
    public static boolean HaveCacheFile(final String inName)
    {
        File f = new File(gCacheDir, inName);
        // A directory with the given name counts as no file.
        return f.exists() && f.isFile();
    }

    @Keep
    public static byte[] ReadCacheFile(final String inName)
    {
        File f = new File(gCacheDir, inName);
        // Returns null when the file is missing, is not a regular file, cannot be read, or an
        // IOException occurs; an empty file gives a zero-length array rather than null.
        if( f.exists() && f.isFile() && f.canRead() )
        {
            try
            {
                FileInputStream fis = new FileInputStream(f);
                try
                {
                    // The buffer is sized from the file length when the read starts and read in
                    // full; a file that shrinks meanwhile fails the read.
                    byte[] buf = new byte[(int) f.length()];
                    new DataInputStream(fis).readFully(buf);
                    return buf;
                }
                finally
                {
                    // Closing fis is enough, because the DataInputStream only wraps it and holds
                    // no other resource.
                    fis.close();
                }
            }
            catch( IOException ioex )
            {
                ioex.printStackTrace();
            }
        }
        return null;
    }

    @Keep
    public static void RemoveCacheFile(final String inName)
    {
        File f = new File(gCacheDir, inName);
        // A missing file is a no-op, and the result of delete is ignored, so a failed delete goes
        // unreported.
        if( f.exists() )
        {
            f.delete();
        }
    }

    @Keep
    public static void SetMultiTouchEnabled(boolean enabled)
    {
        FatAppProcess.getInstance().mInputQueue.setMultiTouchEnabled(enabled);
    }

    @Keep
    public static void WriteCacheFile(final String inName, final byte[] inData)
    {
        File f = new File(gCacheDir, inName);
        // Writes only when the name is free or names an existing writable regular file, so a
        // directory of that name is skipped without an error. FileOutputStream truncates an
        // existing file, so the new bytes replace the old content completely.
        if( !f.exists() || (f.isFile() && f.canWrite()) )
        {
            try
            {
                FileOutputStream fos = new FileOutputStream(f);
                try
                {
                    fos.write(inData);
                }
                finally
                {
                    fos.close();
                }
            }
            catch( IOException ioex )
            {
                ioex.printStackTrace();
            }
        }
    }

    /**
     * Returns true when any running process reported by ActivityManager has a name starting with
     * the literal prefix. It returns false when the service or the process list is unavailable.
     */
    static boolean checkForBlacklistedProcesses(Context context)
    {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null)
        {
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes != null)
            {
                for (int i = 0; i < processes.size(); ++i)
                {
                    if (processes.get(i).processName.startsWith("idv.aqua.bulldog"))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Keep
    public static int checkGalleryPermission() {
        // Maps the permission check result to an int for native code: 1 for granted, 0 for denied,
        // and -1 for anything else.
        int status =  ContextCompat.checkSelfPermission(Lifecycle.gApplicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (status == PackageManager.PERMISSION_GRANTED) {
            //Already granted
            return 1;
        } else if (status == PackageManager.PERMISSION_DENIED) {
            //Denied
            return 0;
        } else {
            //Any other result
            return -1;
        }
    }

    @Keep
    public static String getCurrentLanguage()
    {
        // Works on Locale.toString, which has the form language_COUNTRY_variant_#script. Examples:
        // "pt_BR" becomes "pt", "pt_PT" becomes "pt-PT", "zh_TW_#Hant" becomes "zh-Hant", and
        // "zh_CN" becomes "zh-Hans".
        Locale current = Lifecycle.gApplicationContext.getResources().getConfiguration().locale;
        String lang = current.toString();
        if(lang.startsWith("pt"))
        {
            String lcc = lang.substring(2); //Locale's Country Code
            if(lcc.contains("PT"))
            {
                return "pt-PT";
            }
            else
            {
                return "pt";
            }
        }
        else if(lang.startsWith("zh"))
        {
            String lcc = lang.substring(2);
            if(lcc.contains("Hans"))
            {
                return "zh-Hans";
            }
            else if(lcc.contains("Hant"))
            {
                return "zh-Hant";
            }
            else
            {
                // When no script tag is present, the country decides: CN and SG give simplified
                // Chinese, and any other country gives traditional. A bare "zh", whose remainder
                // is empty, also gives "zh-Hant".
                if(lcc.contains("CN") || lcc.contains("SG"))
                {
                    return "zh-Hans";
                }
                else
                {
                    return "zh-Hant";
                }
            }
        }
        else
        {
            // Other languages are returned as toString gives them, underscore included, so "en_US"
            // stays "en_US" and not "en-US".
            return lang;
        }
    }

    //Returns { host, port }; either may be null.
    @Keep
    private static Object[] getHTTPProxy()
    {
        // On API 11 and above, the values come from the JVM system properties. Integer.valueOf
        // throws NumberFormatException both for a missing property (null) and for non-numeric
        // text, so in either case the port stays null while the host may still be set.
        Object[] proxy = { null, null };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            proxy[0] = System.getProperty("http.proxyHost");
            String port = System.getProperty("http.proxyPort");
            try
            {
                proxy[1] = Integer.valueOf(port);
            }
            catch (NumberFormatException e)
            {
            }
        }
        else
        {
            Context context = Lifecycle.gApplicationContext;
            proxy[0] = Proxy.getHost(context);
            proxy[1] = Proxy.getPort(context);
        }
        return proxy;
    }

    @Keep
    public static Object getMusicInterfaceClass()
    {
        return MusicInterface.class;
    }

    @Keep
    public static Object getMusicPlayerClass()
    {
        return MusicPlayer.class;
    }

    @Keep
    public static Object getMusicQueuePlayerClass() {
        // The OpenSL buffering player is chosen only when ResourceManager enables it and the
        // device runs API 14 or above; otherwise the plain queue player class is returned.
        final boolean supportsOpenSl = ResourceManager.gEnableOpenSLMusicQueue && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        return supportsOpenSl ? BufferingMusicQueuePlayer.class : MusicQueuePlayer.class;

    }

    @Keep
    public static String getNativeTimeZone() {
        return TimeZone.getDefault().getID();
    }

    @Keep
    public static Object getSoundInterfaceClass()
    {
        return SoundInterface.class;
    }

    /**
     * Runs on the main thread. It sets SIGNAL, wakes the game thread, then blocks until the game
     * thread's initialised-to-ready step writes ACKNOWLEDGE. So it returns only once the game
     * thread has moved to the ready run-level. An interrupt is logged and the wait resumes.
     */
    public static void mainThreadActivityReady()
    {
        // Signal readiness to the game thread, then wait for its acknowledgement.

        synchronized (gActivityReadinessInterlockMonitor)
        {
            gActivityReadyInterlock = ACTIVITY_READY_SIGNAL;
            gActivityReadinessInterlockMonitor.notify();
            // The loop re-checks the state after each wake, so a spurious wakeup or a notify that
            // does not set ACKNOWLEDGE keeps the main thread waiting.
            while (gActivityReadyInterlock != ACTIVITY_READY_ACKNOWLEDGE)
            {
                try
                {
                    gActivityReadinessInterlockMonitor.wait();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only the first call does anything. Stages are built first, registered with FrameworkGlue,
     * and then filled in. The game thread is started next, and the main-thread stage is posted
     * last, because runOnMainThreadWhenInitialised posts to the game thread's handler, which
     * exists only after start returns.
     */
    public static void mainThreadInitialise(Runnable initTask, Runnable readyTask)
    {
        if (gMainThreadHandler == null)
        {
            // The activity is captured now, so the one-time stage uses the activity current at
            // this call, even though that stage runs later on the game thread.
            final Activity activity = Lifecycle.gActivity;
            gMainThreadHandler = new MainThreadHandler();

            gResourceAccess = new ResourceAccess(Lifecycle.gApplicationContext);

            OneTimeInitStage oneTimeInitSemaphoreStage = new OneTimeInitStage();
            OneTimeInitStage stage1 = new OneTimeInitStage();
            OneTimeInitStage stage2 = new OneTimeInitStage();

            // This stage runs on the main thread only after one-time initialisation, so input
            // reaches the native Gateway methods only after bindNativeCode has succeeded.
            stage2.addTask(new Runnable()
            {
                @Override
                public void run()
                {
                    FatAppProcess processInputs = FatAppProcess.getInstance();

                    //From now on, input messages to be sent directly to Gateway.
                    processInputs.mInputQueue.forwarder = new InputQueue.Forwarder()
                    {
                        @Override
                        public void forwardAccelerometerUpdate(float x, float y, float z)
                        {
                            Gateway.inputAccelerometerUpdate(x, y, z);
                        }

                        @Override
                        public void forwardAskForReviewResponse(int invite)
                        {
                            Gateway.inputResponseToAskForReview(invite);
                        }

                        @Override
                        public void forwardTouchEvent(double time, int pointerId, int phase, float x, float y, float pX, float pY)
                        {
                            Gateway.inputTouchEvent(time, pointerId, phase, x, y, pX, pY);
                        }

                        @Override
                        public void forwardClearTouchCount() {
                        }
                    };
                }
            });
            FrameworkGlue.gInstance.addInitialisationTasks(
                    new OneTimeInit(
                            oneTimeInitSemaphoreStage,
                            stage1,
                            stage2));

            // Runs the first stage at once on the main thread, in the order its tasks were added.
            oneTimeInitSemaphoreStage.run();

            // This task is added after the stage has been handed to OneTimeInit and FrameworkGlue;
            // because the same stage object is shared, the task is still seen when the stage runs.
            stage1.addTask(new Runnable()
            {
                @Override
                public void run()
                {
                    oneTimeInit(activity);
                }
            });

            // The arguments are, in order: the one-time initialisation stage, the
            // initialised-to-ready step (which waits for the main thread's SIGNAL and answers with
            // ACKNOWLEDGE), and the ready-to-initialised step (which resets the interlock and
            // tells native code the activity is gone).
            FatAppGameThread.start(stage1,
                    new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            synchronized (gActivityReadinessInterlockMonitor)
                            {
                                // Runs on the game thread. The loop guards against spurious
                                // wakeups and against notifies that do not carry SIGNAL.
                                while (gActivityReadyInterlock != ACTIVITY_READY_SIGNAL)
                                {
                                    try
                                    {
                                        gActivityReadinessInterlockMonitor.wait();
                                    }
                                    catch (InterruptedException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                gActivityReadyInterlock = ACTIVITY_READY_ACKNOWLEDGE;
                                gActivityReadinessInterlockMonitor.notify();
                            }
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            synchronized (gActivityReadinessInterlockMonitor) {
                                // Reset under the lock so that a later readiness step waits for a
                                // new signal and does not reuse the old one.
                                gActivityReadyInterlock = ACTIVITY_NOT_READY;
                            }
                            Gateway.nativeActivityDestroy();
                        }
                    });

            FatAppGameThread.runOnMainThreadWhenInitialised(stage2);
        }
    }

    /**
     * Runs on the game thread as part of the one-time stage. The cache directory, app state, audio
     * manager, billing bridge and connectivity registration are set up before bindNativeCode,
     * which receives several of them. A false result throws, which aborts initialisation on the
     * game thread.
     */
    protected static void oneTimeInit(Activity activity)
    {
        gCacheDir = activity.getCacheDir();

        gAppState = new AppState();

        gAudioManager = new ResourceManager();

        FacebookManager facebookManager = FacebookManager.getInstance();

        FatAppProcess processInputs = FatAppProcess.getInstance();
        // The product name, version name and public key are read from FatAppProcess configuration
        // by fixed numeric keys.
        gProductName = processInputs.getConfigString(16553);
        String versionName = processInputs.getConfigString(20010);

        String billingRsaPublicKey = processInputs.getConfigString(4122);

        gBillingBridge = new BillingBridge(billingRsaPublicKey);

        Connectivity connectivity = new Connectivity(activity);
        connectivity.register();


        // The audio manager is started only after the billing bridge and connectivity are set up,
        // and before the native bind.
        gAudioManager.start();

        if (!bindNativeCode(
                gCapabilityInt,
                Build.VERSION.SDK_INT,
                Build.MODEL,
                gProductName,
                versionName,
                billingRsaPublicKey,
                "com.welletec.android.flickgolffree",
                gResourceAccess,
                facebookManager,
                gBillingBridge.getNativeProxy(),
                VideoPlayer.class))
        {
            throw new RuntimeException("Failed to bind native code");
        }
    }


    @Keep
    private static void requestAudioFocus(final boolean inRequested)
    {
        // Can be called from any thread; posting moves the flag write and the AudioFocus call onto
        // the main thread, so AudioFocus always sees the flag there.
        gMainThreadHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                //Record the game's request and let AudioFocus act on it.
                gGameRequestedAudioFocus = inRequested;
                gAudioFocus.onGameRequestedAudioFocus();
            }
        });
    }

    @Keep
    public static void showShareSheet(int[] pixels, int width, int height, String text, String url)
    {
        // Encodes the ARGB pixel array (width times height ints) as a PNG at
        // cache/images/screenshot_image.png, replacing any earlier screenshot. With null pixels,
        // or if the folder cannot be created, only the text is shared. A failed compression
        // deletes the file and throws.
        boolean canPhoto = false;
        try
        {
            //Write the screenshot into the app's cache dir.
            File imagesCacheFolder = new File(Lifecycle.gActivity.getCacheDir(), "images");
            File imageFile = new File(imagesCacheFolder, "screenshot_image.png");
            if (pixels != null)
            {
                if (imagesCacheFolder.exists() || imagesCacheFolder.mkdirs())
                {
                    Bitmap bmp = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                    FileOutputStream fos = new FileOutputStream(imageFile);
                    canPhoto = bmp.compress(Bitmap.CompressFormat.PNG, 100 /* PNG ignores the quality flag */, fos);
                    fos.close();
                    if (!canPhoto)
                    {
                        //Compression failed.
                        imageFile.delete();
                        throw new RuntimeException("Bitmap.Compress failed");
                    }
                }
            }

            //Combine the text and URL.
            String tweet;
            // Text and url are joined with a single space when both are present, so "Hi" and "u"
            // give "Hi u"; when only one is present it is used alone, and when neither is present
            // null is shared.
            if (text != null)
            {
                if (url != null)
                {
                    tweet = text + " " + url;
                }
                else
                {
                    tweet = text;
                }
            }
            else if (url != null) // && text == null)
            {
                tweet = url;
            }
            else //text == null && url == null
            {
                tweet = null;
            }

            FatAppAlerts.showShareSheet(tweet, null, canPhoto ? imageFile : null);
        }
        catch (Exception e)
        {
            // Unchecked exceptions, including the compress failure above, are rethrown as they
            // are; checked ones such as an IOException from the stream are wrapped, so callers see
            // only RuntimeException.
            if (e instanceof RuntimeException)
            {
                throw (RuntimeException) e;
            }
            else
            {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Implemented in native code; returns false when binding fails, which oneTimeInit turns into
     * an exception.
     */
    private static native boolean bindNativeCode(int inCapabilities,
                                                 int inApiLevel,
                                                 String inPlatform,
                                                 String inGameName,
                                                 String inVersionName,
                                                 String inPublicKey,
                                                 String inPackageName,
                                                 Object inResourceAccess,
                                                 Object inFacebookManager,
                                                 Object inBillingBridge,
                                                 Class<?> inPlayerClass);

    public static class AppState
    {
        public boolean mFrameDrawn;
        public boolean mAudioReady;
        public boolean mAudioResourceFailure;

        public AppState()
        {
            mAudioReady = false;
            mFrameDrawn = false;
            mAudioResourceFailure = false;
        }
    }

    /**
     * Wraps Lifecycle.gHandler. Each of the four update kinds is an UpdateRunnable, so repeated
     * posts collapse into one pending run until it executes.
     */
    public static class MainThreadHandler
    {
        final private UpdateRunnable mFrameUpdate = new UpdateRunnable()
        {
            @Override
            public void update()
            {
                // The native update runs first, then every audio resource task, within the same
                // main-thread message.
                Gateway.mainThreadUpdate();
                for (Runnable rt : gAudioResourceUpdateTaskList) {
                    rt.run();
                }
            }
        };

        final private UpdateRunnable mStateUpdate = new UpdateRunnable()
        {
            @Override
            public void update()
            {
                for (Runnable rt : gAppStateTaskList) {
                    rt.run();
                }
            }
        };

        final private UpdateRunnable mAudioProcessUpdate = new UpdateRunnable()
        {
            @Override
            public void update()
            {
                gAudioManager.performProcessUpdate();
            }
        };

        final private UpdateRunnable mAudioReadinessUpdate = new UpdateRunnable()
        {
            @Override
            public void update()
            {
                gAudioManager.performReadinessUpdate();
            }
        };

        public void addAppStateTask(Runnable inTask) {
            gAppStateTaskList.add(inTask);
        }

        public void addAudioResourceUpdateTask(Runnable inTask) {
            gAudioResourceUpdateTaskList.add(inTask);
        }

        public void addPreRenderTask(Runnable inTask) {
            synchronized (gRenderThreadTaskList) {
                gRenderThreadTaskList.add(inTask);
            }
        }

        public void post(Runnable inRunnable)
        {
            Lifecycle.gHandler.post(inRunnable);
        }

        public void postAudioProcessUpdate()
        {
            mAudioProcessUpdate.post();
        }

        public void postAudioReadinessUpdate()
        {
            mAudioReadinessUpdate.post();
        }

        public void postDelayed(Runnable inRunnable, long inDelayMillis)
        {
            Lifecycle.gHandler.postDelayed(inRunnable, inDelayMillis);
        }

        public void postFrameUpdate()
        {
            mFrameUpdate.post();
        }

        public void postStateUpdate()
        {
            mStateUpdate.post();
        }

        public void removeAppStateTask(Runnable inTask) {
            gAppStateTaskList.remove(inTask);
        }

        public void removeAudioResourceUpdateTask(Runnable inTask) {
            gAudioResourceUpdateTaskList.remove(inTask);
        }

        public void removePreRenderTask(Runnable inTask) {
            synchronized (gRenderThreadTaskList) {
                gRenderThreadTaskList.remove(inTask);
            }
        }



        //Posts itself to the main thread at most once until it has run.
        private static abstract class UpdateRunnable implements Runnable
        {
            private AtomicBoolean mUpdate = new AtomicBoolean();

            /**
             * compareAndSet lets exactly one of several racing callers post, so at most one copy
             * of this runnable is queued at a time.
             */
            public void post()
            {
                if (mUpdate.compareAndSet(false, true))
                {
                    Lifecycle.gHandler.post(this);
                }
            }

            @Override
            public void run()
            {
                // The flag is cleared before update runs, so a post made during the update queues
                // another run instead of being lost.
                mUpdate.set(false);
                update();
            }

            public abstract void update();
        }
    }

    /**
     * Runs its tasks in the order they were added. The list is not locked, so tasks must be added
     * before the stage runs on another thread.
     */
    private static class OneTimeInitStage implements OneTimeInit.Stage, Runnable
    {
        public List<Runnable> mList = new ArrayList<Runnable>();
        public void addTask(Runnable inTask)
        {
            mList.add(inTask);
        }
        public void run()
        {
            for(Runnable r : mList)
            {
                r.run();
            }
        }
    }
}
