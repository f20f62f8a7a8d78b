/*
 * Robolectric tests that drive the game's native alert bridge and the framework's own dialogs on a
 * launched activity, then check what reached the engine stub or the Android shadows. Each test
 * calls GameLaunch.launch, triggers a dialog or a share, and runs GameLaunch.idle so queued
 * main-thread work runs before it inspects the latest dialog or started activity. The helpers
 * alert and click keep that trigger-then-idle order. Engine callbacks are read back by name
 * through Engine.last, which gives the latest call's arguments, and Engine.count.
 */
package com.welletec.fatappframework;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.GameLaunch;
import com.welletec.engine.Engine;
import com.welletec.fatapptrunk.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    /**
     * Shows an alert with ids 5 and 9 and tag "inst". The labels are title, message, initial input
     * text, then the negative, neutral and positive button texts. The second array holds the
     * strings reported back for choices 0, 1 and 2. It idles so the dialog is built, then returns
     * the newest AlertDialog.
     */
    private static AlertDialog alert(String... labels) {
        NativeAlerts.showAlert(5, 9, "inst", labels, new String[] {"no", "later", "yes"});
        GameLaunch.idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idles after the click so any dismissal work the click posts has run before the caller
     * asserts.
     */
    private static void click(View button) {
        button.performClick();
        GameLaunch.idle();
    }

    /**
     * The shadow is needed because AlertDialog has no public getter for its title.
     */
    private static String title(Dialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void engineAlertReportsButtonChoiceAndTypedText() {
        GameLaunch.launch();
        AlertDialog dialog = alert("Title", "Text", "Name?", "No", "Later", "Yes");
        assertEquals("Title", title(dialog));
        assertEquals("Text", shadowOf(dialog).getMessage().toString());
        // The input field is present only when the third label is given; the next test checks that
        // it is absent for a null label.
        EditText input = dialog.findViewById(R.id.fatappframework_plain_text_input_edittext);
        assertEquals("Name?", input.getText().toString());
        input.setText("Ann");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // A positive click reports ids, tag, choice index 2, the matching string "yes" from the
        // choice array, and the typed text.
        assertArrayEquals(new Object[] {5, 9, "inst", 2, "yes", "Ann"}, Engine.last("NativeAlerts.dismissed"));
    }

    @Test
    public void buttonsMapToChoicesAndBackOrNoActivityCancels() {
        GameLaunch.launch();
        // An empty positive label hides that button, and a null third label leaves out the text
        // field.
        AlertDialog dialog = alert(null, "Text", null, "No", "Later", "");
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        assertNull(dialog.findViewById(R.id.fatappframework_plain_text_input_edittext));
        click(dialog.getButton(AlertDialog.BUTTON_NEUTRAL));
        // Neutral maps to index 1 and "later"; with no text field the text argument is null.
        assertArrayEquals(new Object[] {5, 9, "inst", 1, "later", null}, Engine.last("NativeAlerts.dismissed"));
        click(alert("T", null, null, "No", null, "Yes").getButton(AlertDialog.BUTTON_NEGATIVE));
        assertArrayEquals(new Object[] {5, 9, "inst", 0, "no", null}, Engine.last("NativeAlerts.dismissed"));
        int cancels = Engine.count("NativeAlerts.cancelled");
        // cancel() reports through the cancelled callback rather than dismissed. The count is
        // compared with one taken just before, so earlier calls don't affect the check.
        alert("T", null, null, "No", null, "Yes").cancel();
        GameLaunch.idle();
        assertEquals(cancels + 1, Engine.count("NativeAlerts.cancelled"));

        Activity activity = Lifecycle.gActivity;
        // With no current activity the alert is reported as cancelled at once. The activity is put
        // back before asserting so later code still finds it.
        Lifecycle.gActivity = null;
        alert("T", null, null, null, null, "OK");
        Lifecycle.gActivity = activity;
        assertArrayEquals(new Object[] {5, 9, "inst"}, Engine.last("NativeAlerts.cancelled"));
    }

    @Test
    public void docStoreErrorFinishesTheActivity() {
        Activity activity = GameLaunch.launch();
        // With external storage removed, requireDocStore fails and raises the "No storage" alert.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        FatApp.gResourceAccess.requireDocStore();
        GameLaunch.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No storage", title(dialog));
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("FatApp needs shared storage"));
        assertEquals("Quit", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The Quit button finishes the activity with RESULT_CANCELED.
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void autoHapticWarningOnListedModelsStopsAfterItsButton() {
        GameLaunch.launch();
        Dialog before = ShadowDialog.getLatestDialog();
        // GT-I9301 leaves the latest dialog unchanged, while SGH-I747 brings up the warning.
        ShadowBuild.setModel("GT-I9301");
        FatAppAlerts.checkAutohaptic();
        assertSame(before, ShadowDialog.getLatestDialog());
        ShadowBuild.setModel("SGH-I747");
        FatAppAlerts.checkAutohaptic();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Haptic feedback", title(dialog));
        // The warning is a plain Dialog with a custom view: the content root's first child is a
        // layout holding the message text and then the button.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith("FatApp works best"));
        Button button = (Button) content.getChildAt(1);
        assertEquals("Do not show again", button.getText().toString());
        click(button);
        assertFalse(dialog.isShowing());
        // After "Do not show again", a further check shows no new dialog.
        FatAppAlerts.checkAutohaptic();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void audioResourceFailureWarnsOncePerResume() {
        GameLaunch.launch();
        FatApp.gAppState.mAudioResourceFailure = true;
        // Setting the failure flag and posting a state update makes the main-thread handler show
        // the warning.
        FatApp.gMainThreadHandler.postStateUpdate();
        GameLaunch.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Audio unavailable", title(dialog));
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("The game could not obtain"));
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        // A second update in the same resume shows nothing new, so the latest dialog is still the
        // dismissed one.
        FatApp.gMainThreadHandler.postStateUpdate();
        GameLaunch.idle();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void shareSheetSendsScreenshotThroughFileProvider() throws Exception {
        Activity activity = GameLaunch.launch();
        // A 2 by 2 pixel array with text and a link makes an image share.
        FatApp.showShareSheet(new int[] {-1, -1, -1, -1}, 2, 2, "Top score", "http://example.com/g");
        GameLaunch.idle();
        Intent chooser = GameLaunch.nextStartedActivity(activity);
        assertEquals("Send image to", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The screenshot is written to images/screenshot_image.png under the cache directory and
        // exposed through the fileprovider authority. Read permission is granted to the receiving
        // app.
        assertEquals(Uri.parse("content://com.welletec.fatapptrunk.fileprovider/images/screenshot_image.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The text and the link are joined with one space.
        assertEquals("Top score http://example.com/g", send.getStringExtra(Intent.EXTRA_TEXT));
        byte[] png = Files.readAllBytes(new File(activity.getCacheDir(), "images/screenshot_image.png").toPath());
        // The first four bytes match the start of the PNG signature, which shows the pixels were
        // encoded as PNG.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));

        // Without pixels the share falls back to plain text, and a null link adds nothing to the
        // text.
        FatApp.showShareSheet(null, 0, 0, "Top score", null);
        GameLaunch.idle();
        chooser = GameLaunch.nextStartedActivity(activity);
        assertEquals("Send text to", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Top score", send.getStringExtra(Intent.EXTRA_TEXT));

        // A package that declares no providers: the image is dropped, the text still goes.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).providers = null;
        FatApp.showShareSheet(new int[] {-1, -1, -1, -1}, 2, 2, "Top score", null);
        GameLaunch.idle();
        chooser = GameLaunch.nextStartedActivity(activity);
        assertEquals("Send text to", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
    }
}
