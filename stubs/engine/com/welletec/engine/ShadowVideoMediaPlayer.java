// Device stand-in: MediaPlayer's video output, whose native Robolectric's ShadowMediaPlayer leaves
// out: the player keeps the surface it renders into. All else is Robolectric's ShadowMediaPlayer.
package com.welletec.engine;

import android.media.MediaPlayer;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

@Implements(MediaPlayer.class)
public class ShadowVideoMediaPlayer extends ShadowMediaPlayer
{
    private Surface videoSurface;

    @Implementation
    protected void _setVideoSurface(Surface surface)
    {
        videoSurface = surface;
    }

    public Surface getVideoSurface()
    {
        return videoSurface;
    }
}
