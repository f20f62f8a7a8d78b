/*
 * Tests music playback in the launched game through both the MediaPlayer path and the OpenSL queue
 * path, using the reflection helpers and call log from SoundJobTest. Tests run in name order
 * because only the first, the audio-focus test, pauses and resumes the activity. Each other test
 * builds a music interface with music(), which resumes audio and waits until audio is ready. It
 * then builds players reflectively, checks the pool's MediaPlayers or the logged native calls, and
 * closes with release(), which waits for readiness again.
 */
package com.welletec.android.library;

import static com.welletec.android.library.SoundJobTest.call;
import static com.welletec.android.library.SoundJobTest.field;
import static com.welletec.android.library.SoundJobTest.log;
import static com.welletec.android.library.SoundJobTest.make;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.*;

import com.welletec.android.library.audiostub.IMusicPool;
import com.welletec.android.library.audiostub.ResourceManager;
import com.welletec.android.library.opensl.BufferingMusicQueuePlayer;
import com.welletec.engine.Engine;

import org.junit.*;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.List;

// Only the first test (it launches) pauses the activity.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class MusicJobTest {
	static final String TRACK = "fatapptrunk-jni-lib.txt";
	static final String QI = "OpenSLMusicPool.QueueInterface.";
	static final String[] FILES = {"a", "b", "c"};

	static Object music(boolean openSL, int... limits) throws Exception {
		SoundJobTest.resumeAudio();
		Engine.clear();
		// Every track the shadow player opens reports a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Assigning both flags picks MediaPlayer playback when false and the OpenSL pool and queue
		// when true.
		ResourceManager.gEnableOpenSLMusic = ResourceManager.gEnableOpenSLMusicQueue = openSL;
		// An int[] passed to the varargs make becomes one argument, so the chosen constructor is
		// one taking a single parameter.
		Object mi = make(FatApp.getMusicInterfaceClass(), limits);
		GameLaunch.runUntil(() -> FatApp.gAppState.mAudioReady);
		return mi;
	}

	static MediaPlayer mediaPlayer(int playbackID) {
		// Playback IDs start at 1, so ID 1 is the player in slot 0 of the pool.
		return (MediaPlayer) field(((Object[]) field(MusicInterface.gMusicPool, "m_Players"))[playbackID - 1], "mMP");
	}

	static void release(Object musicInterface) throws Exception {
		call(musicInterface, "release");
		GameLaunch.runUntil(() -> FatApp.gAppState.mAudioReady);
	}

	@Test
	public void audioFocusFollowsTheGameAndTheActivity() throws Exception {
		SoundJobTest.resumeAudio();
		Engine.clear();
		ShadowAudioManager am = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AudioManager.class));
		call(FatApp.class, "requestAudioFocus", true);
		GameLaunch.idle();
		ShadowAudioManager.AudioFocusRequest request = am.getLastAudioFocusRequest();
		assertEquals(AudioManager.STREAM_MUSIC, request.streamType);
		// A transient loss and a regain give false and then true after the first grant.
		request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertEquals(List.of("(true)", "(false)", "(true)"), log("Gateway.inputMusicAllowed"));
		// Pausing the activity abandons focus with the very listener of the last request.
		GameLaunch.controller.pause();
		assertSame(request.listener, am.getLastAbandonedAudioFocusListener());
		GameLaunch.controller.resume();
		assertNotSame(request, am.getLastAudioFocusRequest());
		// After the game stops asking for focus, a pause and resume makes no new request.
		call(FatApp.class, "requestAudioFocus", false);
		GameLaunch.idle();
		request = am.getLastAudioFocusRequest();
		GameLaunch.controller.pause().resume();
		assertSame(request, am.getLastAudioFocusRequest());
		assertEquals(4, Engine.count("Gateway.inputMusicAllowed"));
	}

	@Test
	public void musicPlaysAnAssetTrackToCompletion() throws Exception {
		Object mi = music(false, 2, 2);
		MusicPlayer music = make(FatApp.getMusicPlayerClass(), TRACK, 7L);
		music.setVolume(.5f);
		music.play();
		MediaPlayer mp = mediaPlayer(1);
		assertTrue(mp.isPlaying());
		assertEquals(.5f, shadowOf(mp).getLeftVolume(), 0);
		// Times are in seconds, so 0.25 is 250 ms of the 1000 ms track.
		music.setTime(.25);
		GameLaunch.idle();
		assertEquals(.25, music.getTime(), 1e-6);
		music.pause();
		assertFalse(mp.isPlaying());
		music.play();
		// From 250 ms, 800 ms of playback passes the track's 1000 ms end.
		GameLaunch.idleFor(Duration.ofMillis(800));
		assertEquals(List.of(), log("MusicPlayer.onPlaybackComplete")); // told on the render thread
		SoundJobTest.resumeAudio(); // draws a frame
		assertEquals(List.of("(7)"), log("MusicPlayer.onPlaybackComplete"));
		// After completion the time is back at 0.
		assertEquals(0, music.getTime(), 0);
		music.release();
		release(mi);
	}

	@Test
	public void musicStopsRestartsAndFailsCleanly() throws Exception {
		Object mi = music(false, 2, 2);
		MusicPlayer music = make(FatApp.getMusicPlayerClass(), TRACK, 8L);
		music.play();
		MediaPlayer mp = mediaPlayer(1);
		((IMusicPool) MusicInterface.gMusicPool).stop(1);
		assertFalse(mp.isPlaying());
		music.stop();
		music.setTime(.25);
		music.play();
		GameLaunch.idle();
		assertEquals(.25, music.getTime(), 1e-6);
		music.release();
		ShadowMediaPlayer.setMediaInfoProvider(source -> null); // a track the device cannot read
		music = make(FatApp.getMusicPlayerClass(), TRACK, 9L);
		assertNull(mediaPlayer(1)); // its slot gave the player back
		((IMusicPool) MusicInterface.gMusicPool).wait_for_prepare(1);
		music.play();
		music.release();
		release(mi);
	}

	@Test
	public void staleListenersAndOutOfRangeStageRules() throws Exception {
		Object mi = music(true, 3, 3);
		Object pool = MusicInterface.gMusicPool;
		MusicPlayer music = make(FatApp.getMusicPlayerClass(), "a", 5L);
		music.play();
		// Each prepare logs a token as its second argument; the stop and replay prepare a new one,
		// which makes the first stale.
		Object first = Engine.last("OpenSLMusicPool.prepare")[1];
		music.stop();
		music.play();
		Object second = Engine.last("OpenSLMusicPool.prepare")[1];
		call(pool, "playbackComplete", first, 1);
		call(pool, "playbackComplete", second, 1);
		call(pool, "playbackComplete", second, 2);
		music.play();
		music.release();
		call(pool, "playbackComplete", Engine.last("OpenSLMusicPool.prepare")[1], 3);
		// Out of the four completions sent, only one reaches the player with its handle 5; the
		// stale token and the completion after release give nothing.
		assertEquals(List.of("(5)"), log("MusicPlayer.onPlaybackComplete"));
		MusicQueuePlayer plain = new MusicQueuePlayer();
		plain.prepare(FILES, 1f, 7);
		// Stage 7 is past the three files, so the last index, 2, is chosen.
		assertEquals(2, plain.mChosenStage);
		release(mi);
	}

	@Test
	public void theBufferingQueueFollowsTheEngine() throws Exception {
		Object mi = music(true, 2, 3);
		BufferingMusicQueuePlayer q = make(FatApp.getMusicQueuePlayerClass());
		q.prepare(FILES, 1f, 7);
		Object old = Engine.last(QI + "prepare")[1];
		// A negative stage is also taken to the last index, 2.
		q.prepare(FILES, 1f, -1);
		assertEquals(2, Engine.last(QI + "prepare")[0]);
		q.prepare(FILES, .5f, 0);
		q.play();
		Object[] prepared = Engine.last(QI + "prepare");
		assertEquals(0, prepared[0]);
		// With the current token the queue goes on to 1, then 2, then stays on the last stage; the
		// old token restarts at 0.
		for (int stage : new int[] {1, 2, 2}) assertEquals(stage, call(field(q, "mQueue"), "chooseNext", prepared[1]));
		assertEquals(0, call(field(q, "mQueue"), "chooseNext", old));
		Engine.clear();
		q.setVolume(.25f);
		q.pause();
		q.release();
		// Release pauses nothing more but frees the native queue first and then unloads each file,
		// in this order.
		assertEquals(List.of("setVolume(0.25)", "pause()", "nativeRelease()", "unload(7)", "unload(8)", "unload(9)"), log(QI));
		release(mi);
	}

	@Test
	public void theMusicQueueMovesOnAtEachCompletion() throws Exception {
		Object mi = music(false, 2, 3);
		MusicQueuePlayer q = make(FatApp.getMusicQueuePlayerClass());
		// Three tracks starting at stage 1: after one completion the last track plays and loops,
		// and no next ID is left.
		q.prepare(new String[] {TRACK, TRACK, TRACK}, .5f, 1);
		q.play();
		MediaPlayer current = mediaPlayer(q.mCurrentPlaybackID);
		assertTrue(current.isPlaying());
		assertFalse(current.isLooping());
		// 1000 ms covers the first track's length; the completion is handled on the frame drawn by
		// resumeAudio.
		GameLaunch.idleFor(Duration.ofMillis(1000));
		SoundJobTest.resumeAudio(); // draws a frame
		MediaPlayer last = mediaPlayer(q.mCurrentPlaybackID);
		assertTrue(last.isPlaying());
		assertTrue(last.isLooping());
		assertEquals(0, q.mNextPlaybackID);
		q.release();
		release(mi);
	}
}
