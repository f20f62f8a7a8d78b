/*
 * Checks that while Play services report that an update is required, the wrapper is unavailable,
 * shows the services error dialog once and starts no sign-in. It then checks that the wrapper
 * becomes available once the status is fixed and the activity resumes.
 */
package com.welletec.fatappframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.welletec.android.library.GameLaunch;
import com.welletec.android.library.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesMissingTest {

    @Test
    public void errorDialogShowsOnceWhenReadyAndAFixIsPickedUpOnResume() {
        GoogleApiAvailability.setAvailabilityStatus(ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED);
        MainActivity activity = GameLaunch.launch();
        FatAppSocialGaming g = FatAppSocialGaming.gInstance;
        // Drains starts from launch so the final null check sees only later ones.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {}
        int shown = ShadowDialog.getShownDialogs().size();
        assertFalse(g.isAvailable());

        g.authenticateIfNotAuthenticated(true);
        GameLaunch.idle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        // A repeated silent authentication, a resume and a user sign-in add no further dialog.
        g.authenticateIfNotAuthenticated(true);
        GameLaunch.controller.pause().resume();
        g.userInitiatedSignIn();
        GameLaunch.idle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        GoogleApiAvailability.setAvailabilityStatus(ConnectionResult.SUCCESS);
        // Availability is checked again on resume, which picks up the new status.
        GameLaunch.controller.pause().resume();
        GameLaunch.idle();
        assertTrue(g.isAvailable());
        g.userInitiatedSignIn();
        GameLaunch.idle();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }
}
