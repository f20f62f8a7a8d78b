package com.welletec.android.library;

import android.content.Context;
import android.media.AudioManager;

import com.welletec.fatapptrunk.Lifecycle;

/**
 * Requests and abandons the music stream's audio focus for the game, and tells the engine whether
 * music may play as focus comes and goes. Used on the main thread.
 */
public class AudioFocus implements AudioManager.OnAudioFocusChangeListener
{
    /**
     * Looked up on each call, so it reads Lifecycle.gApplicationContext only after the application
     * has set it.
     */
    private AudioManager audioManager()
    {
        return (AudioManager) Lifecycle.gApplicationContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Acts on FatApp.gGameRequestedAudioFocus, which the game has just set.
     */
    public void onGameRequestedAudioFocus()
    {
        if (FatApp.gGameRequestedAudioFocus)
        {
            requestAudioFocus();
        }
        else
        {
            abandonAudioFocus();
        }
    }

    public void requestAudioFocus()
    {
        // Music is allowed only when the request is granted; a refused request leaves the engine's
        // music flag as it was.
        int result = audioManager().requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
        {
            Gateway.inputMusicAllowed(true);
        }
    }

    public void abandonAudioFocus()
    {
        audioManager().abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange)
    {
        // Any loss, even a transient one, stops the music until focus comes back.
        Gateway.inputMusicAllowed(focusChange == AudioManager.AUDIOFOCUS_GAIN);
    }
}
