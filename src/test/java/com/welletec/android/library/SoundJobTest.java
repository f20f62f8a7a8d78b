/*
 * Tests sound playback in the launched game through the OpenSL pool and through the AudioTrack
 * substitute, and tests the native monitored resources that audio holds. It also holds the
 * reflection helpers call, make, field and log that MusicJobTest uses. Most tests build a sound
 * interface with sound(), which first resumes audio by drawing a frame and then clears the call
 * log. Tests run in name order so that only the first one pauses the activity.
 */
package com.welletec.android.library;

import static org.junit.Assert.*;

import android.media.AudioTrack;
import android.opengl.GLSurfaceView;

import com.welletec.android.library.audiostub.*;
import com.welletec.android.library.opensl.NativeMonitoredResource;
import com.welletec.engine.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.*;
import java.time.Duration;
import java.util.List;

// Only the first test (it launches) pauses the activity. Substitutes stay: their stalled silence writer keeps its track.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class SoundJobTest {
	static final String NMR = "NativeMonitoredResource.";

	static void resumeAudio() throws Exception {
		// Audio resumes only after a frame is drawn, so a new FrameworkGLRenderer draws one and
		// the looper runs until audio reports resumed.
		GameLaunch.launch();
		((GLSurfaceView.Renderer) make(Class.forName("com.welletec.android.library.viewmanager.FrameworkGLRenderer"))).onDrawFrame(null);
		GameLaunch.runUntil(() -> FatApp.gAudioManager.mAudioResumed);
	}

	static Object call(Object on, String name, Object... args) throws Exception {
		// Takes the first declared method with that name and argument count, so same-count
		// overloads are not told apart; a Class target calls a static method.
		for (Method m : (on instanceof Class ? (Class<?>) on : on.getClass()).getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(on instanceof Class ? null : on, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	@SuppressWarnings("unchecked")
	static <T> T make(Object type, Object... args) throws Exception {
		// Takes the first constructor with a matching parameter count; an int[] passed alone
		// arrives as one argument.
		for (Constructor<?> c : ((Class<?>) type).getDeclaredConstructors()) {
			if (c.getParameterCount() == args.length) {
				c.setAccessible(true);
				return (T) c.newInstance(args);
			}
		}
		throw new NoSuchMethodException();
	}

	static Object field(Object o, String... names) {
		// Follows a chain of fields, so field(a, "x", "y") reads a.x.y.
		for (String n : names) o = ReflectionHelpers.getField(o, n);
		return o;
	}

	static List<String> log(String prefix) {
		// A logged call named OpenSLSoundPool.play and prefix OpenSLSoundPool. give the text
		// play(1, 0.5, 1.5, true).
		return Engine.calls().stream().filter(c -> c.name.startsWith(prefix)).map(c -> c.toString().substring(prefix.length())).toList();
	}

	static SoundInterface sound(boolean openSL, int... limits) throws Exception {
		resumeAudio();
		Engine.clear();
		ResourceManager.gEnableOpenSLSound = openSL;
		SoundInterface si = make(FatApp.getSoundInterfaceClass(), limits);
		// The OpenSL flag is set only while the interface is built and is then reset to true.
		ResourceManager.gEnableOpenSLSound = true;
		return si;
	}

	static SoundDataProxy proxy(int frames) throws Exception {
		// A sound of the given frame count at 22050 Hz.
		return make(SoundDataProxy.class, "snd", false, frames, 22050, 1L, 2L);
	}

	@Test
	public void audioResourcesAreHeldOnlyWhileResumed() throws Exception {
		resumeAudio();
		Engine.clear();
		// A resource that asks for two grabs is marked ready once.
		Object res = call(NativeMonitoredResource.class, "newResource", 77L, 2, true);
		GameLaunch.runUntil(() -> Engine.count(NMR + "nativeReady") == 1);
		assertEquals(2, Engine.count(NMR + "nativeGrab"));
		FatApp.gMainThreadHandler.postFrameUpdate();
		GameLaunch.idle();
		assertEquals(77L, Engine.last(NMR + "nativeUpdateTask")[0]);
		// Pausing drops both grabs, marks it not ready once and clears audio readiness.
		GameLaunch.controller.pause();
		GameLaunch.runUntil(() -> Engine.count(NMR + "nativeDrop") == 2 && !FatApp.gAppState.mAudioReady);
		assertEquals(1, Engine.count(NMR + "nativeNotReady"));
		GameLaunch.controller.resume();
		// Resuming grabs again, giving four grabs in total.
		GameLaunch.runUntil(() -> Engine.count(NMR + "nativeGrab") == 4 && FatApp.gAppState.mAudioReady);
		assertFalse(FatApp.gAudioManager.mAudioResumed); // until a frame is drawn
		resumeAudio();
		assertEquals(2, Engine.count(NMR + "nativeReady"));
		// Destroying releases the resource once and takes the drops to four.
		call(res, "destroy");
		GameLaunch.runUntil(() -> Engine.count(NMR + "nativeRelease") == 1);
		assertEquals(4, Engine.count(NMR + "nativeDrop"));
	}

	@Test
	public void failedSubstitutePlaysGiveNoStream() throws Exception {
		SoundInterface si = sound(false, 1, 1, 1, 22050);
		// Playing an empty buffer slot returns stream 0, which counts as already stopped.
		assertEquals(0, si.mPool.play(0, 1f, 1f, false)); // the buffer slot is empty
		assertTrue(si.mPool.hasStopped(0));
		si.mPool.stop(0);
		GameLaunch.runUntil(() -> FatApp.gAppState.mAudioReady);
	}

	@Test
	public void playerAndBufferIndexRules() throws Exception {
		SoundInterface si = sound(true, 2, 2, 2, 22050);
		// With limits 2, 2, 2 the slots 0 and 3 are refused, so nothing is loaded until slot 1.
		si.bufferData(0, proxy(10));
		si.bufferData(3, proxy(10));
		assertEquals(0, Engine.count("OpenSLSoundPool.load"));
		si.bufferData(1, proxy(10));
		// Index 0 and 3 are out of range and 2 is not loaded yet; each failed play leaves the
		// player free.
		for (int bad : new int[] {0, 2, 3}) {
			int p = si.obtainUnusedPlayer();
			assertFalse(si.play(p, bad));
			assertEquals(SoundInterface.Player.STATE_FREE, si.m_Players[p].mState);
		}
		si.bufferData(2, proxy(10));
		int first = si.obtainUnusedPlayer();
		int second = si.obtainUnusedPlayer(); // an assigned player is not handed out again
		assertNotEquals(first, second);
		assertTrue(si.play(first, 1));
		assertTrue(si.play(second, 2));
		// Both players are taken, so none is left.
		assertEquals(-1, si.obtainUnusedPlayer());
		// Unloading sound 1 stops the track of the player using it, freeing player 0, while player
		// 1 keeps playing.
		si.bufferData(1, null); // the pool stops the sound's track
		assertEquals(0, si.obtainUnusedPlayer());
		assertFalse(si.hasStopped(1));

		// The substitute hands a freed stream id out again: the player that held it is recycled.
		si = sound(false, 2, 1, 1, 22050);
		si.bufferData(1, proxy(10));
		assertTrue(si.play(si.obtainUnusedPlayer(), 1));
		// Player 0 holds stream 1 and player 1 is still free.
		assertEquals(1, si.obtainUnusedPlayer());
		si.mPool.stop(1);
		// Stream 1, freed by the pool, goes to player 1, so player 0 now reads as stopped and
		// stopping it leaves player 1 playing.
		assertTrue(si.play(1, 1));
		assertTrue(si.hasStopped(0));
		si.stop(0);
		assertFalse(si.hasStopped(1));
		GameLaunch.runUntil(() -> FatApp.gAppState.mAudioReady);
	}

	@Test
	public void playersOutliveTheirUnloadedBuffer() throws Exception {
		SoundInterface si = sound(true, 1, 1, 1, 22050);
		si.bufferData(1, proxy(10));
		int p = si.obtainUnusedPlayer();
		assertTrue(si.play(p, 1));
		// The player keeps working after its buffer is unloaded: pause, resume and stop all run,
		// and it ends stopped.
		si.bufferData(1, null);
		si.pause(p);
		si.resume(p);
		si.stop(p);
		assertTrue(si.hasStopped(p));
	}

	@Test
	public void refusedTracksAreRetriedThenReported() throws Exception {
		// The first limit gives five players.
		SoundInterface si = sound(false, 5, 1, 1, 1000); // the device refuses 1000 Hz tracks
		long start = System.currentTimeMillis();
		GameLaunch.runUntil(() -> AudioResourceWarning.mAlertDialog != null && FatApp.gAppState.mAudioReady);
		assertTrue(System.currentTimeMillis() - start > 1500); // each refusal waits its retry delay
		AudioResourceWarning.mAlertDialog.dismiss();
		// A zero-frame sound still plays and ends.
		si.bufferData(1, proxy(0));
		int p = si.obtainUnusedPlayer();
		assertTrue(si.play(p, 1));
		GameLaunch.runUntil(() -> si.hasStopped(p));
	}

	@Test
	public void resourcesDestroyedBeforeInsertionAreReleased() throws Exception {
		resumeAudio();
		Engine.clear();
		// The resource is destroyed as soon as it is made, before it is inserted, and must still
		// be released once.
		call(call(NativeMonitoredResource.class, "newResource", 78L, 1, false), "destroy");
		GameLaunch.runUntil(() -> Engine.count(NMR + "nativeRelease") == 1 && FatApp.gAppState.mAudioReady);
	}

	@Test
	public void soundsEndAfterTheirWriterStalls() throws Exception {
		SoundInterface si = sound(false, 1, 1, 1, 22050);
		GameLaunch.runUntil(() -> FatApp.gAppState.mAudioReady);
		si.bufferData(1, proxy(100));
		int p = si.obtainUnusedPlayer();
		assertTrue(si.play(p, 1));
		Object writer = field(((Object[]) field(si.mPool, "m_Players"))[0], "mWriter");
		GameLaunch.runUntil(() -> field(writer, "mThread") == null); // Robolectric's track takes no samples
		((AudioTrack) field(writer, "mTrack")).write(new byte[400], 0, 400); // its head passes the 100 frames
		GameLaunch.runUntil(() -> si.hasStopped(p));
	}

	@Test
	public void soundsPlayThroughTheAudioTrackSubstitute() throws Exception {
		SoundInterface si = sound(false, 1, 1, 1, 22050);
		GameLaunch.runUntil(() -> FatApp.gAppState.mAudioReady);
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, ((AudioTrack) field(FatApp.gAudioManager, "mSilenceTrack", "mWorker", "mTrack")).getPlayState());
		si.bufferData(1, proxy(100));
		assertArrayEquals(new Object[] {0, 100}, Engine.last("SoundDataProxy.createBufferMono"));
		int p = si.obtainUnusedPlayer();
		assertTrue(si.play(p, 1));
		Object writer = field(((Object[]) field(si.mPool, "m_Players"))[0], "mWriter");
		short[] source = (short[]) field(writer, "mSource");
		// The source is padded with 8192 samples on each side, 8192 + 100 + 8192 = 16484, so the
		// first real sample is at index 8192.
		assertEquals(8192 + 100 + 8192, source.length);
		assertEquals(ShadowSoundDataProxy.sampleAt(0), source[8192]);
		AudioTrack track = (AudioTrack) field(writer, "mTrack");
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
		assertFalse(si.hasStopped(p));
		si.stop(p);
		assertTrue(si.hasStopped(p));
		GameLaunch.runUntil(() -> track.getPlayState() == AudioTrack.PLAYSTATE_STOPPED);
	}

	@Test
	public void soundsPlayThroughTheOpenSLPool() throws Exception {
		SoundInterface si = sound(true, 2, 3, 4, 22050);
		// The limits and the sample rate are passed to the native pool as given.
		assertArrayEquals(new Object[] {2, 3, 4, 22050}, Engine.last("OpenSLSoundPool.nativeInit"));
		SoundDataProxy data = proxy(100);
		si.bufferData(1, data);
		assertSame(data, Engine.last("OpenSLSoundPool.load")[0]);
		Engine.clear();
		int p = si.obtainUnusedPlayer();
		si.setVolume(p, .5f);
		si.setRate(p, 1.5f);
		si.setLooping(p, true);
		assertTrue(si.play(p, 1));
		si.setVolume(p, .25f);
		si.setRate(p, 2f);
		si.setLooping(p, false);
		si.pause(p);
		si.resume(p);
		assertFalse(si.hasStopped(p));
		si.stop(p);
		assertTrue(si.hasStopped(p));
		si.bufferData(1, null);
		si.release();
		// Settings made before play are folded into the play call; later ones go to the native
		// stream one by one.
		assertEquals(List.of("play(1, 0.5, 1.5, true)", "setVolume(1, 0.25)", "setPlaybackRate(1, 2.0)", "setLooping(1, false)",
				"pause(1)", "resume(1)", "hasStopped(1)", "stop(1)", "unload(1)", "nativeRelease()"), log("OpenSLSoundPool."));
	}

	@Test
	public void stoppedSimulatedSoundsEndNoLaterSound() throws Exception {
		SoundInterface si = sound(false, 1, 2, 2, 1000); // refused tracks: sounds are simulated
		GameLaunch.runUntil(() -> FatApp.gAppState.mAudioReady);
		si.bufferData(1, proxy(1));
		si.bufferData(2, proxy(100));
		int p = si.obtainUnusedPlayer();
		assertTrue(si.play(p, 1)); // 1 s: Robolectric's output rate is 0, so the substitute plays at 1 Hz
		si.stop(p);
		assertTrue(si.play(si.obtainUnusedPlayer(), 2));
		// Two seconds cover the stopped sound's one-second run; the sleep gives worker threads
		// time and idle() runs what they posted.
		GameLaunch.idleFor(Duration.ofSeconds(2)); // the simulation's clock
		Thread.sleep(100);
		GameLaunch.idle();
		// The first sound's end must not stop the sound played after it.
		assertFalse(si.hasStopped(p));
	}
}
