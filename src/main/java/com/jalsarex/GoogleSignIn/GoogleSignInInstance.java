/*
 * Connects Unity to Android Google sign-in. onCreate reads a client id from the app's manifest
 * meta-data and builds the sign-in client. onStart caches any stored account, and signIn starts an
 * activity for result under request code 9001. onActivityResult passes that result to
 * handleSignInResult, which caches the account and calls back into Unity with a success or failure
 * message. The getters read only the cached account, so they reflect the latest of onStart, a
 * sign-in result, signOut or revokeAccess.
 */
package com.jalsarex.GoogleSignIn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.a;
import com.google.android.gms.auth.api.signin.c;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.unity3d.player.UnityPlayer;

public class GoogleSignInInstance {
    private static final String TAG="GoogleSignIn";
    /**
     * Set only in onCreate; signIn, signOut and revokeAccess dereference it, so onCreate must run
     * before any of them.
     */
    private c mGoogleSignInClient;
    /**
     * Passed to startActivityForResult in signIn and matched in onActivityResult to recognise the
     * sign-in result.
     */
    private static final int RC_SIGN_IN=9001;
    /**
     * These are method names on the Unity object named by TAG, invoked through UnitySendMessage,
     * so a Unity script must define them.
     */
    private static final String SIGN_IN_FAILED_CALLBACK="OnSignInFailed";
    private static final String SIGN_IN_SUCCESSED_CALLBACK="OnSignInSuccessed";
    /**
     * Gates only logDebug and logError; the Log.d calls in onCreate and onStart always print.
     */
    private boolean isDebugMode = false;
    /**
     * Cached account read by every getter; it is replaced in onStart and after a successful sign-in,
     * and cleared by signOut and revokeAccess.
     */
    private GoogleSignInAccount mGoogleSignInAccount=null;


    public void onCreate(Bundle savedInstanceState) {
        Log.d("GoogleSignIn::onCreate","get client id");
        // Holds an empty string if the package lookup fails, or null if the meta-data key is
        // absent.
        String clientId = getClientId();
        Log.d("GoogleSignIn::onCreate","build GoogleSignInOptions");
        // The same clientId is passed to two separate builder calls.
        GoogleSignInOptions gso = new GoogleSignInOptions.a(GoogleSignInOptions.a).b()
                .a()
                .a(clientId)
                .b(clientId)
                .c()
                .d();
        Log.d("GoogleSignIn::onCreate","get GoogleSignInClient by unityActivity");
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = a.a(UnityPlayer.currentActivity, gso);
    }

    public void onStart() {
        Log.d("GoogleSignIn::onStart","get last GoogleSignInAccount by unityActivity");
        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        mGoogleSignInAccount = a.a(UnityPlayer.currentActivity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logDebug("GoogleSignIn::onActivityResult","process result");
        // Any other request code is reported to Unity as a failure, e.g. 5 gives "requestCode (5)
        // is not RC_SIGN_IN (9001)".
        if (requestCode == RC_SIGN_IN) {
            logDebug("GoogleSignIn::onActivityResult","RC_SIGN_IN");
            Task<GoogleSignInAccount> task = a.a(data);
            handleSignInResult(task);
        } else {
            UnityPlayer.UnitySendMessage(TAG,SIGN_IN_FAILED_CALLBACK,String.format("requestCode (%s) is not RC_SIGN_IN (%d)",requestCode,RC_SIGN_IN));
        }
    }

    /**
     * 启动登录进程
     */
    public void signIn() {

        // The result comes back through onActivityResult with RC_SIGN_IN, not through a return
        // value.
        Activity activity =UnityPlayer.currentActivity;
        logDebug("GoogleSignIn::signIn","get signInIntent by GoogleSignInClient");
        Intent signInIntent =mGoogleSignInClient.a();
        logDebug("GoogleSignIn::signIn","startActivityForResult by unityActivity");
        activity.startActivityForResult(signInIntent,RC_SIGN_IN);
    }

    public void signOut() {
        logDebug("GoogleSignIn::signOut","signOut");
        Activity activity = UnityPlayer.currentActivity;
        // The cached account is cleared at once without waiting for this task, and its completion
        // is only logged.
        mGoogleSignInClient.c()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        logDebug("GoogleSignIn::signOut","signOut onComplete");
                    }
                });
        mGoogleSignInAccount=null;
    }

    /**
     * Each getter returns an empty string rather than null when no account is cached.
     */
    public String getEmail()
    {
        String email ="";
        if(mGoogleSignInAccount!=null) {
            email = mGoogleSignInAccount.c();
        }
        return email;
    }

    public String getId()
    {
        String id ="";
        if(mGoogleSignInAccount!=null) {
            id = mGoogleSignInAccount.a();
        }
        return id;
    }

    public String getIdToken()
    {
        String idToken ="";
        if(mGoogleSignInAccount!=null) {
            idToken = mGoogleSignInAccount.b();
        }
        return idToken;
    }

    public String getServerAuthCode()
    {
        String serverAuthCode ="";
        if(mGoogleSignInAccount!=null) {
            serverAuthCode = mGoogleSignInAccount.i();
        }
        return serverAuthCode;
    }

    public String getDisplayName()
    {
        String displayName ="";
        if(mGoogleSignInAccount!=null) {
            displayName = mGoogleSignInAccount.e();
        }
        return displayName;
    }


    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        logDebug("GoogleSignIn::handleSignInResult","handle signIn result");
        try {
            // getResult(ApiException.class) throws the task's ApiException on failure, so the
            // cache is replaced only on success. The success message carries an empty payload, and
            // Unity then reads details through the getters.
            mGoogleSignInAccount = completedTask.getResult(ApiException.class);
            // Signed in successfully, notify Unity.
            UnityPlayer.UnitySendMessage(TAG,SIGN_IN_SUCCESSED_CALLBACK,"");
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            String msg = "signInResult:failed code=" + e.getStatusCode();
            Log.w(TAG, msg);
            UnityPlayer.UnitySendMessage(TAG,SIGN_IN_FAILED_CALLBACK,msg);
        }
    }

    public void setDebugMode(boolean isEnable)
    {
        // This logs before the flag changes, so enabling prints nothing, while disabling prints
        // "setDebugMode isEnable:false".
        logDebug("setDebugMode",String.format("isEnable:%b",isEnable));
        isDebugMode = isEnable;
    }

    private void logDebug(String methodName,String msg)
    {
        if(isDebugMode)
        {
            // Writes "method message" under the single tag "GoogleSignIn".
            Log.d(TAG,String.format("%s %s",methodName,msg));
        }
    }

    private void logError(String methodName,String msg)
    {
        if(isDebugMode)
        {
            Log.e(TAG,String.format("%s %s",methodName,msg));
        }
    }

    /**
     * Mirrors signOut: it clears the cache immediately and ignores the task's outcome.
     */
    private void revokeAccess() {
        Activity activity = UnityPlayer.currentActivity;
        mGoogleSignInClient.d()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
        mGoogleSignInAccount=null;
    }

    private String getClientId()
    {
        String clientId = "";
        try {
            Context context=UnityPlayer.currentActivity;
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
            Bundle  bundle = appInfo.metaData;
            // Bundle.get returns null for a missing key, so the client id then ends up null rather
            // than empty.
            clientId = (String) bundle.get("com.jalsarex.GoogleSignIn.client_id");
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // On failure, the error is logged only in debug mode and the empty default is
            // returned.
            logError("getClientId",e.getMessage());
        }
        return clientId;
    }
}
