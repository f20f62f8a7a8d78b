/*
 * Loads native libraries through ReLinker, using a cache file in the app's cache directory to
 * decide whether loading must be forced. The two-argument PerformReLink reads library names from
 * the asset "<libPart>-jni-lib.txt" and passes them to the main overload. That overload compares
 * the stamp stored for libPart with the package's current versionCode:versionName. Each cache line
 * holds "libPart:stamp", so several libParts share one file. A missing file, a missing line or a
 * different stamp forces a relink, after which that line is set and the whole file is rewritten.
 */
package com.welletec.fatapptrunk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;

import androidx.annotation.Keep;

import com.getkeepsafe.relinker.MissingLibraryException;
import com.getkeepsafe.relinker.ReLinker;
import com.getkeepsafe.relinker.ReLinkerInstance;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class NativeLibraries {
    @Keep
    public static void PerformReLink(Context context, String libPart, String[] soNames) throws IOException, PackageManager.NameNotFoundException {
        // Loads the indicated libraries, forcing a (re)link when the cache file
        // shows that the package version has changed since the last link.
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

        // Example: versionCode 7 and versionName "2.1" give the stamp "7:2.1".
        String linkVerStamp = String.valueOf(packageInfo.versionCode) + ":" + packageInfo.versionName;

        // The colon keeps libPart "core" from matching a line that begins "coreExtra:".
        String searchTag = libPart + ":";

        List<String> cacheLines = new ArrayList<String>();
        int idxMatchingLine = -1;

        File cacheFile = new File(context.getCacheDir(), "fatapp_relink_cache.txt");
        // Starts true so that a missing cache file, or no line for this libPart, forces the
        // relink.
        boolean bForceReLink = true;
        if (cacheFile.exists()) {
            cacheLines = readNonEmptyLinesFromStream(new FileInputStream(cacheFile));
            for (int idxLine = 0; idxLine < cacheLines.size(); idxLine++) {
                if (cacheLines.get(idxLine).startsWith(searchTag)) {
                    String cachedVersion = cacheLines.get(idxLine).substring(searchTag.length());
                    // Only an exact match of the text after the tag skips the forced relink.
                    bForceReLink = !cachedVersion.equals(linkVerStamp);
                    idxMatchingLine = idxLine;
                    break;
                }
            }
        }

        ReLinkerInstance reLinker = null;
        // Below API 23 the recursively() builder is always created. From API 23 on it is only created when a
        // relink is forced.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            reLinker = ReLinker.recursively();
        }

        if (bForceReLink) {
            if (reLinker != null) {
                reLinker = reLinker.force();
            } else {
                reLinker = ReLinker.force();
            }
        }

        // A MissingLibraryException thrown for one library is logged and skipped, so the remaining libraries are still
        // loaded.
        for (String soName : soNames) {
            try {
                // On API 23 and up without a forced relink, reLinker stays null and the static
                // ReLinker.loadLibrary is used.
                if (reLinker != null) {
                    reLinker.loadLibrary(context, soName);
                } else {
                    ReLinker.loadLibrary(context, soName);
                }
            } catch (MissingLibraryException e) {
                e.printStackTrace();
            }
        }

        if (bForceReLink) {
            // A new libPart gets an appended placeholder line, which the set below fills. Lines
            // for other libParts are kept unchanged.
            if (idxMatchingLine < 0) {
                idxMatchingLine = cacheLines.size();
                cacheLines.add("");
            }
            cacheLines.set(idxMatchingLine, searchTag + linkVerStamp);

            // The cache is rewritten only after every library has been tried, including ones that
            // threw MissingLibraryException.
            FileOutputStream out = new FileOutputStream(cacheFile);
            writeLinesToStream(out, cacheLines);
        }
    }

    private static List<String> readNonEmptyLinesFromStream(InputStream in) throws IOException {

        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        List<String> result = new ArrayList<String>();

        // Reading stops once ready() reports false. Blank and whitespace-only lines are dropped,
        // and other lines are kept as read, untrimmed.
        while (reader.ready()) {
            String line = reader.readLine();
            if (!line.trim().isEmpty()) {
                result.add(line);
            }
        }
        reader.close();

        return result;
    }

    private static void writeLinesToStream(OutputStream out, List<String> bufferLines) throws IOException {
        // Closing the writer flushes it and closes the given stream.
        BufferedWriter outBuffWriter = new BufferedWriter(new OutputStreamWriter(out));

        for (int idxBuff = 0; idxBuff < bufferLines.size(); idxBuff++) {
            outBuffWriter.write(bufferLines.get(idxBuff));
            outBuffWriter.newLine();
        }
        outBuffWriter.close();
    }

    @Keep
    public static void PerformReLink(Context context, String libPart) throws IOException, PackageManager.NameNotFoundException {
        AssetManager assets = context.getAssets();
        // For example, libPart "game" reads the asset "game-jni-lib.txt", which holds one library
        // name per line.
        InputStream in = assets.open(libPart + "-jni-lib.txt");
        List<String> manifestLines = readNonEmptyLinesFromStream(in);

        PerformReLink(context, libPart, manifestLines.toArray(new String[manifestLines.size()]));
    }
}
