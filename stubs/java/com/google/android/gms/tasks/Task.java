/* Stand-in for Google Play services' Task: a result or a failure, and listeners told of it on the main thread. */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A finished task (every stand-in task is complete when it is made, see {@link Tasks}). As with a
 * real task, listeners are never called inline: each is posted to the main looper.
 */
public class Task<TResult> {

    private final TResult mResult;
    private final Exception mException;

    Task(TResult result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    public boolean isSuccessful() {
        return mException == null;
    }

    public TResult getResult() {
        if (mException != null) {
            // The real task throws RuntimeExecutionException, a subclass, here.
            throw new RuntimeException(mException);
        }
        return mResult;
    }

    /** Throws the failure itself if it is an {@code exceptionType}. */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(mException)) {
            throw exceptionType.cast(mException);
        }
        return getResult();
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        post(new Runnable() {
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    /** The listener is dropped if the activity is destroyed before it runs. */
    public Task<TResult> addOnCompleteListener(final Activity activity, final OnCompleteListener<TResult> listener) {
        post(new Runnable() {
            public void run() {
                // The real task removes such a listener at onStop, not only on destroy.
                if (!activity.isDestroyed()) {
                    listener.onComplete(Task.this);
                }
            }
        });
        return this;
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        if (isSuccessful()) {
            post(new Runnable() {
                public void run() {
                    listener.onSuccess(mResult);
                }
            });
        }
        return this;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
