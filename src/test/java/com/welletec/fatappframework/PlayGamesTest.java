/*
 * Robolectric tests for the Play Games wrapper FatAppSocialGaming. They use fake sign-in,
 * achievements and leaderboards clients whose unlocks and submitted scores are static lists. Each
 * test calls signedOut to reach a known state. Requests that need a player then start a sign-in
 * screen for a result, and answer feeds results back through onActivityResult. The tests check
 * that requests made while signed out are queued and replayed once after sign-in, that reports
 * made while signed out are dropped, and that failed sign-in results drop the queue or show an
 * error.
 */
package com.welletec.fatappframework;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.welletec.android.library.GameLaunch;
import com.welletec.android.library.MainActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;
import java.util.Set;

// playGamesJob runs first: a later test cannot pause the activity (receivers were registered under the first test's Instrumentation).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    /**
     * All tests share this one instance, so state carries over between them and signedOut has to
     * reset it.
     */
    private static final FatAppSocialGaming g = FatAppSocialGaming.gInstance;
    private static final GoogleSignInAccount PLAYER = new GoogleSignInAccount("p1");
    private MainActivity activity;

    /** The launched game, ready, with Play Games signed out and nothing pending. */
    private void signedOut() {
        activity = GameLaunch.launch();
        // Setting an account and then signing out leaves the wrapper disconnected, whatever
        // earlier tests did to it.
        g.authenticateIfNotAuthenticated(true);
        GameLaunch.idle();
        GoogleSignIn.setSignedInAccount(PLAYER);
        g.userInitiatedSignOut();
        GameLaunch.idle();
        // Drains pending starts so that next() later returns only activities started by the test
        // itself.
        while (next() != null) {}
        AchievementsClient.getUnlocked().clear();
        LeaderboardsClient.getSubmittedScores().clear();
    }

    /** The latest activity started for a result. */
    private IntentForResult next() {
        // Idles first so that starts posted to the main looper have been recorded.
        GameLaunch.idle();
        return GameLaunch.nextStartedActivityForResult(activity);
    }

    private void answer(IntentForResult started, int resultCode, Intent data) {
        // The result is routed by the request code the activity was started with, so the wrapper
        // can tell which screen answered.
        shadowOf(activity).callOnActivityResult(started.requestCode, resultCode, data);
        GameLaunch.idle();
    }

    @Test
    public void playGamesJob() {
        signedOut();
        assertTrue(g.isAvailable());
        g.authenticateIfNotAuthenticated(false);
        IntentForResult signIn = next();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.getAction());
        answer(signIn, RESULT_OK, GoogleSignIn.resultIntent(PLAYER));
        assertTrue(g.isSignedIn());

        g.reportAchievement("a1", 100);
        // A report of 100 unlocks the achievement; 99.9 does not.
        g.reportAchievement("a2", 99.9f);
        g.reportScore(42, "lb1");
        assertEquals(List.of("a1"), AchievementsClient.getUnlocked());
        assertEquals(List.of(Map.entry("lb1", 42L)), LeaderboardsClient.getSubmittedScores());
        g.showAchievements();
        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, next().intent.getAction());
        // A null leaderboard id opens the screen for all leaderboards.
        g.showLeaderboard(null);
        assertEquals(LeaderboardsClient.ACTION_SHOW_ALL_LEADERBOARDS, next().intent.getAction());

        g.userInitiatedSignOut();
        GameLaunch.idle();
        assertFalse(g.isSignedIn());
        // Reports made after sign-out are dropped, so both fake lists keep one entry.
        g.reportAchievement("a3", 100);
        g.reportScore(1, "lb1");
        assertEquals(1, AchievementsClient.getUnlocked().size());
        assertEquals(1, LeaderboardsClient.getSubmittedScores().size());

        // A player still signed in is connected silently on the next resume.
        GoogleSignIn.setSignedInAccount(PLAYER);
        // A pause and resume reconnects the still signed-in player, and the new score becomes the
        // second entry.
        GameLaunch.controller.pause().resume();
        GameLaunch.idle();
        g.reportScore(7, "lb1");
        assertEquals(Map.entry("lb1", 7L), LeaderboardsClient.getSubmittedScores().get(1));
    }

    @Test
    public void queuedRequestsReplayOnceUnderTheirOwnRequestCodes() {
        signedOut();
        // While signed out, each request starts its own sign-in screen and is queued; exactly two
        // starts are seen.
        g.showAchievements();
        IntentForResult signIn = next();
        g.showLeaderboard("lb9");
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, next().intent.getAction());
        assertNull(next());

        // One successful result replays both queued requests, each under a request code distinct
        // from the sign-in's.
        answer(signIn, RESULT_OK, GoogleSignIn.resultIntent(PLAYER));
        IntentForResult leaderboard = next(), achievements = next();
        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, achievements.intent.getAction());
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARD, leaderboard.intent.getAction());
        assertEquals("lb9", leaderboard.intent.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        assertEquals(3, Set.of(signIn.requestCode, achievements.requestCode, leaderboard.requestCode).size());

        // The games screens' results are not taken for a sign-in result.
        answer(achievements, RESULT_CANCELED, null);
        answer(leaderboard, RESULT_CANCELED, null);
        g.reportScore(5, "lb9");
        assertEquals(1, LeaderboardsClient.getSubmittedScores().size());

        // A repeated sign-in result replays nothing, because the queue was emptied by the first.
        answer(signIn, RESULT_OK, GoogleSignIn.resultIntent(PLAYER));
        assertNull(next());
    }

    @Test
    public void signInFailuresDisconnectAndDropClientsAndQueue() {
        signedOut();
        g.showAchievements();
        IntentForResult signIn = next();
        // A cancelled sign-in without data shows no error. It also drops the queued achievements
        // request, since the later sign-in starts nothing else.
        answer(signIn, RESULT_CANCELED, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        g.userInitiatedSignIn();
        answer(next(), RESULT_OK, GoogleSignIn.resultIntent(PLAYER));
        assertNull(next());
        g.reportScore(1, "lb");
        assertEquals(1, LeaderboardsClient.getSubmittedScores().size());

        // A later sign-in screen fails while the player is connected.
        answer(signIn, RESULT_CANCELED, GoogleSignIn.failureIntent(GoogleSignInStatusCodes.SIGN_IN_FAILED, null));
        // A failure code without a message shows the generic string. Afterwards isSignedIn still
        // returns true, but score and achievement reports are no longer submitted.
        assertEquals(activity.getString(R.string.signin_other_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(g.isSignedIn());
        g.reportScore(2, "lb");
        g.reportAchievement("a", 100);
        assertEquals(1, LeaderboardsClient.getSubmittedScores().size());
        assertTrue(AchievementsClient.getUnlocked().isEmpty());

        // When the failure result carries a message, that message becomes the dialog text.
        answer(signIn, RESULT_CANCELED, GoogleSignIn.failureIntent(GoogleSignInStatusCodes.SIGN_IN_FAILED, "No network"));
        assertEquals("No network", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
