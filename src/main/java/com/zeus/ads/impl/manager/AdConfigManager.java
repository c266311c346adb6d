/*
 * Lazily created singleton that loads zeus_ad_config through ParamsStore with the SDK context on
 * the first getConfig call and keeps it. AdConfigChecker and the plugin loading read the config
 * through it.
 */
package com.zeus.ads.impl.manager;

import com.zeus.analytics.util.config.ParamsStore;
import com.zeus.core.ZeusSDK;

import java.util.Map;

/**
 * Holds zeus_ad_config, read once: per ad type (AdType in lower case) the plugin ids in priority
 * order, "sceneCheck", and per type "splash_scenes" etc., the scenes allowed while the check is on.
 */
public class AdConfigManager {
    private static final Object LOCK = new Object();
    private static AdConfigManager INSTANCE = null;

    private Map<String, String> config;

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        // Double-checked: the lock is taken only while no instance has been created yet.
        if (INSTANCE == null) {
            synchronized (LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = new AdConfigManager();
                }
            }
        }
        return INSTANCE;
    }

    /** Null when the asset is missing. */
    public synchronized Map<String, String> getConfig() {
        // A null load is not remembered, so a missing asset is read again on each call until it
        // loads.
        if (config == null) {
            config = ParamsStore.loadParams(ZeusSDK.getInstance().getContext(), "zeus_ad_config");
        }
        return config;
    }
}
