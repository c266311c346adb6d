/*
 * A native ad drawn into a container the caller gives for a scene, which can be hidden again.
 */
package com.zeus.ads.api.nativead;

import android.app.Activity;
import android.view.ViewGroup;

public interface INativeAd {
    void setAdListener(INativeAdListener listener);

    void show(Activity activity, ViewGroup container, String scene);

    void hide();

    boolean isReady(Activity activity, String scene);
}
