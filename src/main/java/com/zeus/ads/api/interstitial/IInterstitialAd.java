/*
 * An interstitial ad as a platform supplies it: listener, per-scene readiness check and show.
 */
package com.zeus.ads.api.interstitial;

import android.app.Activity;

public interface IInterstitialAd {
    void setAdListener(IInterstitialAdListener listener);

    void show(Activity activity, String scene, boolean randomOrder);

    boolean isReady(Activity activity, String scene);
}
