/* Stand-in for Google Play services' AchievementsClient: records unlocks and gives the achievements screen's intent. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AchievementsClient {

    /** Action of the achievements screen's intent. */
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.stub.SHOW_ACHIEVEMENTS";

    private static final List<String> sUnlocked = new CopyOnWriteArrayList<String>();

    AchievementsClient() {}

    /** Test hook: the ids of every unlock, in order (a live list; a test may clear it). */
    public static List<String> getUnlocked() {
        return sUnlocked;
    }

    public void unlock(String id) {
        // Recorded only; the real client sends the unlock to the server.
        sUnlocked.add(id);
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }
}
