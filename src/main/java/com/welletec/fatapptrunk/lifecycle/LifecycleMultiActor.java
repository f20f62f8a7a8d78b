/*
 * Fans each Android lifecycle callback out to a list of member actors through an anonymous client
 * built in the constructor, and lets actors join or leave at runtime. Each entry point, meaning
 * every forwarded callback plus addActor and removeActor, wraps its work in beforeAccess and
 * afterAccess. Those two swap a per-call record into and out of one atomic slot, so finding a
 * record already there means another call has not finished yet. The code then throws, attaching
 * the earlier caller's captured stack as the cause. The check runs only on the instance stored in
 * Lifecycle.gActors; any other instance skips it.
 */
package com.welletec.fatapptrunk.lifecycle;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.welletec.fatapptrunk.Lifecycle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public class LifecycleMultiActor extends LifecycleBuffer {
  /**
   * When true on the monitored instance, addActor and removeActor log up to four stack frames of
   * each change under the tag "TrunkActors"; forwarded callbacks pass a null actor, so they are
   * never logged.
   */
  public static boolean LogMonitoredModification;

  /**
   * Callbacks visit members in registration order; addActor rejects an actor already present by
   * equals, through contains.
   */
  private ArrayList<LifecycleActor> mMembers = new ArrayList<LifecycleActor>();

  // Used to detect concurrent access, which would indicate coding error.
  private AtomicReference<AccessRecord> mAccessRecord = new AtomicReference<>();

  public LifecycleMultiActor() {
    // The superclass receives no client here; the fan-out actor is assigned to mClient below, and
    // preconditionMet is called only after that assignment.
    super(null);

    mClient = new LifecycleActor() {
      @Override
      public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fresh Throwable records this call's stack, so a call that overlaps it later can
        // report where this one came from.
        AccessRecord record = beforeAccess(new Throwable(), null);
        if (record != null) {
          throw new RuntimeException(record.getExceptionMessage(), record.throwable);
        }

        // Every member gets the same request code, result code and data, whichever member started
        // the request.
        for (LifecycleActor i: mMembers) {
          i.onActivityResult(requestCode, resultCode, data);
        }

        afterAccess();
      }

      @Override
      public boolean onBackPressed() {
        AccessRecord record = beforeAccess(new Throwable(), null);
        if (record != null) {
          throw new RuntimeException(record.getExceptionMessage(), record.throwable);
        }

        // Stops at the first member that returns true, and later members are not asked; the slot
        // is cleared before the early return so the next call sees no overlap.
        for (LifecycleActor i : mMembers) {
          if (i.onBackPressed()) {
            afterAccess();
            return true;
          }
        }

        afterAccess();
        return false;
      }

      @Override
      public void onCreate(Bundle savedInstanceState) {
        AccessRecord record = beforeAccess(new Throwable(), null);
        if (record != null) {
          throw new RuntimeException(record.getExceptionMessage(), record.throwable);
        }

        for (LifecycleActor i: mMembers) {
          i.onCreate(savedInstanceState);
        }

        afterAccess();
      }

      @Override
      public void onDestroy() {
        AccessRecord record = beforeAccess(new Throwable(), null);
        if (record != null) {
          throw new RuntimeException(record.getExceptionMessage(), record.throwable);
        }

        for (LifecycleActor i: mMembers) {
          i.onDestroy();
        }

        afterAccess();
      }

      @Override
      public void onPause() {
        AccessRecord record = beforeAccess(new Throwable(), null);
        if (record != null) {
          throw new RuntimeException(record.getExceptionMessage(), record.throwable);
        }

        for (LifecycleActor i: mMembers) {
          i.onPause();
        }

        afterAccess();
      }

      @Override
      public void onRestart() {
        AccessRecord record = beforeAccess(new Throwable(), null);
        if (record != null) {
          throw new RuntimeException(record.getExceptionMessage(), record.throwable);
        }

        for (LifecycleActor i: mMembers) {
          i.onRestart();
        }

        afterAccess();
      }

      @Override
      public void onRestoreInstanceState(Bundle savedInstanceState) {
        AccessRecord record = beforeAccess(new Throwable(), null);
        if (record != null) {
          throw new RuntimeException(record.getExceptionMessage(), record.throwable);
        }

        for (LifecycleActor i: mMembers) {
          i.onRestoreInstanceState(savedInstanceState);
        }

        afterAccess();
      }

      @Override
      public void onResume() {
        AccessRecord record = beforeAccess(new Throwable(), null);
        if (record != null) {
          throw new RuntimeException(record.getExceptionMessage(), record.throwable);
        }

        for (LifecycleActor i: mMembers) {
          i.onResume();
        }

        afterAccess();
      }

      @Override
      public void onSaveInstanceState(Bundle outState) {
        AccessRecord record = beforeAccess(new Throwable(), null);
        if (record != null) {
          throw new RuntimeException(record.getExceptionMessage(), record.throwable);
        }

        for (LifecycleActor i: mMembers) {
          i.onSaveInstanceState(outState);
        }

        afterAccess();
      }

      @Override
      public void onStart() {
        AccessRecord record = beforeAccess(new Throwable(), null);
        if (record != null) {
          throw new RuntimeException(record.getExceptionMessage(), record.throwable);
        }

        for (LifecycleActor i: mMembers) {
          i.onStart();
        }

        afterAccess();
      }

      @Override
      public void onStop() {
        AccessRecord record = beforeAccess(new Throwable(), null);
        if (record != null) {
          throw new RuntimeException(record.getExceptionMessage(), record.throwable);
        }

        for (LifecycleActor i: mMembers) {
          i.onStop();
        }

        afterAccess();
      }

      @Override
      public void onWindowFocusChanged(boolean hasFocus) {
        AccessRecord record = beforeAccess(new Throwable(), null);
        if (record != null) {
          throw new RuntimeException(record.getExceptionMessage(), record.throwable);
        }

        for (LifecycleActor i: mMembers) {
          i.onWindowFocusChanged(hasFocus);
        }

        afterAccess();
      }
    };

    preconditionMet();
  }

  /**
   * Empties the slot so the next entry point finds no call in progress; on unmonitored instances
   * nothing was stored, so it returns at once.
   */
  private void afterAccess() {
    if (!monitorConcurrency()) {
      return;
    }

    mAccessRecord.set(null);
  }

  /**
   * Returns the record of a call still in progress, or null when the slot was empty or monitoring
   * is off. Example: thread A is inside onStart when thread B calls addActor; B's getAndSet
   * returns A's record, and B throws with A's stack as the cause.
   */
  private AccessRecord beforeAccess(Throwable throwable, LifecycleActor actor) {
    if (!monitorConcurrency()) {
      return null;
    }

    AccessRecord result = new AccessRecord(throwable);

    if (LogMonitoredModification && (actor != null)) {
      Log.i("TrunkActors", result.getModificationMessage(actor));
    }

    // getAndSet is atomic, so two callers entering at the same moment cannot both find the slot
    // empty.
    return mAccessRecord.getAndSet(result);
  }

  private boolean monitorConcurrency() {
    // Reference comparison, so only the exact instance held in Lifecycle.gActors is monitored.
    return this == Lifecycle.gActors;
  }

  public void addActor(LifecycleActor actor) {
    AccessRecord record = beforeAccess(new Throwable(), actor);
    if (record != null) {
      throw new RuntimeException(record.getExceptionMessage(), record.throwable);
    }

    if (mMembers.contains(actor)) {
      // Clears the slot before throwing so the rejected call does not leave it occupied and fail
      // every later entry point.
      afterAccess();
      throw new RuntimeException("Actor already registered");
    }

    mMembers.add(actor);
    attach(actor);

    afterAccess();
  }

  public void removeActor(LifecycleActor actor) {
    AccessRecord record = beforeAccess(new Throwable(), actor);
    if (record != null) {
      throw new RuntimeException(record.getExceptionMessage(), record.throwable);
    }

    // remove returns false when no equal member exists, and otherwise removes only the first equal
    // element.
    if (!mMembers.remove(actor)) {
      afterAccess();
      throw new RuntimeException("Actor was not registered");
    }

    detach(actor);

    afterAccess();
  }

  /**
   * Snapshot of the thread that entered, plus a Throwable whose stack shows where the entry came
   * from.
   */
  private class AccessRecord {
    long threadId;
    String threadName;
    Throwable throwable;

    AccessRecord(Throwable e) {
      Thread t = Thread.currentThread();
      threadId = t.getId();
      threadName = t.getName();
      throwable = e;
    }

    String getExceptionMessage()
    {
      Thread t = Thread.currentThread();
      long currentId = t.getId();

      // Same thread means re-entry rather than a second thread, for example a member's onCreate
      // calling addActor on gActors while the fan-out loop is still running.
      if (currentId == threadId) {
        return String.format(Locale.ROOT, "Concurrent access detected on current thread #%d %s", threadId, threadName);
      } else {
        return String.format(Locale.ROOT,"Concurrent access on thread #%d %s detected by thread #%d %s", threadId, threadName, currentId, t.getName());
      }
    }

    String getModificationMessage(LifecycleActor actor)
    {
      // Keeps at most the first four frames of the captured stack; frame 0 is addActor or
      // removeActor itself, and the rest are its callers.
      final int STACK_DEPTH = 4;
      int elementCount = 0;
      StringBuilder stringBuilder = new StringBuilder();
      for (StackTraceElement frame : throwable.getStackTrace()) {
        if (elementCount >= STACK_DEPTH) {
          break;
        }
        if (elementCount > 0) {
          stringBuilder.append("\n");
        }
        stringBuilder.append(frame.toString());
        elementCount++;
      }

      Thread t = Thread.currentThread();
      return String.format(Locale.ROOT, "Modification on thread #%d %s, actor %s, from \n%s", t.getId(), t.getName(), actor.toString(), stringBuilder);
    }
  }
}
