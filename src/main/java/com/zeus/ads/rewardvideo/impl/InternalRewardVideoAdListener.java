/*
 * RewardAdManager's reward video listener. Errors step through the remaining video plugins, then
 * hand over to the interstitial queue, without reaching the caller. onAdReward is passed straight
 * on. Being an IRewardVideoAdListener is what makes DefaultAd call onAdReward between show and
 * close.
 */
package com.zeus.ads.rewardvideo.impl;

import android.app.Activity;

import com.zeus.ads.api.plugin.IAdListener;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.impl.manager.AdListenerForwarder;

class InternalRewardVideoAdListener extends AdListenerForwarder implements IRewardVideoAdListener {
    private final RewardAdManager manager;

    InternalRewardVideoAdListener(RewardAdManager manager) {
        this.manager = manager;
    }

    @Override
    protected IAdListener caller() {
        return manager.adListener;
    }

    @Override
    public void onAdError(int code, String msg) {
        Activity activity = manager.activityRef.get();
        if (manager.videoPending) {
            manager.showRewardVideoPlugin(activity, manager.scene, manager.fallbackEnabled);
        } else {
            // No video left: the interstitial queue's turn (1402 to the caller when it is empty).
            manager.interstitialPending = true;
            manager.showInterstitial(activity, manager.scene, manager.fallbackEnabled);
        }
    }

    @Override
    public void onAdReward() {
        // onAdReward is not part of AdListenerForwarder, so it is relayed here with its own null
        // check on the manager's listener.
        if (manager.adListener != null) {
            manager.adListener.onAdReward();
        }
    }
}
