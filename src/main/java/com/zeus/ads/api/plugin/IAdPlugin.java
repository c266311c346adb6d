/*
 * Factory a platform adapter implements: one call per ad kind returns that kind's ad for a
 * position id and scene. AdPlatformConfig caches position ids keyed by the name getAdPlatform()
 * returns. DefaultAdPlugin answers "default" and hands out one object type serving all five kinds.
 */
package com.zeus.ads.api.plugin;

import android.app.Activity;

import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.splash.ISplashAd;

/**
 * An ad platform's adapter; its position ids come from the asset "zeus_ad_params_" + getAdPlatform().
 */
public interface IAdPlugin {
    String getAdPlatform();

    ISplashAd getSplashAd(Activity activity, String posId, String scene);

    IInterstitialAd getInterstitialAd(Activity activity, String posId, String scene);

    IInterstitialVideoAd getInterstitialVideoAd(Activity activity, String posId, String scene);

    INativeAd getNativeAd(Activity activity, String posId, String scene);

    IRewardVideoAd getRewardVideoAd(Activity activity, String posId, String scene);
}
