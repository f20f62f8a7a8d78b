/*
 * Adds a chain of lifecycle actors that holds back Google Play Games sign-in until Play services
 * is available and the game reports itself ready. addInitialisationTasks runs the base setup, then
 * registers CheckPlayServicesActor, which rechecks Play services on each resume and listens for
 * FatAppSocialGaming's readiness callback. Once both conditions hold, it swaps itself for
 * PlayServicesActor in a message posted to gHandler. PlayServicesActor builds a games sign-in
 * client, tries a silent sign-in on every resume, and installs a delegate through which
 * FatAppSocialGaming starts interactive sign-in or sign-out. Every outcome flows back to
 * FatAppSocialGaming through onConnected or onDisconnected.
 */
package com.welletec.fatappframework;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welletec.fatapptrunk.Lifecycle;
import com.welletec.fatapptrunk.OneTimeInit;
import com.welletec.fatapptrunk.lifecycle.DefaultLifecycleActor;
import com.welletec.fatapptrunk.lifecycle.LifecycleMultiActor;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * FrameworkGlue
 * <p/>
 * Sets up the Google Play Services check and sign-in actors.
 * <p/>
 */
public class FrameworkGlue extends FrameworkGlueGeneric//-------------------------------------------------------------------
{
    /**
     * Passed to startActivityForResult with the sign-in intent; PlayServicesActor.onActivityResult
     * acts only on results carrying this code.
     */
    private static final int signInRequestCode = 262145;
    /**
     * Passed to getErrorDialog for the Play services resolution dialog; nothing in this class
     * checks for it on return.
     */
    private static final int errorDialogRequestCode = 262146;

    /**
     * Shared instance, created when the class is loaded.
     */
    public static final FrameworkGlue gInstance = new FrameworkGlue();

    //-------------------------------------------------------------------------
    // Overrides

    @Override
    public void addInitialisationTasks(OneTimeInit oti)
    {
        // The base class's FatAppProcess actor and async task are added to gActors before the
        // check actor below.
        super.addInitialisationTasks(oti);
        // Only the check actor is registered here; PlayServicesActor is added later by nextActor,
        // once the check has passed.
        Lifecycle.gActors.addActor(new CheckPlayServicesActor());
    }


    //=========================================================================
    // Subclasses

    //-------------------------------------------------------------------------

    private static class CheckPlayServicesActor extends DefaultLifecycleActor
    {
        /**
         * True between onResume and onPause, so onGameReady knows whether it may run the check
         * immediately.
         */
        boolean mResumed = false;
        /**
         * Latched by the first readiness callback and never reset.
         */
        boolean mGameReady = false;
        /**
         * Latched once Play services reports SUCCESS; after that doResumeAction returns at once.
         */
        boolean mSuccess = false;
        /**
         * Limits the resolution dialog to a single showing for the lifetime of this actor.
         */
        boolean mReported = false;

        //---------------------------------------------------------------------
        // DefaultLifecycleActor overrides

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            // The delegate is installed here and removed in onDestroy, so readiness callbacks
            // reach this actor only while it exists.
            FatAppSocialGaming.gInstance.setReadinessDelegate(
                    new FatAppSocialGaming.ReadinessDelegate()
                    {
                        @Override
                        public void onGameReady()
                        {
                            // Repeated readiness callbacks are ignored.
                            if (mGameReady) {return;}
                            mGameReady = true;
                            // If Play services was already confirmed, advance to sign-in. If the
                            // activity is resumed but not yet confirmed, run the check now so a
                            // resolution dialog can appear, since the dialog needs mGameReady.
                            // Otherwise the next onResume runs the check.
                            if (mSuccess)
                            {
                                Lifecycle.gHandler.post(new Runnable() {public void run() {nextActor();}});
                            }
                            else if (mResumed)
                            {
                                doResumeAction();
                            }
                        }
                    });
        }

        @Override
        public void onDestroy()
        {
            // Clearing the delegate stops later readiness callbacks from reaching a destroyed
            // actor.
            FatAppSocialGaming.gInstance.setReadinessDelegate(null);
        }

        @Override
        public void onPause()
        {
            mResumed = false;
        }

        @Override
        public void onResume()
        {
            mResumed = true;
            // Rechecking on every resume picks up a status that changed while the app was in the
            // background, for example after the user returns from the resolution dialog's screen.
            doResumeAction();
        }

        //---------------------------------------------------------------------
        // Local functions

        private void doResumeAction()
        {
            if (mSuccess) {return;}

            GoogleApiAvailability api = GoogleApiAvailability.getInstance();
            int status = api.isGooglePlayServicesAvailable(Lifecycle.gActivity);

            if (status == ConnectionResult.SUCCESS)
            {
                mSuccess = true;
                // Tells FatAppSocialGaming that Play services is present before any sign-in
                // attempt is made.
                FatAppSocialGaming.gInstance.setAvailable();
                // If the game is not ready yet, onGameReady posts the swap when it arrives.
                if (mGameReady)
                {
                    Lifecycle.gHandler.post(new Runnable() {public void run() {nextActor();}});
                }
            }
            else if (!mReported && mGameReady && api.isUserResolvableError(status))
            {
                // Reached only for a user-resolvable error that has not been shown yet, once the
                // game is ready. Other errors leave the actor waiting, and it rechecks on each
                // resume.
                Dialog d = api.getErrorDialog(Lifecycle.gActivity, status, errorDialogRequestCode);
                d.show();
                // Set after show() so that later resumes with the same error do not stack dialogs.
                mReported = true;
            }
        }

