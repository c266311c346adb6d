/*
 * A splash ad shown into a container with a delay and placement id, then destroyed.
 */
package com.zeus.ads.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

public interface ISplashAd {
    void setAdListener(ISplashAdListener listener);

    void show(Activity activity, ViewGroup container, int delayTime, String placementId);

    void destroy();
}
