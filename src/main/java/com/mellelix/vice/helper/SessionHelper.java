/*
 * Wraps the private "session" preferences file, which is separate from LoginState's file, so
 * clearing the session leaves the block flag and the device key in place. Getters return null when
 * nothing is stored, and setters update memory at once through apply.
 */
package com.mellelix.vice.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user: the logged-in flag, the user id (the mobile typed at sign-in), the referral
 * code and the user name.
 */
public class SessionHelper {
    private final SharedPreferences prefs;

    public SessionHelper(Context context) {
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("logged_in", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        prefs.edit().putBoolean("logged_in", loggedIn).apply();
    }

    public String getUserId() {
        return prefs.getString("user_id", null);
    }

    public void setUserId(String userId) {
        prefs.edit().putString("user_id", userId).apply();
    }

    public String getReferralCode() {
        return prefs.getString("referral", null);
    }

    public void setReferral(String referral) {
        prefs.edit().putString("referral", referral).apply();
    }

    public String getUserName() {
        return prefs.getString("user_name", null);
    }

    /**
     * Stores the name that getUserName reads back.
     */
    public void setUser(String userName) {
        prefs.edit().putString("user_name", userName).apply();
    }

    /**
     * Removes every key in this file, logged_in included, so isLoggedIn returns false afterwards.
     */
    public void clearSession() {
        prefs.edit().clear().apply();
    }
}
