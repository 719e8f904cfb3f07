// Stand-in for Google Sign-In's client: sign-out and revoking access both forget the account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.tasks.Task;

public final class c {
    private final String clientId;

    c(String clientId) { this.clientId = clientId; }
    public Intent a() { return new Intent().putExtra("clientId", clientId); }
    public Task<Void> c() { return d(); }

    public Task<Void> d() {
        a.store.edit().remove("account").apply();
        return new Task<>(null, null);
    }
}
