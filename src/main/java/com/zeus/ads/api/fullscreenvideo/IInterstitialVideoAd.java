/*
 * An ad platform's interstitial video: set a listener, check readiness for a scene, then show it.
 */
package com.zeus.ads.api.fullscreenvideo;

import android.app.Activity;

public interface IInterstitialVideoAd {
    void setAdListener(IInterstitialVideoAdListener listener);

    void show(Activity activity, String scene, boolean randomOrder);

    boolean isReady(Activity activity, String scene);
}
