// Engine stand-in: records SoundDataProxy.createBufferMono and answers with generated samples.
package com.welletec.engine;

import com.welletec.android.library.audiostub.SoundDataProxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SoundDataProxy.class)
public class ShadowSoundDataProxy
{
    /** The sample for a frame: a sawtooth over 256 frames, from -8192 up to 8128. */
    public static short sampleAt(int frame)
    {
        return (short) (((frame & 0xff) - 128) * 64);
    }

    /** n mono samples from frame offset on, the same for the same frames every time. */
    @Implementation
    protected short[] createBufferMono(int offset, int n)
    {
        Engine.record("SoundDataProxy.createBufferMono", offset, n);
        short[] samples = new short[Math.max(n, 0)];
        for (int i = 0; i < samples.length; ++i)
        {
            samples[i] = sampleAt(offset + i);
        }
        return samples;
    }
}
