/*
 * Reads and writes the login flag and user id in one private SharedPreferences file. Each call
 * fetches that file by name, so this class holds no state of its own.
 */
package com.Lorsazo.Romanticvideostatus.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login flag and the user id, kept in the app's SharedPreferences.
 */
public class Preferences {
    private static final String PREF_NAME = "Romanticvideostatus";
    private static final String KEY_LOGIN = "LogIn";
    private static final String KEY_USER_ID = "UserID";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean GetLogIn(Context context) {
        // Returns false until SetLogIn has stored a value.
        return get(context).getBoolean(KEY_LOGIN, false);
    }

    /**
     * apply() writes to disk in the background, but a read made right after already sees the new
     * value in memory.
     */
    public static void SetLogIn(Context context, boolean logIn) {
        get(context).edit().putBoolean(KEY_LOGIN, logIn).apply();
    }

    /**
     * The id is stored as a string, and there is no getter for it here.
     */
    public static void SetUserID(Context context, String userId) {
        get(context).edit().putString(KEY_USER_ID, userId).apply();
    }
}
