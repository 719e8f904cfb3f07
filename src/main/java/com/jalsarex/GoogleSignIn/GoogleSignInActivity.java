/*
 * Unity's start activity that creates a fresh GoogleSignInInstance in each onCreate, exposes it
 * through a static field, and forwards onCreate, onStart and onActivityResult to it after the
 * superclass runs.
 */
package com.jalsarex.GoogleSignIn;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/** Start activity: hands its onCreate, onStart and onActivityResult to Unity's instance. */
public class GoogleSignInActivity extends UnityPlayerActivity {
    public static GoogleSignInInstance instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaced on each onCreate, so a recreated activity's old instance gets no further
        // callbacks.
        instance = new GoogleSignInInstance();
        instance.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        instance.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        instance.onActivityResult(requestCode, resultCode, data);
    }
}
