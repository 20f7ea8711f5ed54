// Stand-in for the Facebook SDK (see FacebookSdk): the token a login hands out, tied to the
// device account it was issued for and the permissions granted.
package com.facebook;

import android.accounts.Account;
import android.content.Context;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class AccessToken {

    private static AccessToken current;

    private final String token;
    private final Date expires;
    final Account account;
    final Set<String> permissions;
    final Context context;

    public AccessToken(Account account, Collection<String> permissions, Context context) {
        StringBuilder hex = new StringBuilder("EAA");
        byte[] bytes = new byte[24];
        new SecureRandom().nextBytes(bytes);
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        this.token = hex.toString();
        // a login token lasts 60 days
        this.expires = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(60));
        this.account = account;
        this.permissions = new HashSet<>(permissions);
        this.context = context;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public Date getExpires() {
        return expires;
    }
}
