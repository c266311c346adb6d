/*
 * Lazily created singleton with typed get and save pairs over one private preferences file. Every
 * call looks the file up through ZeusSDK's context, so ZeusSDK.init must have run first.
 */
package com.zeus.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.zeus.core.ZeusSDK;

/** Small values kept across launches, in the SharedPreferences of ZeusSDK's context. */
public class ZeusCache {
    private static ZeusCache INSTANCE;
    private static final Object LOCK = new Object();

    private ZeusCache() {
    }

    public static ZeusCache getInstance() {
        if (INSTANCE == null) {
            synchronized (LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = new ZeusCache();
                }
            }
        }
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ZeusSDK.getInstance().getContext().getSharedPreferences("zeus_cache", Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        // When a key was never saved, the defaults are 0 for ints, false for booleans and null for
        // strings.
        return prefs().getInt(key, 0);
    }

    public void saveInt(String key, int value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a get
        // made right after a save already sees the new value.
        prefs().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return prefs().getString(key, null);
    }

    public void saveString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
