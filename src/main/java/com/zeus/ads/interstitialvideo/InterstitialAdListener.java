/*
 * InterstitialVideoAdManager's listener for the interstitials it shows after its videos fail. Each
 * error tries the next interstitial plugin while hasInterstitialPlugins holds, and only then
 * reaches the caller.
 */
package com.zeus.ads.interstitialvideo;

import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.IAdListener;
import com.zeus.ads.impl.manager.AdListenerForwarder;

/** The fallback interstitials' listener: its calls reach the caller's video listener. */
class InterstitialAdListener extends AdListenerForwarder implements IInterstitialAdListener {
    private final InterstitialVideoAdManager manager;

    InterstitialAdListener(InterstitialVideoAdManager manager) {
        this.manager = manager;
    }

    @Override
    protected IAdListener caller() {
        return manager.adListener;
    }

    @Override
    public void onAdError(int code, String msg) {
        // InterstitialVideoListener sets this flag to true before the first interstitial try.
        if (manager.hasInterstitialPlugins) {
            manager.showNextInterstitialPlugin(manager.activityRef.get(), manager.scene, manager.randomOrder);
        } else {
            super.onAdError(code, msg);
        }
    }
}
