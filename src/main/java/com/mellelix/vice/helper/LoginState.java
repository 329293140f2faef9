/*
 * Wraps the private "login_state" preferences file; each call reads or writes the file's values
 * directly, so separate instances see the same data. Writes use apply, which updates memory at
 * once and saves to disk later.
 */
package com.mellelix.vice.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored state of this device: the block flag and the device key that sign-in builds.
 */
public class LoginState {
    private final SharedPreferences prefs;

    public LoginState(Context context) {
        prefs = context.getSharedPreferences("login_state", Context.MODE_PRIVATE);
    }

    /**
     * False when never set, so a new install starts unblocked.
     */
    public boolean isRestricted() {
        return prefs.getBoolean("restricted", false);
    }

    public void setRestricted(boolean restricted) {
        prefs.edit().putBoolean("restricted", restricted).apply();
    }

    // Empty until sign-in saves a key.
    public String getSavedKey() {
        return prefs.getString("key", "");
    }

    public void saveKey(String key) {
        prefs.edit().putString("key", key).apply();
    }
}
