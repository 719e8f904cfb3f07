// Stand-in for Google Sign-In's entry point: the app's preferences keep the last account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import java.net.URISyntaxException;

public final class a {
    static SharedPreferences store;

    public static c a(Activity activity, GoogleSignInOptions options) {
        // store is set only here, so a(Intent) below needs a client made first; the real library
        // reads a reply without any client.
        store = activity.getSharedPreferences("GoogleSignIn", Context.MODE_PRIVATE);
        return new c(options.clientId);
    }

    public static GoogleSignInAccount a(Context context) {
        String reply = context.getSharedPreferences("GoogleSignIn", Context.MODE_PRIVATE).getString("account", null);
        try {
            return reply == null ? null : new GoogleSignInAccount(Intent.parseUri(reply, 0));
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /** A reply without an email fails with code 12501 (cancelled). */
    public static Task<GoogleSignInAccount> a(Intent data) {
        if (data == null || !data.hasExtra("email")) {
            return new Task<>(null, new ApiException(12501));
        }
        store.edit().putString("account", data.toUri(0)).apply();
        return new Task<>(new GoogleSignInAccount(data), null);
    }
}
