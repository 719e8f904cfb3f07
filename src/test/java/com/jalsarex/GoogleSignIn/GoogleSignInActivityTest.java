/*
 * Robolectric tests that drive GoogleSignInActivity through its static instance. start() builds
 * and starts an activity, and signIn() starts the sign-in screen and feeds a canned reply back
 * through onActivityResult. The assertions read the account getters and the messages logged under
 * the Unity and GoogleSignIn tags. Logs accumulate within one test, so indexes 0, 1 and 2 follow
 * call order.
 */
package com.jalsarex.GoogleSignIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignInActivityTest {
    private GoogleSignInActivity activity;

    private GoogleSignInInstance start() {
        // setup() runs onCreate and onStart, so the static instance read next is the one this
        // activity just made.
        activity = Robolectric.buildActivity(GoogleSignInActivity.class).setup().get();
        return GoogleSignInActivity.instance;
    }

    private GoogleSignInInstance signIn(boolean withAccount) {
        GoogleSignInInstance instance = start();
        instance.signIn();
        Intent reply = withAccount ? new Intent().putExtra("email", "e").putExtra("id", "i").putExtra("idToken", "t")
                .putExtra("serverAuthCode", "s").putExtra("displayName", "d") : new Intent();
        // Pops the intent that signIn started and answers it; Robolectric matches that intent to
        // its request code, 9001, before calling onActivityResult.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, reply);
        return instance;
    }

    /**
     * An expected "" means each getter gives an empty string when there is no account, since a
     * null would concatenate as "null".
     */
    private static String values(GoogleSignInInstance instance) {
        return instance.getEmail() + instance.getId() + instance.getIdToken() + instance.getServerAuthCode() + instance.getDisplayName();
    }

    @Test
    public void signInAsksForTheManifestClientId() {
        start().signIn();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, started.requestCode);
        assertEquals("your-client-id.apps.googleusercontent.com", started.intent.getStringExtra("clientId"));
    }

    @Test
    public void signInResultReachesUnity() {
        assertEquals("", values(signIn(false)));
        assertEquals("GoogleSignIn.OnSignInFailed: signInResult:failed code=12501", ShadowLog.getLogsForTag("Unity").get(0).msg);
        // With the full reply, the order email, id, idToken, serverAuthCode, displayName gives
        // e+i+t+s+d = "eitsd".
        assertEquals("eitsd", values(signIn(true)));
        assertEquals("GoogleSignIn.OnSignInSuccessed: ", ShadowLog.getLogsForTag("Unity").get(1).msg);
        activity.onActivityResult(5, Activity.RESULT_OK, null);
        assertEquals("GoogleSignIn.OnSignInFailed: requestCode (5) is not RC_SIGN_IN (9001)", ShadowLog.getLogsForTag("Unity").get(2).msg);
    }

    @Test
    public void startRestoresTheAccount() {
        signIn(true);
        // A new activity's instance reports the account stored by the earlier sign-in, which the
        // app's shared preferences keep for this test.
        assertEquals("eitsd", values(start()));
    }

    @Test
    public void signOutAndRevokeAccessForgetTheAccount() throws Exception {
        GoogleSignInInstance instance = signIn(true);
        instance.signOut();
        assertEquals("", values(instance) + values(start()));
        // revokeAccess is private, so it is looked up and invoked by reflection.
        Method revokeAccess = GoogleSignInInstance.class.getDeclaredMethod("revokeAccess");
        revokeAccess.setAccessible(true);
        revokeAccess.invoke(instance = signIn(true));
        assertEquals("", values(instance) + values(start()));
    }

    @Test
    public void debugModeTurnsTheLogOn() {
        GoogleSignInInstance instance = start();
        instance.signIn();
        assertEquals(0, ShadowLog.getLogsForTag("GoogleSignIn").size());
        instance.setDebugMode(true);
        instance.signIn();
        assertEquals("GoogleSignIn::signIn get signInIntent by GoogleSignInClient", ShadowLog.getLogsForTag("GoogleSignIn").get(0).msg);
    }
}
