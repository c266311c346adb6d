/*
 * Ad kinds; each name, lower-cased, keys its plugin ids and "_scenes" entry in zeus_ad_config.
 */
package com.zeus.ads.api.plugin;

public enum AdType {
    SPLASH, INTERSTITIAL, INTERSTITIAL_VIDEO, NATIVE, VIDEO
}
