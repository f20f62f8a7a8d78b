/*
 * Exercises the engine-facing services on a launched game: cache files, offset reads of assets,
 * the document store paths and its storage alert, config strings, relink stamp files and both
 * HandleMap classes. Private members are reached through call by reflection.
 */
package com.welletec.android.library;

import static com.welletec.android.library.GameLaunch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import com.welletec.fatappframework.*;
import com.welletec.fatapptrunk.*;
import java.io.File;
import java.lang.reflect.*;
import java.nio.file.Files;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class EngineServicesTest {

    static Object call(Object target, String name, Object... args) throws Exception {
        // A Class target is invoked statically with a null receiver, and any other target is the
        // receiver. Only the target class's own declared methods are searched, and parameter types
        // are not compared, so among overloads of the same arity whichever getDeclaredMethods
        // lists first is used.
        boolean isStatic = target instanceof Class;
        for (Method m : (isStatic ? (Class<?>) target : target.getClass()).getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(isStatic ? null : target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Object assets(String name, Object... args) throws Exception {
        return call(FatApp.gResourceAccess, name, args);
    }

    private static String read(Object file, long offset, int size) throws Exception {
        byte[] buf = new byte[size];
        // The read method's return value is used as the byte count, so a read wholly past the end
        // must return 0 to produce the empty string checked below.
        return new String(buf, 0, (Integer) assets("read", file, offset, buf));
    }

    @Test
    public void cacheFiles() {
        File cache = launch().getCacheDir();
        FatApp.WriteCacheFile("slot1", "save".getBytes());
        assertTrue(new File(cache, "slot1").isFile() && FatApp.HaveCacheFile("slot1"));
        assertArrayEquals("save".getBytes(), FatApp.ReadCacheFile("slot1"));
        FatApp.RemoveCacheFile("slot1");
        assertFalse(FatApp.HaveCacheFile("slot1"));
        assertNull(FatApp.ReadCacheFile("slot1"));

        // A directory already at slot2 is not replaced by the write, and HaveCacheFile reports
        // false for it.
        assertTrue(new File(cache, "slot2/inner").mkdirs());
        FatApp.WriteCacheFile("slot2", "x".getBytes());
        assertTrue(new File(cache, "slot2").isDirectory());
        assertFalse(FatApp.HaveCacheFile("slot2"));
    }

    @Test
    public void assetsAndDocStore() throws Exception {
        launch();
        Object file = assets("openForRead", "fatapptrunk-jni-lib.txt", false);
        assertEquals(12L, assets("length", file));
        assertEquals("AppT", read(file, 3, 4));
        assertEquals("Fat", read(file, 0, 3));
        // The asset is 12 bytes long, so asking for 8 bytes from offset 8 returns the last 4, and
        // offset 40 returns none.
        assertEquals("unk\n", read(file, 8, 8));
        assertEquals("", read(file, 40, 4));
        assets("close", file);
        Object zip = assets("openForRead", "fallback.zip", false);
        assertEquals("gg", read(zip, 1, 2));
        assertEquals("og", read(zip, 0, 2));
        assertNull(assets("openForRead", "missing.txt", true));

        File docStore = new File((String) assets("getDocStorePath"));
        File files = docStore.getParentFile();
        assertEquals("docstore", docStore.getName());
        assertTrue(files.getPath().endsWith("Android/data/com.welletec.fatapptrunk"));
        // For files at /x/Android/data/com.welletec.fatapptrunk, the expected path is
        // /x/Android/data.exassets/com.welletec.fatapptrunk.
        assertEquals(files.getParent() + ".exassets/" + files.getName(), assets("getExAssetPath"));
        // In the default test storage state, this raises an alert whose negative button finishes
        // the activity. The finishing flag is then reset and storage mounted before free space is
        // read.
        assets("requireDocStore");
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(Lifecycle.gActivity.isFinishing());
        shadowOf(Lifecycle.gActivity).resetIsFinishing();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue((Long) assets("getFreeSpace") > 0 && docStore.isDirectory());
    }

    @Test
    public void configStringsAndRelinkStamps() throws Exception {
        MainActivity activity = launch();
        int[] keys = { ConfigKeys.kUniqueUserID, ConfigKeys.kProductName, ConfigKeys.kVersionName, ConfigKeys.kBuildID };
        String[] values = (String[]) call(FatAppProcess.class, "getConfigStrings", (Object) keys);
        UUID.fromString(values[0]);
        // The build ID comes back null. Each relink stamp line starts with the library name and
        // ends with the version name.
        assertEquals(Arrays.asList("FatApp", "1.0", null), Arrays.asList(values).subList(1, 4));
        assertEquals(Arrays.asList("fatapp:1:1.0", "fatapptrunk:1:1.0"),
                Files.readAllLines(new File(activity.getCacheDir(), "fatapp_relink_cache.txt").toPath()));

        FatAppProcess process = FatAppProcess.getInstance();
        process.asyncInit();
        String id = process.getConfigString(ConfigKeys.kUniqueUserID);
        // A second asyncInit keeps the same unique user ID rather than making a new one.
        process.asyncInit();
        assertEquals(id, process.getConfigString(ConfigKeys.kUniqueUserID));
        process.getGameSaveContainer().edit().putInt("level", 7).commit();
        assertEquals(7, RuntimeEnvironment.getApplication()
                .getSharedPreferences(activity.getLocalClassName() + "$gamesave", 0).getInt("level", 0));
    }

    @Test
    public void relinkOnlyOnVersionChange() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File stamp = new File(context.getCacheDir(), "fatapp_relink_cache.txt");
        Files.write(stamp.toPath(), Arrays.asList("other:7:0.9", "fatapptrunk:1:1.0"));
        assertTrue(stamp.setLastModified(1000));
        NativeLibraries.PerformReLink(context, "fatapptrunk");
        // The fatapptrunk line already matches version 1.0, so the relink leaves the file
        // untouched and its modification time stays 1000.
        assertEquals(1000, stamp.lastModified());

        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.1";
        NativeLibraries.PerformReLink(context, "fatapptrunk");
        NativeLibraries.PerformReLink(context, "fatappads");
        // After the version name changes, the matching line is rewritten in place, a line for the
        // new library is appended, and the other library's line is kept.
        assertEquals(Arrays.asList("other:7:0.9", "fatapptrunk:1:1.1", "fatappads:1:1.1"), Files.readAllLines(stamp.toPath()));
    }

    @Test
    public void handleMapsReuseFreeHandlesAfterWrapping() throws Exception {
        for (Object map : new Object[] { new HandleMap<String>(), new com.welletec.fatappframework.util.HandleMap<String>() }) {
            for (String item : new String[] { "a", "b", "c" }) {
                call(map, "assign_handle", item);
            }
            call(map, "release_handle", 2);
            // a, b and c hold handles 1 to 3. With 2 freed, d still gets 4, so a freed handle is
            // not reused while the counter can still rise.
            assertEquals(4, call(map, "assign_handle", "d"));
            Field last = map.getClass().getDeclaredField("mLast");
            last.setAccessible(true);
            last.set(map, Integer.MAX_VALUE);
            // With mLast at Integer.MAX_VALUE, the next assignment wraps and takes the freed
            // handle 2; values then lists the items in handle order.
            assertEquals(2, call(map, "assign_handle", "e"));
            assertEquals(Arrays.asList("a", "e", "c", "d"), call(map, "values"));
        }
    }
}
