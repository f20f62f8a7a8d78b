/*
 * Keeps a fixed array of resource slots held while the app is resumed, and empties them when it is
 * paused or shut down, all through one periodic task obtained from the ResourceManager. start()
 * resets the counters, clears readiness and schedules run(self) for each tick. Run grabs empty
 * slots while not shut down and the activity is resumed; otherwise it drops retained (STATE_IDLE)
 * slots. The task ends itself with a follow-up action: setReady when every slot is held or after
 * five failed grabs in a row, and onCleanedUp when shut down with nothing retained. cancel() comes
 * before each restart so only one task reference is tracked.
 */
package com.welletec.android.library.audiostub;

public class RetentionMonitor {
    /**
     * Handle to the currently scheduled periodic task; null after cancel().
     */
    private ResourceManager.TaskReference mTaskRef;
    /**
     * Set by onRemoval and never cleared here; volatile so the task sees a change made on another
     * thread.
     */
    public volatile boolean mShutdown;
    /**
     * Slots grabbed and not yet dropped; changed only inside the task, and compared with
     * mHolders.length and with zero to decide when the task ends.
     */
    private volatile int mRetainedCount;
    /**
     * Consecutive failed grabs; a success or any drop-phase tick resets it, and a fifth failure in
     * a row ends the task.
     */
    private int mRMAttempts;
    /**
     * Ticks to skip before the next grab or drop pass; set to 25 after a failed grab or a drop
     * pass that left slots retained.
     */
    private int mRMDelay;
    public String mTag = "RetentionMonitor";
    final Readiness mReadiness;
    final ResourceManager mManager;
    public final ResourceHolder[] mHolders;

    public RetentionMonitor(ResourceManager manager, Readiness readiness, int maximum) {
        mManager = manager;
        mReadiness = readiness;
        // Entries start null and must be filled by the owner before the task runs, since run()
        // reads the state of every entry.
        mHolders = new ResourceHolder[maximum];
    }

    public void cancel() {
        if (mTaskRef != null) {
            mTaskRef.cancel();
            mTaskRef = null;
        }
    }

    /**
     * Restarting makes the new task pick grab or drop from the current resume state; skipped after
     * shutdown so the drop-only task is not replaced.
     */
    public void onActivityPauseResume() {
        if (!mShutdown) {
            cancel();
            start();
        }
    }

    public void onRemoval() {
        // Shutdown is set before the restart so the new task only drops slots and, once none
        // remain, calls onCleanedUp.
        mShutdown = true;
        cancel();
        start();
    }

    public void start() {
        mRMAttempts = 0;
        mRMDelay = 0;
        // Readiness is cleared first, so it comes back only when this new task ends with
        // becameReady.
        mReadiness.clearReady();
        mTaskRef = mManager.createPeriodicTask(
                new ResourceManager.TaskRunnable() {
                    // The follow-up is setReady when becameReady, else onCleanedUp when shut down
                    // with zero retained, else nothing; for example, a drop phase that empties all
                    // slots while merely paused ends with no action.
                    private void end(ResourceManager.TaskReference task,
                                     boolean becameReady) {
                        task.end(
                                becameReady
                                        ? new Runnable() {
                                    @Override
                                    public void run() {
                                        mReadiness.setReady();
                                    }
                                }
                                        : mShutdown
                                        && mRetainedCount == 0
                                        ? new Runnable() {
                                    @Override
                                    public void run() {
                                        mReadiness.onCleanedUp();
                                    }
                                }
                                        : null
                        );
                    }

                    @Override
                    public void run(ResourceManager.TaskReference self) {
                        // Grabbing needs both conditions; shutdown or a paused activity falls
                        // through to the drop phase.
                        if (!mShutdown
                                && mManager.mActivityResumed) {
                            if (mRMDelay > 0) {
                                --mRMDelay;
                            } else {
                                for (ResourceHolder holder : mHolders) {
                                    if (holder.mState.get() == ResourceHolder.STATE_EMPTY) {
                                        // The slot moves to STATE_GRABBING before grab() so that it is not
                                        // seen as empty while the grab is in progress. grab() must
                                        // set the final state itself.
                                        holder.mState.set(ResourceHolder.STATE_GRABBING);

                                        if (holder.grab()) {
                                            mRMAttempts = 0;
                                            ++mRetainedCount;
                                        } else {
                                            // Example: after four failures the fifth reports the
                                            // failure and still ends with becameReady true, so
                                            // readiness is set with only some slots held.
                                            if (++mRMAttempts >= 5) {
                                                mManager.failureToObtainAudioResource();

                                                end(self, true);
                                                break;
                                            }
                                            // A failed grab pauses further attempts for 25 ticks,
                                            // later holders included.
                                            mRMDelay = 25;
                                            break;
                                        }
                                    }
                                } // end check all player state array items
                            }
                            // Example: with 4 holders and 4 retained, the task ends and readiness
                            // is set; this runs on delayed ticks too.
                            if (mRetainedCount == mHolders.length) {
                                end(self, true);
                            }
                        } else {
                            // Resetting here gives a later grab phase a fresh budget of five
                            // attempts.
                            mRMAttempts = 0;
                            if (mRMDelay > 0) {
                                --mRMDelay;
                            } else {
                                for (ResourceHolder holder : mHolders) {
                                    // Only retained slots (STATE_IDLE) are dropped. The compare-and-set
                                    // skips slots that are in use or being grabbed.
                                    if (holder.mState.compareAndSet(ResourceHolder.STATE_IDLE, ResourceHolder.STATE_DROPPING)) {
                                        // A drop that returns false leaves the count unchanged, so
                                        // the pass repeats after 25 ticks.
                                        if (holder.drop())
                                            --mRetainedCount;
                                    }
                                }
                                // Example: 2 retained and both dropped gives 0 and ends the task;
                                // 1 still retained waits 25 ticks.
                                if (mRetainedCount == 0) {
                                    end(self, false);
                                } else {
                                    mRMDelay = 25;
                                }
                            }
                        }
                    }
                }
        );
    }
}
