/*
 * Caches each platform's ad params, loaded through ParamsStore with the SDK context on first
 * request. Only successful loads are stored, so a platform whose asset is missing is looked up
 * again on every call and keeps returning null.
 */
package com.zeus.ads.impl.config.platform;

import com.zeus.analytics.util.config.ParamsStore;
import com.zeus.core.ZeusSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * A platform's position ids (splashPosId, interstitialPosId, interstitialVideoPosId, nativePosId,
 * videoPosId) from the asset "zeus_ad_params_" + platform, read once.
 */
public class AdPlatformConfig {
    /**
     * Keyed by platform name; read and written only inside getParams, under the class lock.
     */
    private static final Map<String, Map<String, String>> PARAMS = new HashMap<>();

    /** Null when the platform has no params file. */
    public static synchronized Map<String, String> getParams(String platform) {
        Map<String, String> params = PARAMS.get(platform);
        if (params == null) {
            params = ParamsStore.loadParams(ZeusSDK.getInstance().getContext(), "zeus_ad_params_" + platform);
            if (params != null) {
                PARAMS.put(platform, params);
            }
        }
        return params;
    }
}
