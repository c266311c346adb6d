/*
 * The listener InterstitialAdManager gives each interstitial plugin. Ordinary calls go to the
 * manager's adListener. An error moves on to the next queued plugin, using the activity, scene and
 * order the manager saved.
 */
package com.zeus.ads.interstitial;

import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.IAdListener;
import com.zeus.ads.impl.manager.AdListenerForwarder;

class InterstitialListener extends AdListenerForwarder implements IInterstitialAdListener {
    private final InterstitialAdManager manager;

    InterstitialListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    protected IAdListener caller() {
        return manager.adListener;
    }

    @Override
    public void onAdError(int code, String msg) {
        // The next queued plugin while one is left; the caller hears the error after the last.
        if (manager.hasPlugins) {
            manager.showNextPlugin(manager.activityRef.get(), manager.scene, manager.randomOrder);
        } else {
            super.onAdError(code, msg);
        }
    }
}
