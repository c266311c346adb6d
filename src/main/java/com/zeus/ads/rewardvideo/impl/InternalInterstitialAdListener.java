/*
 * RewardAdManager's listener for the interstitials it falls back on. An error shows the next one
 * while interstitialPending holds, otherwise it reaches the caller. It is not an
 * IRewardVideoAdListener, so DefaultAd sends it only show and close and no reward comes this way.
 */
package com.zeus.ads.rewardvideo.impl;

import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.IAdListener;
import com.zeus.ads.impl.manager.AdListenerForwarder;

/** The fallback interstitials' listener: its calls reach the caller's reward video listener. */
class InternalInterstitialAdListener extends AdListenerForwarder implements IInterstitialAdListener {
    private final RewardAdManager manager;

    InternalInterstitialAdListener(RewardAdManager manager) {
        this.manager = manager;
    }

    @Override
    protected IAdListener caller() {
        return manager.adListener;
    }

    @Override
    public void onAdError(int code, String msg) {
        if (manager.interstitialPending) {
            manager.showInterstitial(manager.activityRef.get(), manager.scene, manager.fallbackEnabled);
        } else {
            super.onAdError(code, msg);
        }
    }
}
