/*
 * Checks the position arithmetic of SPSBufferFrame and TrackPool.Positions directly, without
 * playing audio.
 */
package com.welletec.android.library.androidmedia;

import static org.junit.Assert.*;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.audiostub.ResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubstituteRulesTest {

	@Test
	public void bufferFramePositionsWrapAndEndInSilence() {
		SPSBufferFrame f = new SPSBufferFrame();
		f.mSilence = new short[100];
		f.mSource = new short[1000];
		f.mPositionInSource = 50;
		// With these numbers the source wraps at 800: distanceToEnd is 800 - 50 = 750, and
		// extendedPosition adds the 100 silence samples modulo 800, so 50 gives 150 and 750 gives
		// 50.
		assertEquals(150, f.extendedPosition());
		assertEquals(750, f.distanceToEnd());
		f.mLooping = true;
		assertEquals(Integer.MAX_VALUE, f.distanceToEnd());
		f.mPositionInSource = 790;
		f.advance(20);
		assertEquals(10, f.mPositionInSource);
		f.mPositionInSource = 750;
		assertEquals(50, f.extendedPosition());
		f.mLooping = false;
		f.advance(49);
		assertEquals(799, f.mPositionInSource);
		// Reaching 800 without looping swaps in the silence buffer, sets looping and restarts at
		// position 0.
		f.advance(1);
		assertSame(f.mSilence, f.mSource);
		assertTrue(f.mLooping);
		assertEquals(0, f.mPositionInSource);
	}

	@Test
	public void trackPositionsKeepTheNextBufferBoundary() {
		FatApp.gMainThreadHandler = new FatApp.MainThreadHandler(); // as the start would, for the pool's readiness
		FatApp.gAudioManager = new ResourceManager();
		// The boundary is the smallest multiple of 2048 at or above the frames written: a total of
		// 2048 stays at 2048, 2049 moves it to 4096, and 7049 moves it to 8192.
		TrackPool.Positions p = new TrackPool(null, 1, null, new short[400]).new Positions(2048);
		assertEquals(1500, p.written(1500));
		p.written(548);
		assertEquals(2048, p.mBoundary);
		p.written(1);
		assertEquals(4096, p.mBoundary);
		p.written(5000);
		assertEquals(8192, p.mBoundary);
	}
}
