// Stand-in for Google Sign-In's options: of what they request, it keeps the id token's client id.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions a = new GoogleSignInOptions(null);
    final String clientId;

    GoogleSignInOptions(String clientId) { this.clientId = clientId; }

    /** b() id, a() email, c() profile, a(id) id token, b(id) server auth code, d() build. */
    public static class a {
        private String clientId;

        public a(GoogleSignInOptions options) { clientId = options.clientId; }
        public a a() { return this; }
        public a b() { return this; }
        public a c() { return this; }
        public a a(String clientId) { this.clientId = clientId; return this; }
        public a b(String clientId) { return this; }
        public GoogleSignInOptions d() { return new GoogleSignInOptions(clientId); }
    }
}
