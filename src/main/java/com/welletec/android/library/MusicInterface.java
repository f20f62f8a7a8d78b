/*
 * Holds the process-wide music pool for native callers; it allocates the pool from the given
 * compressions, reports the pool's scheme name, and releases it.
 */
package com.welletec.android.library;

import androidx.annotation.Keep;

import com.welletec.android.library.audiostub.IMusicPool;
import com.welletec.android.library.audiostub.MusicPoolInitialiser;

public class MusicInterface {

    /**
     * MusicPlayer reads this when it is built, so the pool must be allocated first; release sets
     * it back to null.
     */
    public static IMusicPool gMusicPool = null;

    @Keep
    MusicInterface(int[] compressions) {
        MusicPoolInitialiser initialiser = new MusicPoolInitialiser(compressions);
        gMusicPool = FatApp.gAudioManager.allocatePlayerPool(initialiser);
    }

    @Keep
    String getSchemeName() {
        if(gMusicPool != null) {
            return gMusicPool.getSchemeName();
        } else {
            return null;
        }
    }

    @Keep
    void release() {
        if(gMusicPool != null) {
            gMusicPool.release();
            gMusicPool = null;
        }
    }
}
