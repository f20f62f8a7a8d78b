/*
 * Plays a video into an OpenGL texture, looking for the file first in the cache directory and then
 * among bundled raw resources. Callers and activity lifecycle callbacks record their request in
 * the newest packet under mEventMonitor. A thread that finds no pending packet publishes its own
 * and then runs ConsumePacket outside that lock. ConsumePacket applies packets to the Driver until
 * the newest one matches what it applied. The Driver owns the MediaPlayer, keeps the playback
 * position across activity stops and tracks completion. The render thread polls RenderUpdate for
 * new frames.
 */
package com.welletec.android.library;

import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.welletec.fatapptrunk.Lifecycle;
import com.welletec.fatapptrunk.lifecycle.DefaultLifecycleActor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class VideoPlayer extends DefaultLifecycleActor
                         implements SurfaceTexture.OnFrameAvailableListener
{
    /**
     * Checks only that a cached file or bundled resource exists, not its content.
     */
    public static boolean CanPlayVideo(String identifier)
    {
        return getPrioritisedURI(identifier) != null;
    }

    /**
     * Streams the file chosen by getPrioritisedURI through CRC32 in 1 KB chunks and compares the
     * result with requiredCRC. A missing source, a null stream or any read failure yields false.
     */
    public static boolean CanPlayVideoWithCRC(String identifier, int requiredCRC)
    {
        boolean result = false;

        Uri uri = getPrioritisedURI(identifier);

        if (uri != null)
        {
            try
            {
                InputStream inputStream = Lifecycle.gApplicationContext.getContentResolver().openInputStream(uri);

                if (inputStream != null)
                {
                    try
                    {
                        byte[] buffer = new byte[1024];
                        CRC32 crc32 = new CRC32();

                        int length;
                        // read returns -1 only at end of stream, so zero-length reads keep the
                        // loop going and the length > 0 guard skips them.
                        do
                        {
                            length = inputStream.read(buffer);

                            if (length > 0)
                            {
                                crc32.update(buffer, 0, length);
                            }
                        }
                        while (length >= 0);

                        // CRC32 gives an unsigned 32-bit value in a long, and the cast keeps its
                        // low 32 bits; a checksum of 0xFFFFFFFF therefore matches a requiredCRC of
                        // -1.
                        int actualCRC = (int)crc32.getValue();

                        result = (requiredCRC == actualCRC);
                    }
                    finally
                    {
                        inputStream.close();
                    }
                }
            }
            catch (IOException exception)
            {
                result = false;
                exception.printStackTrace();
            }
        }

        return result;
    }

    public VideoPlayer()
    {
        // Receive the activity's onStart() and onStop() callbacks.
        Lifecycle.gActors.addActor(this);
    }

    // Hands acknowledged packets to the driver until no newer packet is pending.
    private void ConsumePacket()
    {
        // mDriverMonitor lets only one thread drive the Driver at a time. Driver calls run without
        // mEventMonitor held, so producers are not blocked while a MediaPlayer is being set up.
        // The lock order is mDriverMonitor, then mEventMonitor.
        synchronized (this.mDriverMonitor)
        {
            while (true)
            {
                final int state = this.mAcknowledgedInputPacket.mState;
                final Uri uri = this.mAcknowledgedInputPacket.mUri;
                final boolean reset = this.mAcknowledgedInputPacket.mReset;

                if (state == InputPacket.NOT_READY)
                {
                    this.mDriver.NotReady(reset);
                }
                else if (state == InputPacket.READY)
                {
                    // A READY packet with no URI means stop.
                    if (uri == null)
                    {
                        this.mDriver.Stop();
                    }
                    else
                    {
                        this.mDriver.Play(this.mSurface, uri, reset);
                    }
                }

                synchronized (this.mEventMonitor)
                {
                    // If we have an unhandled packet then copy it to the acknowledged slot.
                    if (state != this.mNewestInputPacket.mState
                    ||  uri != this.mNewestInputPacket.mUri
                    ||  this.mNewestInputPacket.mReset)
                    {
                        this.mAcknowledgedInputPacket.mState = this.mNewestInputPacket.mState;
                        this.mAcknowledgedInputPacket.mUri = this.mNewestInputPacket.mUri;
                        this.mAcknowledgedInputPacket.mReset = this.mNewestInputPacket.mReset;

                        // The newest reset has now been acknowledged.
                        this.mNewestInputPacket.mReset = false;
                    }
                    else
                    {
                        // An UNSPECIFIED acknowledged slot means no consumer is running, so the
                        // next OfferPacket publishes directly and its caller takes over
                        // consumption.
                        this.mAcknowledgedInputPacket.mState = InputPacket.UNSPECIFIED;
                        this.mAcknowledgedInputPacket.mUri = null;
                        this.mAcknowledgedInputPacket.mReset = false;

                        // Wake anyone waiting in OfferPacket() for the packet to be cleared.
                        if (this.mWaiting > 0)
                        {
                            this.mEventMonitor.notifyAll();
                        }

                        // The whole packet has now been consumed.
                        break;
                    }
                }
            }
        }
    }

    // Caller holds mEventMonitor.
    // Returns false when the caller must call ConsumePacket() itself.
    private boolean OfferPacket(int state, Uri uri, boolean reset, boolean partialReset)
    {
        // Only gather resets, never discard them until they are consumed.
        reset |= this.mNewestInputPacket.mReset;

        // The newest packet always records the latest request, even when it can't be published
        // yet; the running consumer sees it on its next pass.
        this.mNewestInputPacket.mState = state;
        this.mNewestInputPacket.mUri = uri;

        // If no packet is pending, then it is safe to just publish the state.
        if (this.mAcknowledgedInputPacket.mState == InputPacket.UNSPECIFIED)
        {
            // The reset moves into the acknowledged slot so it is applied exactly once.
            this.mNewestInputPacket.mReset = false;

            this.mAcknowledgedInputPacket.mState = state;
            this.mAcknowledgedInputPacket.mUri = uri;
            this.mAcknowledgedInputPacket.mReset = reset;

            return false;
        }

        // While another thread is consuming, the gathered reset stays here until ConsumePacket
        // copies it across.
        this.mNewestInputPacket.mReset = reset;

        // Optionally block until the pending packet has been consumed.
        if (partialReset)
        {
            // mWaiting tells ConsumePacket that some thread needs notifyAll when the slot clears.
            this.mWaiting++;

            while (this.mAcknowledgedInputPacket.mState != InputPacket.UNSPECIFIED)
            {
                try
                {
                    // Wakes may be spurious, so the condition is checked again.
                    this.mEventMonitor.wait();
                }
                catch (InterruptedException ignored)
                {
                }
            }

            this.mWaiting--;
        }

        // True means another thread's ConsumePacket applies this packet. After a blocking wait it
        // has already done so, because the consumer clears the slot only once the newest packet
        // matches what it applied.
        return true;
    }

    private boolean OfferPacketWithReadiness(boolean ready, boolean partialReset)
    {
        // A readiness change keeps the current URI and never asks for a reset.
        return OfferPacket(ready ? InputPacket.READY : InputPacket.NOT_READY, this.mNewestInputPacket.mUri, false, partialReset);
    }

    private boolean OfferPacketWithUri(Uri uri, boolean partialReset)
    {
        // Any non-null URI asks for a reset, so asking for the same video again restarts it from
        // the beginning; a null URI (stop) does not.
        return OfferPacket(this.mNewestInputPacket.mState, uri, (uri != null), partialReset);
    }

    private static Uri getBundleURI(String identifier)
    {
        // The text after the last '.' is dropped; an identifier with no '.' is kept whole.
        final int startDelimiterIndex = identifier.lastIndexOf('.');
        final String identifierWithoutSuffix = startDelimiterIndex < 0 ? identifier : identifier.substring(0, startDelimiterIndex);
        // For example "intro.mp4" becomes "EmbeddedRemoteData_intro", which is looked up below as
        // "embeddedremotedata_intro".
        final String resourceName = "EmbeddedRemoteData_" + identifierWithoutSuffix;

        final Resources resources = Lifecycle.gApplicationContext.getResources();
        // getIdentifier returns 0 when no raw resource has that name.
        final int rid = resources.getIdentifier(resourceName.toLowerCase(), "raw", Lifecycle.gApplicationContext.getPackageName());

        if (rid != 0)
        {
            return Uri.parse("android.resource://" + Lifecycle.gApplicationContext.getPackageName() + "/raw/" + rid);
        }

        return null;
    }

    private static Uri getCacheURI(String identifier)
    {
        // The cache name keeps the whole identifier, suffix included: "intro.mp4" maps to
        // <cacheDir>/_crossPromo_intro.mp4.
        final String filePathNoScheme = Lifecycle.gApplicationContext.getCacheDir().getAbsolutePath() + "/_crossPromo_" + identifier;
        final File file = new File(filePathNoScheme);

        if (file.exists() && file.isFile())
        {
            return Uri.fromFile(file);
        }

        return null;
    }

    private static Uri getPrioritisedURI(String identifier)
    {
        // A cached file takes precedence over a bundled resource. The result is null when neither
        // exists.
        Uri uri = getCacheURI(identifier);

        if (uri != null)
        {
            return uri;
        }

        return getBundleURI(identifier);
    }

    // Wraps the given GL texture in a surface for the player to render into.
    public void CreateSurface(int textureName)
    {
        SurfaceTexture texture = new SurfaceTexture(textureName);
        Surface surface = new Surface(texture);

        // The listener is set before the surface is published, so no frame arrives unobserved.
        texture.setOnFrameAvailableListener(this);

        synchronized (this.mEventMonitor)
        {
            this.mTexture = texture;
            this.mSurface = surface;

            // Before the activity has started, only the surface is stored, and onStart offers
            // READY later. Otherwise readiness becomes READY, and this thread consumes if no other
            // thread is consuming.
            if (!this.mActivityStarted || OfferPacketWithReadiness(true, false))
            {
                return;
            }
        }

        ConsumePacket();
    }

    public boolean IsComplete()
    {
        // This is true once playback has finished, or after a stop, until a reset restarts
        // playback.
        return this.mDriver.IsComplete();
    }

    public void PlayVideo(String identifier)
    {
        // An unknown identifier gives a null URI, and the request then acts as a stop.
        Uri uri = getPrioritisedURI(identifier);

        synchronized (this.mEventMonitor)
        {
            // partialReset is true, so this waits while another thread is consuming. Either way
            // the request has been applied to the Driver by the time PlayVideo returns.
            if (OfferPacketWithUri(uri, true))
            {
                return;
            }
        }

        ConsumePacket();
    }

    public void Release()
    {
        // Stopping first means the Driver is no longer playing when the surface is withdrawn.
        StopVideo();
        ReleaseSurface();
    }

    public void ReleaseSurface()
    {
        // This is checked outside the lock and returns early when no surface exists.
        if (this.mSurface == null)
        {
            return;
        }

        SurfaceTexture texture = this.mTexture;
        Surface surface = this.mSurface;
        boolean mustConsume;

        synchronized (this.mEventMonitor)
        {
            this.mTexture = null;
            this.mSurface = null;
            this.mFrameAvailable = false;

            if (this.mActivityStarted)
            {
                // A blocking NOT_READY makes the Driver release the player that renders into this
                // surface before the surface is released below. When the activity is stopped,
                // onStop has already offered NOT_READY.
                mustConsume = !OfferPacketWithReadiness(false, true);
            }
            else
            {
                mustConsume = false;
            }
        }

        this.mFrameAvailableCopy = false;

        if (mustConsume)
        {
            ConsumePacket();
        }

        // Released only after the Driver has stopped using them.
        surface.release();
        texture.release();
    }

    public float[] RenderUpdate()
    {
        SurfaceTexture texture = this.mTexture;

        if (texture == null)
        {
            // Surface not yet available or already released.
            return null;
        }

        // mFrameAvailable is only cleared when the surface is released. So once the first frame is
        // seen, this copy lets later calls skip the lock and update on every call.
        if (!this.mFrameAvailableCopy)
        {
            synchronized (this.mEventMonitor)
            {
                if (!this.mFrameAvailable)
                {
                    return null;
                }

                this.mFrameAvailableCopy = true;
            }
        }

        // updateTexImage must run on the thread whose GL context owns the texture.
        texture.updateTexImage();
        texture.getTransformMatrix(this.mTransformMatrix);
        // The same array is returned and overwritten on every call.
        return this.mTransformMatrix;
    }

    public void StopVideo()
    {
        synchronized (this.mEventMonitor)
        {
            // Nothing to do when no video is requested, which includes a request for a video that
            // wasn't found.
            if (this.mNewestInputPacket.mUri == null)
            {
                return;
            }

            // This does not block, unlike PlayVideo and ReleaseSurface.
            if (OfferPacketWithUri(null, false))
            {
                return;
            }
        }

        ConsumePacket();
    }

    @Override // SurfaceTexture.OnFrameAvailableListener
    public void onFrameAvailable(SurfaceTexture surfaceTexture)
    {
        synchronized (this.mEventMonitor)
        {
            // Once the surface is released, frames from the old texture are ignored.
            if (this.mTexture == null)
            {
                // Surface now released.
                return;
            }

            this.mFrameAvailable = true;
        }
    }

    @Override // DefaultLifecycleActor
    public void onStart()
    {
        synchronized (this.mEventMonitor)
        {
            // A repeated start is ignored.
            if (this.mActivityStarted)
            {
                return;
            }

            this.mActivityStarted = true;

            if (this.mSurface == null)
            {
                // No point offering a packet until we have a surface.
                // The surface will offer a packet when created.
                return;
            }

            // With a surface present, READY lets the Driver rebuild the player and resume.
            if (OfferPacketWithReadiness(true, false))
            {
                return;
            }
        }

        ConsumePacket();
    }

    @Override // DefaultLifecycleActor
    public void onStop()
    {
        synchronized (this.mEventMonitor)
        {
            // A repeated stop is ignored.
            if (!this.mActivityStarted)
            {
                return;
            }

            this.mActivityStarted = false;

            if (this.mSurface == null)
            {
                // No point offering a packet without a surface.
                return;
            }

            // NOT_READY makes the Driver release its player and save the position to resume from.
            if (OfferPacketWithReadiness(false, false))
            {
                return;
            }
        }

        ConsumePacket();
    }

    /**
     * Holds at most one MediaPlayer. Every listener ignores players that are no longer current, so
     * callbacks from a replaced player change nothing. The player is released outside
     * mPlayerMonitor.
     */
    private static class Driver implements MediaPlayer.OnErrorListener,
                                           MediaPlayer.OnPreparedListener,
                                           MediaPlayer.OnSeekCompleteListener,
                                           MediaPlayer.OnCompletionListener
    {
        private static final int RELEASED = 0;
        private static final int ALLOCATED = 1;
        private static final int PREPARING = 2;
        private static final int SEEKING = 3;
        private static final int STARTED = 4;
        private static final int BYPASSED = 5;
        private static final int ERROR = 6;

        private final Object mPlayerMonitor = new Object();
        private boolean mComplete;
        private MediaPlayer mPlayer;
        private int mSeekPosition;
        private int mState;

        boolean IsComplete()
        {
            boolean result;

            synchronized (this.mPlayerMonitor)
            {
                result = this.mComplete;
            }

            return result;
        }

        void NotReady(boolean reset)
        {
            MediaPlayer player;

            synchronized (this.mPlayerMonitor)
            {
                player = this.mPlayer;

                this.mPlayer = null;

                // On a reset, resuming is cancelled and the completion flag is cleared.
                if (reset)
                {
                    this.mSeekPosition = 0;
                    this.mComplete = false;
                }
                else if (this.mState == STARTED)
                {
                    if (!this.mComplete)
                    {
                        // Remember the position to resume from.
                        this.mSeekPosition = player.getCurrentPosition();
                    }
                }

                this.mState = RELEASED;
            }

            if (player != null)
            {
                player.release();
            }
        }

        void Play(Surface surface, Uri uri, boolean reset)
        {
            MediaPlayer player;
            boolean error = false;

            synchronized (this.mPlayerMonitor)
            {
                player = this.mPlayer;

                // Discard any old player.
                this.mPlayer = null;

                if (reset)
                {
                    this.mSeekPosition = 0;
                    this.mComplete = false;
                }

                this.mState = RELEASED;
            }

            // The old player is released before the new one is created, outside the lock.
            if (player != null)
            {
                player.release();
            }

            player = new MediaPlayer();

            synchronized (this.mPlayerMonitor)
            {
                this.mPlayer = player;

                // mComplete is true here only when no reset was asked, for example after the video
                // ended and the activity restarted. The player is kept but never prepared, so
                // nothing plays until a reset.
                if (this.mComplete)
                {
                    // Already complete, so the new player is not prepared.
                    this.mState = BYPASSED;
                    return;
                }

                this.mState = ALLOCATED;
                this.mComplete = false;
            }

            player.setOnErrorListener(this);
            player.setOnPreparedListener(this);
            player.setOnSeekCompleteListener(this);
            player.setOnCompletionListener(this);

            try
            {
                // Devices before Lollipop use the older stream type instead of AudioAttributes.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                {
                    this.mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                }
                else
                {
                    final AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                    this.mPlayer.setAudioAttributes(attributes);
                }

                this.mPlayer.setSurface(surface);
                this.mPlayer.setDataSource(Lifecycle.gApplicationContext, uri);

                synchronized (this.mPlayerMonitor)
                {
                    // The state moves to PREPARING only if onError hasn't already set ERROR.
                    if (this.mState == ALLOCATED)
                    {
                        this.mState = PREPARING;
                    }
                }

                // Triggers onPrepared() when ready.
                this.mPlayer.prepareAsync();
            }
            catch (RuntimeException exception)
            {
                Log.e("VideoPlayer", exception.toString());
                error = true;
            }
            catch (IOException exception)
            {
                Log.e("VideoPlayer", exception.toString());
                error = true;
            }

            // A failure in setup or in prepareAsync leaves the player unprepared.
            if (error)
            {
                synchronized (this.mPlayerMonitor)
                {
                    // Flag the error unless the state has already moved on.
                    if (this.mState == ALLOCATED || this.mState == PREPARING)
                    {
                        this.mState = ERROR;
                    }
                }
            }
        }

        void Stop()
        {
            MediaPlayer player;

            synchronized (this.mPlayerMonitor)
            {
                player = this.mPlayer;
                this.mPlayer = null;
                this.mSeekPosition = 0;
                // Marking the video complete makes IsComplete report true, and a later Play
                // without a reset bypasses playback.
                this.mComplete = true;
                this.mState = RELEASED;
            }

            if (player != null)
            {
                player.release();
            }
        }

        @Override // MediaPlayer.OnCompletionListener
        public void onCompletion(MediaPlayer mediaPlayer)
        {
            synchronized (this.mPlayerMonitor)
            {
                if (mediaPlayer != this.mPlayer)
                {
                    return;
                }

                this.mComplete = true;
            }
        }

        @Override // MediaPlayer.OnErrorListener
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
        {
            synchronized (this.mPlayerMonitor)
            {
                if (mediaPlayer != this.mPlayer)
                {
                    // Returning false for a stale player leaves handling to MediaPlayer's default
                    // behaviour.
                    return false;
                }

                this.mState = ERROR;
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion.
            return true;
        }

        @Override // MediaPlayer.OnPreparedListener
        public void onPrepared(MediaPlayer mediaPlayer)
        {
            synchronized (this.mPlayerMonitor)
            {
                if (mediaPlayer != this.mPlayer)
                {
                    return;
                }

                // If we seek then it will callback onSeekComplete() when the position
                // changes.
                if (this.mSeekPosition > 0)
                {
                    // Resumes at the position NotReady saved.
                    mediaPlayer.seekTo(this.mSeekPosition);

                    this.mState = Driver.SEEKING;
                }
                else
                {
                    mediaPlayer.start();

                    this.mState = Driver.STARTED;
                }
            }
        }

        @Override // MediaPlayer.OnSeekCompleteListener
        public void onSeekComplete(MediaPlayer mediaPlayer)
        {
            synchronized (this.mPlayerMonitor)
            {
                if (mediaPlayer != this.mPlayer)
                {
                    return;
                }

                // A player that was stopped or failed while seeking is not started.
                if (this.mState == Driver.SEEKING)
                {
                    mediaPlayer.start();

                    this.mState = Driver.STARTED;
                }
            }
        }
    }

    /**
     * State, URI and reset flag for one request. Two instances hold the newest request and the one
     * being applied.
     */
    private static class InputPacket
    {
        static final int UNSPECIFIED = 0;
        static final int NOT_READY = 1;
        static final int READY = 2;

        int mState;
        Uri mUri;
        boolean mReset;

        InputPacket(int state)
        {
            this.mState = state;
        }
    }

    private final Object mEventMonitor = new Object();
    /**
     * The newest packet starts NOT_READY until a surface exists and the activity has started.
     */
    private final InputPacket mNewestInputPacket = new InputPacket(InputPacket.NOT_READY);
    /**
     * UNSPECIFIED in the acknowledged slot means no consumer is running.
     */
    private final InputPacket mAcknowledgedInputPacket = new InputPacket(InputPacket.UNSPECIFIED);
    private final Object mDriverMonitor = new Object();
    private final Driver mDriver = new Driver();
    /**
     * The texture, the surface and the frame flags are guarded by mEventMonitor, though some reads
     * happen outside it.
     */
    private SurfaceTexture mTexture;
    private Surface mSurface;
    private float[] mTransformMatrix = new float[16];
    private boolean mFrameAvailable;
    /**
     * The number of threads blocked in OfferPacket waiting for the slot to clear.
     */
    private int mWaiting;
    private boolean mActivityStarted;
    /**
     * The render thread's unlocked copy of mFrameAvailable.
     */
    private boolean mFrameAvailableCopy;
}
