/*
 * Drives VideoPlayer against Robolectric's MediaPlayer shadow and engine shadows for the video
 * surface and texture. A create listener records each player the driver creates and, when armed,
 * signals held and blocks on gate, freezing the driver mid-creation while other threads call into
 * VideoPlayer. holdingDriver arms and waits for that freeze, waiting starts a thread and waits
 * until it blocks, and gate opens the latch and joins the threads, so within one freeze they are
 * used in that order.
 */
package com.welletec.android.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.welletec.engine.ShadowVideoMediaPlayer;
import com.welletec.engine.ShadowVideoSurfaceTexture;
import com.welletec.fatapptrunk.Lifecycle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * Every player created, in creation order; thread-safe because creation can happen off the
     * test thread.
     */
    private final List<MediaPlayer> players = new CopyOnWriteArrayList<>();
    /**
     * Set by holdingDriver; the listener's compareAndSet consumes it, so only the next creation is
     * held.
     */
    private final AtomicBoolean armed = new AtomicBoolean();
    /**
     * Released once by the held creation, telling holdingDriver that the driver is now blocked.
     */
    private final Semaphore held = new Semaphore(0);
    /**
     * Replaced for each freeze; volatile because the held creation reads it on another thread.
     */
    private volatile CountDownLatch gate;

    @Before
    public void setUp() {
        GameLaunch.launch();
        // The driver creates players; an armed creation waits at the gate (a slow device player).
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(player);
            if (armed.compareAndSet(true, false)) {
                held.release();
                try {
                    gate.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        });
    }

    @Test
    public void playsACachedVideoIntoTheGameTexture() throws Exception {
        File file = cachedVideo("intro.mp4");
        CRC32 crc = new CRC32();
        crc.update(Files.readAllBytes(file.toPath()));
        assertTrue(VideoPlayer.CanPlayVideo("intro.mp4"));
        assertTrue(VideoPlayer.CanPlayVideoWithCRC("intro.mp4", (int) crc.getValue()));
        // Flipping the lowest bit gives a CRC that cannot match the file, so this check must fail.
        assertFalse(VideoPlayer.CanPlayVideoWithCRC("intro.mp4", (int) crc.getValue() ^ 1));
        assertFalse(VideoPlayer.CanPlayVideo("unknown.mp4"));

        VideoPlayer video = new VideoPlayer();
        video.CreateSurface(7);
        SurfaceTexture texture = ReflectionHelpers.getField(video, "mTexture");
        Surface surface = ReflectionHelpers.getField(video, "mSurface");
        // An identifier with no cached file creates no player.
        video.PlayVideo("unknown.mp4");
        assertTrue(players.isEmpty());

        video.PlayVideo("intro.mp4");
        MediaPlayer first = players.get(0);
        assertEquals(Uri.fromFile(file), shadowOf(first).getSourceUri());
        assertSame(surface, ((ShadowVideoMediaPlayer) shadowOf(first)).getVideoSurface());
        GameLaunch.idleFor(Duration.ofMillis(300));
        assertEquals(State.STARTED, shadowOf(first).getState());
        // No frame has been queued yet, so RenderUpdate returns null; once a frame is queued it
        // returns the texture transform.
        assertNull(video.RenderUpdate());
        ((ShadowVideoSurfaceTexture) Shadow.extract(texture)).queueFrame();
        GameLaunch.idle();
        assertArrayEquals(ShadowVideoSurfaceTexture.FRAME_TRANSFORM, video.RenderUpdate(), 0f);

        // Stopping the activity ends the first player; restarting creates a second player that
        // resumes at the saved position.
        int position = first.getCurrentPosition();
        GameLaunch.controller.pause().stop();
        assertEquals(State.END, shadowOf(first).getState());
        GameLaunch.controller.restart().resume();
        GameLaunch.idle();
        MediaPlayer second = players.get(1);
        assertEquals(State.STARTED, shadowOf(second).getState());
        assertEquals(position, second.getCurrentPosition());
        assertFalse(video.IsComplete());
        // Cached videos are registered as 1000 ms long, so another second of simulated time
        // completes playback.
        GameLaunch.idleFor(Duration.ofMillis(1000));
        assertTrue(video.IsComplete());

        video.Release();
        assertEquals(State.END, shadowOf(second).getState());
        assertFalse(surface.isValid());
        assertTrue(texture.isReleased());
        assertNull(video.RenderUpdate());
        assertEquals(2, players.size());
    }

    @Test
    public void packetsHandOverToTheDriver() throws Exception {
        // Only b's URI is needed to identify the last player; a.mp4 just has to exist in the
        // cache.
        Uri b = Uri.fromFile(cachedVideo("b.mp4"));
        cachedVideo("a.mp4");
        VideoPlayer video = new VideoPlayer();
        video.CreateSurface(1);

        // Newest request wins: requests made while the driver is busy collapse into the last one.
        Thread driver = holdingDriver(() -> video.PlayVideo("a.mp4"));
        // While the driver is held creating a's player, stop, start and StopVideo pile up; only
        // the last one takes effect, so the one player ends and the video counts as complete.
        video.onStop();
        video.onStart();
        video.StopVideo();
        gate(driver);
        assertEquals(1, players.size());
        assertEquals(State.END, shadowOf(players.get(0)).getState());
        assertTrue(video.IsComplete());

        // A reset (a new video) pending under later readiness changes still starts it from 0.
        video.PlayVideo("a.mp4");
        GameLaunch.idleFor(Duration.ofMillis(200));
        // This time a stop/start toggle holds the driver; the b request then blocks behind it, and
        // one more toggle follows before the gate opens.
        driver = holdingDriver(() -> { video.onStop(); video.onStart(); });
        Thread play = waiting(() -> video.PlayVideo("b.mp4"));
        video.onStop();
        video.onStart();
        gate(driver, play);
        GameLaunch.idle();
        // The fourth player created must be b's, started from position 0 despite the readiness
        // changes around it.
        MediaPlayer last = players.get(3);
        assertEquals(b, shadowOf(last).getSourceUri());
        assertEquals(State.STARTED, shadowOf(last).getState());
        assertEquals(0, last.getCurrentPosition());

        // Releasing the surface waits until the driver has let go of the player.
        Surface surface = ReflectionHelpers.getField(video, "mSurface");
        driver = holdingDriver(() -> video.PlayVideo("a.mp4"));
        // ReleaseSurface runs on its own thread and blocks while the driver holds the player, so
        // the surface stays valid until the gate opens.
        Thread release = waiting(video::ReleaseSurface);
        assertTrue(surface.isValid());
        gate(driver, release);
        assertEquals(State.END, shadowOf(players.get(4)).getState());
        assertFalse(surface.isValid());
        assertEquals(5, players.size());
    }

    /**
     * Writes 1500 bytes seeded from the identifier's hash, so a name always gives the same content
     * and CRC, under the _crossPromo_ prefix where CanPlayVideo finds it here.
     */
    private static File cachedVideo(String identifier) throws Exception {
        File file = new File(Lifecycle.gApplicationContext.getCacheDir(), "_crossPromo_" + identifier);
        byte[] data = new byte[1500];
        new Random(identifier.hashCode()).nextBytes(data);
        Files.write(file.toPath(), data);
        // The device decodes it as a 1 s video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Lifecycle.gApplicationContext, Uri.fromFile(file)), new MediaInfo(1000, 0));
        return file;
    }

    /**
     * Arms the listener with a fresh gate, runs action on a new thread and waits up to 10 s for it
     * to reach the held creation, failing otherwise.
     */
    private Thread holdingDriver(Runnable action) throws InterruptedException {
        gate = new CountDownLatch(1);
        armed.set(true);
        Thread thread = new Thread(action);
        thread.start();
        assertTrue(held.tryAcquire(10, TimeUnit.SECONDS));
        return thread;
    }

    /**
     * Returns once the new thread is in WAITING state, meaning parked or waiting, or has already
     * finished.
     */
    private static Thread waiting(Runnable action) {
        Thread thread = new Thread(action);
        thread.start();
        GameLaunch.runUntil(() -> thread.getState() == Thread.State.WAITING || !thread.isAlive());
        return thread;
    }

    /**
     * Opens the current gate, then joins each thread for up to 10 s and fails if any is still
     * alive.
     */
    private void gate(Thread... threads) throws InterruptedException {
        gate.countDown();
        for (Thread thread : threads) {
            thread.join(10000);
            assertFalse(thread.isAlive());
        }
    }
}