        //---------------------------------------------------------------------

        private void nextActor()
        {
            // Runs from a posted message, so the actor list changes after the triggering callback
            // returns rather than during it.
            LifecycleMultiActor actors = Lifecycle.gActors;
            actors.removeActor(this);
            // The replacement actor is added after this one is removed, so the two actors are
            // never registered together.
            actors.addActor(new PlayServicesActor());
        }

        //---------------------------------------------------------------------
    }

    //-------------------------------------------------------------------------

    private static class PlayServicesActor extends DefaultLifecycleActor
    {
        /**
         * Set in onCreate and cleared in onDestroy; onResume dereferences it, so onCreate must run
         * before onResume.
         */
        GoogleSignInClient mGoogleSignInClient;

        //---------------------------------------------------------------------
        // DefaultLifecycleActor overrides

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            // Games sign-in options with default scopes.
            final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
            mGoogleSignInClient = GoogleSignIn.getClient(Lifecycle.gActivity, gso);

            FatAppSocialGaming.gInstance.setSignInDelegate(
                    new FatAppSocialGaming.SignInDelegate()
                    {
                        @Override
                        public void beginUserInitiatedSignIn()
                        {
                            GoogleSignInAccount alreadyIn = GoogleSignIn.getLastSignedInAccount(Lifecycle.gActivity);
                            // An account is already signed in, so no sign-in screen is started.
                            if (alreadyIn != null) return;
                            // The result comes back through onActivityResult with
                            // signInRequestCode.
                            Lifecycle.gActivity.startActivityForResult(mGoogleSignInClient.getSignInIntent(), signInRequestCode);
                        }

                        @Override
                        public void beginUserInitiatedSignOut()
                        {
                            GoogleSignInAccount alreadyIn = GoogleSignIn.getLastSignedInAccount(Lifecycle.gActivity);
                            // Nothing to sign out of.
                            if (alreadyIn==null) return;
                            mGoogleSignInClient.signOut().addOnCompleteListener(
                                    new OnCompleteListener<Void>()
                                    {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task)
                                        {
                                            // The completion listener runs whether sign-out
                                            // succeeded or failed, so FatAppSocialGaming is told
                                            // it is disconnected either way.
                                            FatAppSocialGaming.gInstance.onDisconnected();
                                        }
                                    });
                        }
                    });
        }

        @Override
        public void onDestroy()
        {
            mGoogleSignInClient = null;
            // Clearing the delegate stops FatAppSocialGaming from calling into a client that has
            // just been nulled.
            FatAppSocialGaming.gInstance.setSignInDelegate(null);
        }

        @Override
        public void onResume()
        {
            // A silent attempt runs on every resume; the activity passed here scopes the listener
            // to that activity.
            mGoogleSignInClient.silentSignIn().addOnCompleteListener(Lifecycle.gActivity,
                    new OnCompleteListener<GoogleSignInAccount>()
                    {
                        @Override
                        public void onComplete(@NonNull Task<GoogleSignInAccount> task)
                        {
                            if (task.isSuccessful())
                            {
                                GoogleSignInAccount account = task.getResult();
                                FatAppSocialGaming.gInstance.onConnected(account);
                            }
                            else
                            {
                                // Every failure of the silent attempt is reported the same way,
                                // including the case where no account has signed in before.
                                FatAppSocialGaming.gInstance.onDisconnected();
                            }
                        }
                    });
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data)
        {
            // Results for any other request code are ignored.
            if (requestCode == signInRequestCode)
            {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

                try
                {
                    // getResult(ApiException.class) rethrows a failed sign-in as ApiException,
                    // which the catch below handles.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    FatAppSocialGaming.gInstance.onConnected(account);
                }
                catch (ApiException e)
                {
                    int code = e.getStatusCode();
                    // Disconnection is reported for every failure before deciding whether to show
                    // a message.
                    FatAppSocialGaming.gInstance.onDisconnected();
                    // A cancelled sign-in or one already in progress fails silently; any other
                    // code shows a dialog.
                    if (!(code == GoogleSignInStatusCodes.SIGN_IN_CANCELLED || code == GoogleSignInStatusCodes.SIGN_IN_CURRENTLY_IN_PROGRESS))
                    {
                        String text = e.getMessage();
                        if (text == null || text.isEmpty())
                        {
                            // Fallback text from the app resources when the exception carries no
                            // message.
                            text = Lifecycle.gActivity.getString(R.string.signin_other_error);
                        }
                        // The OK button has a null listener, so it only dismisses the dialog.
                        new AlertDialog.Builder(Lifecycle.gActivity)
                                .setMessage(text)
                                .setNeutralButton(android.R.string.ok, null)
                                .show();
                    }
                }
            }
        }

        //---------------------------------------------------------------------
    }

    //=========================================================================
}
