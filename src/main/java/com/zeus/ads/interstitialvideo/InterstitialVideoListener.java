/*
 * Handles errors from InterstitialVideoAdManager's video plugins. Each failure advances through
 * the video queue; once that queue is empty it hands over to the interstitial queue, whose own
 * listener reports the final error. This listener itself never passes an error to the caller.
 */
package com.zeus.ads.interstitialvideo;

import android.app.Activity;

import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAdListener;
import com.zeus.ads.api.plugin.IAdListener;
import com.zeus.ads.impl.manager.AdListenerForwarder;

class InterstitialVideoListener extends AdListenerForwarder implements IInterstitialVideoAdListener {
    private final InterstitialVideoAdManager manager;

    InterstitialVideoListener(InterstitialVideoAdManager manager) {
        this.manager = manager;
    }

    @Override
    protected IAdListener caller() {
        return manager.adListener;
    }

    @Override
    public void onAdError(int code, String msg) {
        // Fetched once so both branches use the same activity.
        Activity activity = manager.activityRef.get();
        if (manager.hasVideoPlugins) {
            manager.showNextVideoPlugin(activity, manager.scene, manager.randomOrder);
        } else {
            // No video left: the interstitial queue's turn (1402 to the caller when it is empty).
            manager.hasInterstitialPlugins = true;
            manager.showNextInterstitialPlugin(activity, manager.scene, manager.randomOrder);
        }
    }
}
