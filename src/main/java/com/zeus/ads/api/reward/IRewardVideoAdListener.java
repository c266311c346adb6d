/*
 * Reward video listener: the common calls plus onAdReward, which only this kind declares.
 */
package com.zeus.ads.api.reward;

import com.zeus.ads.api.plugin.IAdListener;

public interface IRewardVideoAdListener extends IAdListener {
    /** The video was watched to the end: the player earns the reward. */
    void onAdReward();
}
