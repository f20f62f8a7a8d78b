/*
 * Implements the music pool interface mostly with native methods. The constructor picks a scheme
 * name from the decode flag and initialises the native side with player and track capacities and
 * the app's assets. queueInterface creates a QueueInterface and passes it to native code before
 * returning it; its native methods run queued playback and call chooseNext on it to ask the
 * listener for the next index. The kept private methods are callbacks from native code:
 * playbackComplete forwards to a MusicListener and reportFailure forwards to the audio manager.
 */
package com.welletec.android.library.opensl;

import androidx.annotation.Keep;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.audiostub.IMusicPool;
import com.welletec.android.library.audiostub.IMusicQueue;
import com.welletec.android.library.audiostub.MusicDataProxy;
import com.welletec.android.library.audiostub.MusicPoolInitialiser;

public class OpenSLMusicPool implements IMusicPool {
    /*package*/ native void nativeInit(int maxPlayers,
                                       int maxTracks,
                                       Object assets,
                                       boolean decode);
    /*package*/ native void nativeRelease();
    /*package*/ native void prepareQueueInterface(Object qi);

    @Keep
    private void playbackComplete(Object listenerObj,
                                  int songID) {
        // Objects that are not a MusicListener, null included, are ignored.
        if (listenerObj instanceof IMusicPool.MusicListener) {
            ((IMusicPool.MusicListener) listenerObj).playbackComplete(songID);
        }
    }

    @Keep
    private void reportFailure() {
        FatApp.gAudioManager.failureToObtainAudioResource();
    }

    final String mSchemeName;

    public OpenSLMusicPool(MusicPoolInitialiser.Limits limits,
                           boolean decode) {
        // getSchemeName returns this name, so callers can tell the decoding mode apart.
        mSchemeName = (decode) ? "SL-decode-play" : "SL-play";
        nativeInit(limits.mPlayerArrayCapacity,
                limits.mTrackArrayCapacity,
                FatApp.gResourceAccess.mAssets,
                decode);
    }

    class QueueInterface implements IMusicQueue {
        public native int load(MusicDataProxy data);
        /**
         * Empty: returns at once without waiting.
         */
        public void wait_for_load(int uid) {

        }
        public native void unload(int uid);
        public native int prepare(int startAt,
                           QueueListener listener);
        public native void play();
        public native void pause();
        public native void setVolume(float volume);
        public void releasePlayer() {
            // Calls the queue's own nativeRelease declared below, not the pool-wide one.
            nativeRelease();
        }


        //region Callbacks
        @Keep
        private int chooseNext(Object listenerObj) {
            // Any other object gets 0, the same value a stale Listener returns.
            if (listenerObj instanceof IMusicQueue.QueueListener) {
                return ((QueueListener)listenerObj).chooseNext();
            }
            return 0;
        }

        @Keep
        private void reportFailure() {
            FatApp.gAudioManager.failureToObtainAudioResource();
        }

        private native void nativeRelease();
        //endregion
    }

    /**
     * Empty: returns at once without waiting.
     */
    public void wait_for_load(int uid) {

    }

    /**
     * Empty: returns at once without waiting.
     */
    public void wait_for_prepare(int uid) {

    }

    //region IMusicPool implementation
    @Override
    public String getSchemeName() {
        return mSchemeName;
    }
    @Override
    public native int load(MusicDataProxy data);
    @Override
    public native void unload(int uid);
    @Override
    public IMusicQueue queueInterface() {
        QueueInterface qi = new QueueInterface();
        // Native preparation is done before the caller receives the queue.
        prepareQueueInterface(qi);
        return qi;
    }

    @Override
    public native int prepare(int uid,
                           MusicListener listener);
    @Override
    public native void play(int uid,
             float volume,
             boolean looping);
    @Override
    public native void pause(int uid);
    @Override
    public native void resume(int uid);
    @Override
    public native void stop(int uid);
    @Override
    public native void setVolume(int uid,
                   float volume);
    @Override
    public native void setLooping(int uid,
                   boolean looping);
    @Override
    public native void seekTo(int uid,
               int to);
    @Override
    public native void release(int uid);
    @Override
    public native int getCurrentPosition(int uid);

    @Override
    public void release() {
        // Releases the whole native pool, unlike release(int uid), which takes a single id.
        nativeRelease();
    }
    //endregion
}
