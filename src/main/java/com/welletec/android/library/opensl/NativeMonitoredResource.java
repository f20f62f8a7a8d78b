/*
 * Connects a native object to the Java slot-retention scheme. Native code calls newResource, which
 * wraps native ready and not-ready calls in a ResourceUser. The constructor fills the monitor's
 * holders with NativeHolders, whose grab and drop call native code for their own index, then asks
 * the global audio manager to insert the resource. Native code then claims and gives back slots by
 * index through obtainSlot, returnSlot and recoveredSlot, each changing the holder's atomic state.
 * destroy asks for removal, and onRelease releases the native side before the superclass.
 */
package com.welletec.android.library.opensl;

import androidx.annotation.Keep;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.audiostub.AudioResource;
import com.welletec.android.library.audiostub.MonitoredResource;
import com.welletec.android.library.audiostub.ResourceHolder;
import com.welletec.android.library.audiostub.ResourceUser;

public class NativeMonitoredResource extends MonitoredResource {
    public final long mNativeInstance;
    @Keep
    private NativeMonitoredResource(final long nativeInstance,
                                    ResourceUser user,
                                    int maxConcurrentOwners) {
        super(user, maxConcurrentOwners);
        // Holders are created before requestInsertion, so entries 0 to maxConcurrentOwners-1 are
        // set before anything else sees the resource; each index names the matching native slot.
        for (int i = 0; i < maxConcurrentOwners; ++i) {
            mMonitor.mHolders[i] = new NativeHolder(i);
        }
        mNativeInstance = nativeInstance;
        FatApp.gAudioManager.requestInsertion(this);
    }
    @Keep
    private void destroy() {
        FatApp.gAudioManager.requestRemoval(this);
    }
    @Keep
    private static Object newResource(final long nativeInstance,
                                      int maxConcurrentOwners,
                                      final boolean needsUpdates) {
        final Runnable task;
        // One Runnable instance is kept so the same object can be added on ready and removed on
        // not-ready.
        if (needsUpdates) {
            task = new Runnable() {
                @Override
                public void run() {
                    nativeUpdateTask(nativeInstance);
                }
            };
        } else {
            task = null;
        }
        ResourceUser user = new ResourceUser() {
            @Override
            public void ResourceReady(AudioResource resource) {
                // On ready the native side is told first and updates start after; on not-ready
                // updates stop before the native side is told.
                nativeReady(nativeInstance);
                if (needsUpdates) {
                    FatApp.gMainThreadHandler.addAudioResourceUpdateTask(task);
                }
            }
            @Override
            public void ResourceNotReady(AudioResource resource) {
                if (needsUpdates) {
                    FatApp.gMainThreadHandler.removeAudioResourceUpdateTask(task);
                }
                nativeNotReady(nativeInstance);
            }
        };
        return new NativeMonitoredResource(nativeInstance,
                user, maxConcurrentOwners);
    }
    @Keep
    private int obtainSlot() {
        // Claims a retained slot (STATE_IDLE) by moving it to in-use (STATE_ISSUED).
        for (ResourceHolder holder : mMonitor.mHolders) {
            NativeHolder nativeHolder = (NativeHolder)holder;
            if (nativeHolder.mState.compareAndSet(ResourceHolder.STATE_IDLE, ResourceHolder.STATE_ISSUED)) {
                // Example: if slots 0 and 1 are issued and slot 2 is idle, slot 2 becomes issued
                // and 2 is returned; -1 means no slot was idle.
                return nativeHolder.mIndex;
            }
        }
        return -1;
    }
    /**
     * Resets the slot to retained (STATE_IDLE) unconditionally, whatever state it was in.
     */
    @Keep
    private void recoveredSlot(int slot) {
        mMonitor.mHolders[slot]
                .mState.set(ResourceHolder.STATE_IDLE);
    }
    /**
     * The slot moves to STATE_RETURN only if it was in use (STATE_ISSUED). Any other state is left unchanged.
     */
    @Keep
    private void returnSlot(int slot) {
        mMonitor.mHolders[slot]
                .mState.compareAndSet(ResourceHolder.STATE_ISSUED, ResourceHolder.STATE_RETURN);
    }
    private static native void nativeReady(long nativeInstance);
    private static native void nativeNotReady(long nativeInstance);
    private static native void nativeUpdateTask(long nativeInstance);
    private static native boolean nativeGrab(long nativeInstance,
                                             int index);
    private static native void nativeDrop(long nativeInstance,
                                          int index);
    private static native void nativeRelease(long nativeInstance);

    //region Resource lifetime management
    @Override
    public void onRelease() {
        // The native instance is released before the superclass runs its own release.
        nativeRelease(mNativeInstance);
        super.onRelease();
    }
    //endregion

    private class NativeHolder extends ResourceHolder {
        public final int mIndex;
        public NativeHolder(int index) {
            mIndex = index;
        }
        @Override
        public boolean grab() {
            // A failed native grab puts the slot back to empty, so the monitor can retry it later.
            if (nativeGrab(mNativeInstance, mIndex)) {
                mState.set(STATE_IDLE);
                return true;
            }
            mState.set(STATE_EMPTY);
            return false;
        }
        @Override
        public boolean drop() {
            // Drop always reports success, so the monitor lowers its retained count after every
            // native drop.
            nativeDrop(mNativeInstance, mIndex);
            mState.set(STATE_EMPTY);
            return true;
        }
    }
}
