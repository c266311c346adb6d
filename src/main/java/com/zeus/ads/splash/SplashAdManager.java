/*
 * Shows a splash ad. It first checks the activity and container, then network access, then whether
 * the placement's scene is allowed, and then walks the splash plugins picked for the current ad
 * config, handing the show to the first one that yields an ad. That ad gets a
 * SplashAdListenerWrapper built around this manager. A single shared instance holds the caller's
 * listener and the current ad, and destroy clears both. Failures go to the listener with code 1201
 * for a missing activity or container, 2004 for no network, and 1202 for a blocked scene or no ad.
 */
package com.zeus.ads.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zeus.ads.impl.manager.AdConfigManager;
import com.zeus.ads.impl.config.AdConfigChecker;
import com.zeus.ads.impl.config.AdPluginLoader;
import com.zeus.ads.impl.config.platform.AdPlatformConfig;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.api.splash.ISplashAd;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.tool.PluginTools;

import java.util.List;
import java.util.Map;

/**
 * 开屏广告
 */

public class SplashAdManager implements ISplashAd {

    private static final String TAG = "com.zeus.ads.a.d.g.b";

    /**
     * Created lazily by getInstance, which checks for null again inside the lock so two racing
     * callers still end with one instance.
     */
    private static SplashAdManager instance;
    private static final Object lock = new Object();

    /**
     * The caller's listener; it may be null, so every error path checks it before calling.
     */
    ISplashAdListener listener;
    /**
     * Overwritten by each plugin tried in show, so after a call where no plugin produced an ad it
     * is null.
     */
    private ISplashAd splashAd;

    private SplashAdManager() {
    }

    public static SplashAdManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SplashAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void destroy() {
        // The listener is dropped before the ad is destroyed, and the field is nulled so a second
        // destroy does nothing.
        listener = null;
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    public void setAdListener(ISplashAdListener adListener) {
        listener = adListener;
    }

    @Override
    public void show(Activity activity, ViewGroup container, int delayTime, String placementId) {

        LogUtils.d(TAG, "[call show splash ad] " + placementId);
        // Arguments are checked before network or config are read; this path reports 1201 and
        // logs.
        if (activity == null || container == null) {
            if (listener != null)
                listener.onAdError(1201, "activity or container is null.");
            LogUtils.e(TAG, "[splash ad error] activity or container is null.");
            return;
        }

        if (!PluginTools.isNetworkAvailable()) {
            if (listener != null)
                listener.onAdError(2004, "the network is unavailable." );
            LogUtils.e(TAG, "[splash ad error] the network is unavailable.");
            return;
        }

        // The scene rule applies only when scene checking is enabled, and a blocked scene reports
        // 1202 without an error log.
        if (AdConfigChecker.isSceneCheckEnabled()) {
            if (!AdConfigChecker.isSceneAllowed(AdType.SPLASH, placementId)) {
                if (listener != null)
                    listener.onAdError(1202, "splash ad can not show " + placementId + " scene.");
                return;
            }
        }

        List<IAdPlugin> list = AdPluginLoader.getPlugins(AdType.SPLASH, AdConfigManager.getInstance().getConfig());
        if (list != null && list.size() > 0) {

            // Plugins are tried in the order getPlugins returns them. A plugin is skipped if it
            // has no params, an empty splashPosId, or no ad. The first ad obtained is shown and
            // ends the call.
            for (IAdPlugin adPlugin : list) {

                if (adPlugin == null)
                    continue;

                Map<String, String> params = AdPlatformConfig.getParams(adPlugin.getAdPlatform());

                if (params == null)
                    continue;

                String splashPosId = params.get("splashPosId");

                // A plugin whose params hold an empty or absent "splashPosId" is skipped without
                // asking it for an ad.
                if (TextUtils.isEmpty(splashPosId))
                    continue;

                splashAd = adPlugin.getSplashAd(activity, splashPosId, placementId);
                if (splashAd == null)
                    continue;

                // The wrapper is attached before show so it is in place for the ad's callbacks.
                SplashAdListenerWrapper wrapper = new SplashAdListenerWrapper(this);
                splashAd.setAdListener(wrapper);
                splashAd.show(activity, container, delayTime, placementId);
                return;
            }
            // Every plugin was skipped.
            if (listener != null)
                listener.onAdError(1202, "all splash ad plugin is no ad.");
        } else {
            if (listener != null)
                listener.onAdError(1202, "selected ad plugin list is null.");
        }
    }
}
