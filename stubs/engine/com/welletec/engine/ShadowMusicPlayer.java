// Engine stand-in: records MusicPlayer's native (music playback completion told to the engine).
package com.welletec.engine;

import com.welletec.android.library.MusicPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MusicPlayer.class)
public class ShadowMusicPlayer
{
    @Implementation
    protected void onPlaybackComplete(long nativeIdentity)
    {
        Engine.record("MusicPlayer.onPlaybackComplete", nativeIdentity);
    }
}
