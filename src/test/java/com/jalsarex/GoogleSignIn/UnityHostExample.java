/*
 * A runnable example of the host side: it signs in once with debug logging on, builds the sign-in
 * reply from whichever system properties are set, prints the five account values and signs out.
 */
package com.jalsarex.GoogleSignIn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The host's part; the sign-in screen answers with the account in -Demail=... (README). */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        // Sends Robolectric's log, including the Unity messages, to standard output.
        ShadowLog.stream = System.out;
        GoogleSignInActivity activity = Robolectric.buildActivity(GoogleSignInActivity.class).setup().get();
        GoogleSignInInstance instance = GoogleSignInActivity.instance;
        instance.setDebugMode(true);
        instance.signIn();
        Intent reply = new Intent();
        for (String key : "email id displayName idToken serverAuthCode".split(" ")) {
            if (System.getProperty(key) != null) {
                reply.putExtra(key, System.getProperty(key));
            }
        }
        // The result code depends on the email alone: the other properties without -Demail still
        // give RESULT_CANCELED.
        int resultCode = reply.hasExtra("email") ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, reply);
        System.out.println(String.join(" ", instance.getEmail(), instance.getId(), instance.getDisplayName(),
                instance.getIdToken(), instance.getServerAuthCode()));
        instance.signOut();
    }
}
