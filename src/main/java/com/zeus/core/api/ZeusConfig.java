/*
 * Lazily created singleton over a ParamMap. load swaps in a whole new map, and the getters
 * delegate to whichever map is current at the time of the call.
 */
package com.zeus.core.api;

import com.zeus.core.params.ParamMap;

import java.util.Map;

/** The settings of zeus_config, as ZeusSDK.init loaded them. */
public class ZeusConfig {
    private static ZeusConfig INSTANCE;
    private static final Object LOCK = new Object();

    /**
     * Volatile, and only replaced by load rather than edited here, so a reader on another thread
     * sees either the old map or the new one.
     */
    private volatile ParamMap params = new ParamMap(null);

    private ZeusConfig() {
    }

    public static ZeusConfig getInstance() {
        if (INSTANCE == null) {
            synchronized (LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = new ZeusConfig();
                }
            }
        }
        return INSTANCE;
    }

    public void load(Map<String, String> map) {
        params = new ParamMap(map);
    }

    public String getString(String key) {
        return params.getString(key);
    }

    /** A missing key is false. */
    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(params.getBoolean(key));
    }
}
