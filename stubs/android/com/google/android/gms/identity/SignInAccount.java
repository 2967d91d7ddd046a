/*
 * Stand-in for Google sign-in, which is not rebuilt here: signIn gives the first Google account
 * that the device's AccountManager holds, with an id made from its name, or null when it holds
 * none.
 */
package com.google.android.gms.identity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SignInAccount {

    private final String email;
    private final String id;

    private SignInAccount(String email, String id) {
        this.email = email;
        this.id = id;
    }

    public static SignInAccount signIn(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        if (accounts.length == 0) {
            return null;
        }
        String email = accounts[0].name;
        return new SignInAccount(email, UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString());
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }
}
