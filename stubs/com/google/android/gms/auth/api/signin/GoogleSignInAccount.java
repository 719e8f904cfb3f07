// Stand-in for Google Sign-In's account, read from the sign-in screen's reply.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/**
 * Getters reread the reply's extras on each call, unlike the real account's stored fields.
 */
public class GoogleSignInAccount {
    private final Intent reply;

    GoogleSignInAccount(Intent reply) { this.reply = reply; }
    public String a() { return reply.getStringExtra("id"); }
    public String b() { return reply.getStringExtra("idToken"); }
    public String c() { return reply.getStringExtra("email"); }
    public String e() { return reply.getStringExtra("displayName"); }
    public String i() { return reply.getStringExtra("serverAuthCode"); }
}
