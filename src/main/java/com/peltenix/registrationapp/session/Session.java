package com.peltenix.registrationapp.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltenix.registrationapp.Util.Constants;

/**
 * The app's stored values (login state, the client's id and name, the encryption keys), all in
 * one SharedPreferences file.
 */
public class Session {

    private static final String PREF_NAME = "registration_app_session";

    private final SharedPreferences prefs;

    public Session(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the String stored under the key, or null when nothing is stored.
     */
    public Object getPref(String key) {
        return prefs.getString(key, null);
    }

    public void savePref(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Logged in means a client id has been stored by the login screen.
     */
    public boolean isLoggedIn() {
        return prefs.getString(Constants.clientUniqueId, null) != null;
    }
}
