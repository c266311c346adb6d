/*
 * A rewarded video for a scene; show's flag is fallbackEnabled, unlike the interstitials'
 * randomOrder.
 */
package com.zeus.ads.api.reward;

import android.app.Activity;

public interface IRewardVideoAd {
    void setAdListener(IRewardVideoAdListener listener);

    void show(Activity activity, String scene, boolean fallbackEnabled);

    boolean isReady(Activity activity, String scene);
}
