/*
 * Decides from zeus_ad_config whether a scene may show an ad kind. The check applies only when
 * "sceneCheck" is exactly "true"; the scene must then appear in that kind's list. A missing config
 * lets every scene pass, and a missing list with the check on lets none pass.
 */
package com.zeus.ads.impl.config;

import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.impl.manager.AdConfigManager;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

public class AdConfigChecker {

    public static boolean isSceneCheckEnabled() {
        Map<String, String> config = AdConfigManager.getInstance().getConfig();
        return config != null && "true".equals(config.get("sceneCheck"));
    }

    public static boolean isSceneAllowed(AdType type, String scene) {
        Map<String, String> config = AdConfigManager.getInstance().getConfig();
        // The key is the lower-cased type plus "_scenes"; AdType.INTERSTITIAL_VIDEO reads
        // "interstitial_video_scenes".
        String scenes = config == null ? null : config.get(type.name().toLowerCase(Locale.US) + "_scenes");
        // Entries are split on commas without trimming, so "level_end, shop" holds " shop" and
        // rejects "shop"; an empty list string matches only an empty scene.
        return scenes != null && Arrays.asList(scenes.split(",")).contains(scene);
    }

    /** Whether the scene may show this type of ad: always while the scene check is off. */
    public static boolean isAdEnabled(AdType type, String scene) {
        return !isSceneCheckEnabled() || isSceneAllowed(type, scene);
    }
}
