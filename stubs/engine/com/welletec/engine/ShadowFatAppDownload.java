// Engine stand-in: records FatAppDownload's natives (download results handed to the engine).
package com.welletec.engine;

import com.welletec.fatappframework.FatAppDownload;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FatAppDownload.class)
public class ShadowFatAppDownload
{
    @Implementation
    protected static void downloadCompleted(int handle, int[] slice_sizes, byte[][] data)
    {
        Engine.record("FatAppDownload.downloadCompleted", handle, slice_sizes, data);
    }

    @Implementation
    protected static void downloadFailed(int handle)
    {
        Engine.record("FatAppDownload.downloadFailed", handle);
    }
}
