/*
 * Drives the FacebookManager singleton through scripted SDK results from LoginManager,
 * GraphRequest, GameRequestDialog, ShareApi and the current AccessToken. It checks the sequence of
 * engine calls the manager makes, read back from the Engine record. Logins and dialogs are
 * answered by replaying the request code of the activity the manager started, and the expected
 * sequences are compared as names() lists.
 */
package com.welletec.android.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.share.ShareApi;
import com.facebook.share.widget.GameRequestDialog;
import com.welletec.engine.Engine;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookJobTest {
    private MainActivity activity;
    private FacebookManager fm;

    @Before
    public void setUp() throws Exception {
        activity = GameLaunch.launch();
        fm = FacebookManager.getInstance();
        token(null);
        flag("mHandlingLoginRequest").setBoolean(fm, false);
        flag("mHandlingLogoutRequest").setBoolean(fm, false);
        GraphRequest.clearResponses();
        Engine.clear();
    }

    private static Field flag(String name) throws Exception {
        Field f = FacebookManager.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Idling after the change lets the manager react to the new token before the test goes on; in
     * loginBranches, a token arriving on its own yields sli and clia[null].
     */
    private static void token(AccessToken t) {
        AccessToken.setCurrentAccessToken(t);
        GameLaunch.idle();
    }

    private static AccessToken session(String... perms) {
        // This gives token tok for user u1 with the given granted permissions; user_photos is
        // always declined.
        return new AccessToken("tok", "u1", Arrays.asList(perms), Arrays.asList("user_photos"));
    }

    private ShadowActivity.IntentForResult nextStarted() {
        return GameLaunch.nextStartedActivityForResult(activity);
    }

    private void answer(int resultCode) {
        // This answers the most recently started activity for a result, using its request code and
        // null data.
        shadowOf(activity).callOnActivityResult(nextStarted().requestCode, resultCode, null);
        GameLaunch.idle();
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (Engine.Call c : Engine.calls()) {
            if (c.name.startsWith("FacebookManager.") && !c.name.equals("FacebookManager.grl")) {
                // substring(16) drops the FacebookManager. prefix, and grl calls are skipped.
                // Arguments are appended with Arrays.toString only when the first one is neither
                // an array nor a Bundle, so a call whose first argument is null reads as
                // clia[null].
                names.add(c.name.substring(16) + (c.args.length > 0 && !(c.args[0] instanceof Object[]) && !(c.args[0] instanceof Bundle)
                        ? Arrays.toString(c.args) : ""));
            }
        }
        return names;
    }

    private static String[] row(int i) {
        // Each gpr call's first argument is one row of string columns, indexed in call order
        // across the whole test.
        return (String[]) Engine.argsOf("FacebookManager.gpr").get(i)[0];
    }

    @Test
    public void facebookJob() throws Exception {
        assertEquals("000000000000000", fm.getAppID().trim());
        fm.login(true);
        LoginManager.setNextLoginResult(session("public_profile", "user_friends"));
        fm.login(false);
        answer(Activity.RESULT_OK);
        fm.login(false);
        // Only the second of the three logins is answered with a result, and the third runs while
        // the token from that answer is held.
        assertEquals(Arrays.asList("slo", "clia[null]", "sli", "clia[null]", "sli", "clia[null]"), names());
        assertEquals("tok", fm.getAccessToken());
        assertTrue(fm.havePermission("user_friends") && fm.deniedPermission("user_photos"));

        Engine.clear();
        GraphRequest.setResponse("me/friends", new JSONObject("{data:[{id:'1',name:'Ann',picture:{data:{url:'http://p/1'}}}]}"));
        fm.startGraphPathRequest(new String[] {"id", "name", "picture"}, "me/friends");
        GameLaunch.idle();
        // The requested fields are joined with commas and picture becomes picture.type(large); the
        // row takes the URL from picture.data.url.
        assertEquals("id,name,picture.type(large)", GraphRequest.getExecutedRequests().get(0).getParameters().getString("fields"));
        assertArrayEquals(new String[] {"1", "Ann", "http://p/1"}, row(0));
        GameRequestDialog.setNextResult("req1", null);
        Bundle params = new Bundle();
        params.putString("title", "Help");
        fm.presentDialog("request", "Send me a life", params);
        answer(Activity.RESULT_OK);
        assertEquals("req1", ((Bundle) Engine.last("FacebookManager.dir")[0]).getString("request"));
        fm.logout();
        GameLaunch.idle();
        // The graph request reports gprs, one gpr per row, gpre and cgp; the request dialog
        // reports dir and cdip; logout reports slo and cloa and empties the permissions.
        assertEquals(Arrays.asList("gprs", "gpr", "gpre", "cgp[null]", "dir", "cdip[null]", "slo", "cloa[null]"), names());
        assertNull(fm.getAccessToken());
        assertEquals("", fm.getPermissions());
    }

    @Test
    public void loginBranchesAndATokenMeetingAPendingLogout() throws Exception {
        fm.login(false);
        answer(Activity.RESULT_CANCELED);
        LoginManager.setNextLoginError("denied");
        fm.login(false);
        answer(Activity.RESULT_OK);
        // A canceled login and a login ending in an error both report clia, with null or with the
        // error message.
        assertEquals(Arrays.asList("clia[null]", "clia[denied]"), names());

        Engine.clear();
        // With both request flags set, an arriving token completes only the login, clearing its
        // flag; the logout stays pending until the token becomes null.
        flag("mHandlingLoginRequest").setBoolean(fm, true);
        flag("mHandlingLogoutRequest").setBoolean(fm, true);
        token(session("public_profile"));
        assertEquals(Arrays.asList("sli", "clia[null]"), names());
        assertFalse(flag("mHandlingLoginRequest").getBoolean(fm));
        assertTrue(flag("mHandlingLogoutRequest").getBoolean(fm));
        token(null);
        assertEquals(Arrays.asList("sli", "clia[null]", "slo", "cloa[null]"), names());
        assertFalse(flag("mHandlingLogoutRequest").getBoolean(fm));
    }

    @Test
    public void graphRowsColumnsAndErrors() throws Exception {
        String[] fields = {"id", "picture", "name"};
        // Without a token, the request fails at once with cgp[No access token] and nothing is
        // executed, so the first executed request below is me/friends.
        fm.startGraphPathRequest(fields, "me");
        token(session("public_profile"));
        GraphRequest.setResponse("me/friends", new JSONObject("{data:[{id:'1',name:'Ann',picture:{url:'x'}},{name:'NoId'},"
                + "{id:'2',picture:{data:{url:'http://p/2'}}}]}"));
        fm.startGraphPathRequest(fields, "me/friends");
        GameLaunch.idle();
        assertEquals("id,picture.type(large),name", GraphRequest.getExecutedRequests().get(0).getParameters().getString("fields"));
        // A picture without a data object gives an empty URL and a missing name gives an empty
        // column, while the item without an id gives no row at all.
        assertArrayEquals(new String[] {"1", "", "Ann"}, row(0));
        assertArrayEquals(new String[] {"2", "http://p/2", ""}, row(1));
        GraphRequest.setResponse("me", new JSONObject("{id:'7',name:'Me'}"));
        fm.startGraphPathRequest(fields, "me");
        GraphRequest.setResponse("other", new JSONObject("{name:'NoId'}"));
        fm.startGraphPathRequest(fields, "other");
        fm.startGraphPathRequest(new String[0], "me");
        GraphRequest.setError("bad", "boom");
        fm.startGraphPathRequest(fields, "bad");
        GameLaunch.idle();
        // The object response for me becomes row 2. An object without an id and an empty field
        // list each report gprs and gpre with no gpr, and a failed request reports only cgp with
        // its message.
        assertArrayEquals(new String[] {"7", "", "Me"}, row(2));
        assertEquals(Arrays.asList("cgp[No access token]", "sli", "gprs", "gpr", "gpr", "gpre", "cgp[null]",
                "gprs", "gpr", "gpre", "cgp[null]", "gprs", "gpre", "cgp[null]", "gprs", "gpre", "cgp[null]", "cgp[boom]"), names());
    }

    @Test
    public void permissionQueriesAndRequests() throws Exception {
        assertEquals("", fm.getPermissions());
        assertFalse(fm.havePermission("public_profile") || fm.deniedPermission("user_photos"));
        fm.refreshPermissions();
        token(session("public_profile", "email"));
        assertEquals(2, fm.getPermissions().split(" ").length);
        // Permissions are listed as names each followed by a space, so splitting the
        // two-permission string yields 2 pieces.
        assertTrue(fm.getPermissions().contains("email ") && fm.getPermissions().endsWith(" "));
        assertTrue(fm.havePermission("email") && !fm.havePermission("user_photos"));
        assertTrue(fm.deniedPermission("user_photos") && !fm.deniedPermission("email"));

        GraphRequest.setResponse("u1/permissions", new JSONObject("{data:[{permission:'public_profile',status:'granted'},"
                + "{permission:'user_photos',status:'declined'},{permission:'email',status:'granted'}]}"));
        fm.refreshPermissions();
        GameLaunch.idle();
        GraphRequest.setError("u1/permissions", "expired");
        fm.refreshPermissions();
        GameLaunch.idle();
        LoginManager.setNextLoginResult(session("public_profile", "email", "user_likes"));
        fm.requestReadPermission("user_likes");
        answer(Activity.RESULT_OK);
        fm.requestReadPermission("user_likes");
        answer(Activity.RESULT_CANCELED);
        LoginManager.setNextLoginError("no");
        fm.requestReadPermission("user_likes");
        answer(Activity.RESULT_OK);
        LoginManager.setNextLoginResult(session("public_profile", "publish_actions"));
        fm.requestPublishPermission("publish_actions");
        answer(Activity.RESULT_OK);
        assertTrue(fm.havePermission("publish_actions"));
        // A granted read request reports cfpr[true] and a canceled or failed one reports
        // cfpr[false]. Each new session token adds an sli, which is the only trace the publish
        // request leaves.
        assertEquals(Arrays.asList("crep[No access token]", "sli", "rupp[public_profile,email]", "crep[null]", "crep[expired]",
                "cfpr[true]", "sli", "cfpr[false]", "cfpr[false]", "sli"), names());
    }

    @Test
    public void dialogsAndDeletion() throws Exception {
        fm.startDeletionRequest("post1");
        token(session("public_profile"));
        // The token lacks publish_actions, so this deletion fails with cder naming the missing
        // permission.
        fm.startDeletionRequest("post1");
        Bundle params = new Bundle();
        fm.presentDialog("request", "hi", params);
        // The canceled request dialog ends in cdip[null], and the failed one ends in cdip with its
        // message.
        answer(Activity.RESULT_CANCELED);
        GameRequestDialog.setNextError("dialog failed");
        fm.presentDialog("request", "hi", params);
        answer(Activity.RESULT_OK);
        fm.setConfigStrings("game", new String[] {"http://share", "http://applink", "invite.png"});
        params.putString("storyObject", "trophy");
        params.putString("storyAction", "win");
        ShareApi.setNextResult("p9");
        // The three story calls report css[false, null, p9], then css[true, null, null] once no
        // result is scripted, each followed by cdip[null]; a share error skips css and reports
        // only cdip.
        fm.presentDialog("story", null, params);
        GameLaunch.idle();
        fm.presentDialog("story", null, params);
        GameLaunch.idle();
        ShareApi.setNextError("share failed");
        fm.presentDialog("story", null, params);
        GameLaunch.idle();
        // The app invite opens the SDK's activity and reports nothing to the engine, while an
        // unrecognised type reports cdip with an error message.
        fm.presentDialog("appinvite", null, null);
        assertEquals("com.facebook.FacebookActivity", nextStarted().intent.getComponent().getClassName());
        fm.presentDialog("nonsense", null, null);
        assertEquals(Arrays.asList("cder[No access token]", "sli", "cder[Permissions not granted: publish_actions]",
                "dis", "cdip[null]", "cdip[dialog failed]", "css[false, null, p9]", "cdip[null]", "css[true, null, null]", "cdip[null]",
                "cdip[share failed]", "cdip[Error in PresentDialog: type not recognised.]"), names());

        Engine.clear();
        token(session("publish_actions"));
        GraphRequest.setResponse("post1", new JSONObject("{success:true}"));
        fm.startDeletionRequest("post1");
        GraphRequest.setError("post2", "gone");
        fm.startDeletionRequest("post2");
        GameLaunch.idle();
        // Deletion is sent as an HTTP DELETE. Success reports des then cder[null], and a failed
        // deletion reports only cder with its message.
        assertEquals("DELETE", GraphRequest.getExecutedRequests().get(0).getHttpMethod());
        assertEquals(Arrays.asList("sli", "des", "cder[null]", "cder[gone]"), names());
    }
}
