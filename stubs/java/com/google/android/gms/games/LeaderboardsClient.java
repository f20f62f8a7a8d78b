/* Stand-in for Google Play services' LeaderboardsClient: records submitted scores and gives the leaderboard screens' intents. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LeaderboardsClient {

    /** Action of one leaderboard's intent; its id is in {@link #EXTRA_LEADERBOARD_ID}. */
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.stub.SHOW_LEADERBOARD";
    public static final String ACTION_SHOW_ALL_LEADERBOARDS = "com.google.android.gms.stub.SHOW_ALL_LEADERBOARDS";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    private static final List<Map.Entry<String, Long>> sScores = new CopyOnWriteArrayList<Map.Entry<String, Long>>();

    LeaderboardsClient() {}

    /** Test hook: every submitted score as leaderboard id → score, in order (a live list; a test may clear it). */
    public static List<Map.Entry<String, Long>> getSubmittedScores() {
        return sScores;
    }

    public void submitScore(String leaderboardId, long score) {
        // Recorded only; the real client sends the score to the server.
        sScores.add(new AbstractMap.SimpleImmutableEntry<String, Long>(leaderboardId, score));
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent(ACTION_SHOW_ALL_LEADERBOARDS));
    }
}
