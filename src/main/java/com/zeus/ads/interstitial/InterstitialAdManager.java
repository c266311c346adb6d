/*
 * Shows one interstitial ad by trying ad platform plugins in turn until one works. showAd checks
 * the activity and the network, then in package mode shows a DefaultAdPlugin ad directly;
 * otherwise it queues every configured plugin that has an interstitialPosId and calls
 * showNextPlugin. showNextPlugin takes one plugin off the queue, builds its ad, routes the ad's
 * callbacks to the internal listener and shows it, or reports error 1402 to the external listener
 * once the queue is empty. The single instance keeps the queue, current plugin, current ad and
 * per-call arguments between these calls, and isReady builds its own queue and leaves them alone.
 */
package com.zeus.ads.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.ads.impl.config.AdConfigChecker;
import com.zeus.ads.impl.config.AdPluginLoader;
import com.zeus.ads.impl.config.platform.AdPlatformConfig;
import com.zeus.ads.impl.manager.AdConfigManager;
import com.zeus.ads.impl.manager.defaultplugin.DefaultAdPlugin;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.tool.PluginTools;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class InterstitialAdManager {
    private static final String TAG = "com.zeus.ads.a.d.c.b";

    private static final Object LOCK = new Object();
    /**
     * Created lazily by getInstance and not replaced afterwards.
     */
    private static InterstitialAdManager INSTANCE = null;

    // 最新的插屏广告平台
    private IAdPlugin currentPlugin;
    // 当前的插屏广告
    private IInterstitialAd interstitialAd;
    // 当前的插屏广告标识
    String scene;
    // 插屏广告队列
    private ConcurrentLinkedQueue<IAdPlugin> pluginQueue = new ConcurrentLinkedQueue<>();
    // 是否还有可以尝试的插屏广告
    boolean hasPlugins;
    // 外部广告回调
    IInterstitialAdListener adListener;
    // 内部回调
    private IInterstitialAdListener innerListener = new InterstitialListener(this);

    /**
     * Held weakly so the manager does not keep a finished activity in memory; set by each showAd
     * call that passes the null check.
     */
    WeakReference<Activity> activityRef;

    /**
     * With scene, set by showAd before the network check, so these package-visible fields hold the
     * arguments of the latest show request.
     */
    boolean randomOrder;

    private InterstitialAdManager() {
    }

    /**
     * The first null check skips the lock once the instance exists; the second, under the lock,
     * stops two threads that both saw null from each constructing one.
     */
    public static InterstitialAdManager getInstance() {
        if (INSTANCE == null) {
            synchronized (LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = new InterstitialAdManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Stops the current show: the queue is emptied so no further plugin is tried, and the current
     * ad loses its listener so its late callbacks no longer reach innerListener. adListener, scene
     * and activityRef are kept.
     */
    public void reset() {
        pluginQueue.clear();
        hasPlugins = false;
        currentPlugin = null;
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
    }

    /**
     * poll removes the head, so each call tries a different plugin. hasPlugins turns false as soon
     * as the last entry is taken: with two queued plugins, the first call leaves one and the flag
     * true, the second leaves none and sets it false while that plugin is still being tried.
     */
    final void showNextPlugin(Activity activity, String scene, boolean randomOrder) {
        currentPlugin = pluginQueue.poll();
        if (pluginQueue.size() <= 0) {
            hasPlugins = false;
        }
        if (currentPlugin != null) {
            // Detaching the previous ad keeps its callbacks from being taken for the new attempt.
            if (interstitialAd != null) {
                interstitialAd.setAdListener(null);
            }
            // showAd only queues plugins whose params map exists and has a non-empty
            // interstitialPosId, so map is not null here.
            Map<String, String> map = AdPlatformConfig.getParams(currentPlugin.getAdPlatform());
            interstitialAd = currentPlugin.getInterstitialAd(activity, map.get("interstitialPosId"), scene);
            if (interstitialAd != null) {
                interstitialAd.setAdListener(innerListener);
                interstitialAd.show(activity, scene, randomOrder);
            } else {
                // No ad object counts as an error: the next plugin, or the error to the caller.
                innerListener.onAdError(1402, "interstitial ad is null.");
            }
        } else {
            // Queue exhausted: the caller hears 1402 once and nothing is shown.
            if (adListener != null) {
                adListener.onAdError(1402, "all interstitial ad plugin is no ad.");
            }
        }
    }

    public void showAd(Activity activity, String scene, boolean randomOrder) {
        LogUtils.d(TAG, "[call show interstitial ad] " + scene);
        // A null activity fails with 1401 before any state is stored, so the previous scene and
        // order stay in place.
        if (activity == null) {
            if (adListener != null) {
                adListener.onAdError(1401, "activity is null.");
            }
            LogUtils.e(TAG, "[interstitial ad error] activity is null.");
            return;
        }
        activityRef = new WeakReference<>(activity);
        this.scene = scene;
        this.randomOrder = randomOrder;
        // The network check comes after storing the arguments, so they change even when this call
        // fails with 2004.
        if (!PluginTools.isNetworkAvailable()) {
            if (adListener != null) {
                adListener.onAdError(2004, "the network is unavailable.");
            }
            LogUtils.e(TAG, "[interstitial ad error] the network is unavailable.");
            return;
        }
        // Package mode skips config and queue: it reuses whatever currentPlugin holds, or a new
        // DefaultAdPlugin, with the fixed position id "default".
        if (ZeusSDK.getInstance().isNeedPackage()) {
            if (currentPlugin == null) {
                currentPlugin = new DefaultAdPlugin();
            }
            interstitialAd = currentPlugin.getInterstitialAd(activity, "default", scene);
            interstitialAd.setAdListener(innerListener);
            interstitialAd.show(activity, scene, randomOrder);
            return;
        }
        // Drops plugins left over from an earlier show so this call starts from its own list.
        pluginQueue.clear();
        // A scene turned off in config fails with 1402 and the scene name in the message.
        if (AdConfigChecker.isAdEnabled(AdType.INTERSTITIAL, scene)) {
            List<IAdPlugin> list;
            if (randomOrder) {
                list = AdPluginLoader.getRandomPlugins(AdType.INTERSTITIAL, AdConfigManager.getInstance().getConfig());
            } else {
                list = AdPluginLoader.getPlugins(AdType.INTERSTITIAL, AdConfigManager.getInstance().getConfig());
            }
            if (list != null && list.size() > 0) {
                // Null plugins and plugins without an interstitial position id are dropped: for a
                // list of A, null and B where B's interstitialPosId is empty, only A is queued.
                for (IAdPlugin plugin : list) {
                    if (plugin != null) {
                        Map<String, String> map = AdPlatformConfig.getParams(plugin.getAdPlatform());
                        if (map != null && !TextUtils.isEmpty(map.get("interstitialPosId"))) {
                            pluginQueue.offer(plugin);
                        }
                    }
                }
                // hasPlugins is set before the first attempt; showNextPlugin clears it when it
                // takes the last entry.
                if (pluginQueue.size() > 0) {
                    hasPlugins = true;
                    showNextPlugin(activity, scene, randomOrder);
                } else {
                    if (adListener != null) {
                        adListener.onAdError(1402, "selected ad plugin params is null.");
                    }
                }
            } else {
                if (adListener != null) {
                    adListener.onAdError(1402, "selected ad plugin list is null.");
                }
            }
        } else {
            if (adListener != null) {
                adListener.onAdError(1402, "interstitial ad can not show " + scene + " scene.");
            }
        }
    }

    public void setAdListener(IInterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Package mode always reports ready. Otherwise this fills a queue of its own, so a show in
     * progress keeps its candidates, always in config order, and returns true at the first plugin
     * whose ad is ready.
     */
    public boolean isReady(Activity activity, String scene) {
        if (ZeusSDK.getInstance().isNeedPackage()) {
            return true;
        }
        if (AdConfigChecker.isAdEnabled(AdType.INTERSTITIAL, scene)) {
            ConcurrentLinkedQueue<IAdPlugin> pluginQueue = new ConcurrentLinkedQueue<>();
            List<IAdPlugin> list = AdPluginLoader.getPlugins(AdType.INTERSTITIAL, AdConfigManager.getInstance().getConfig());
            if (list != null && list.size() > 0) {
                for (IAdPlugin plugin : list) {
                    if (plugin != null) {
                        Map<String, String> map = AdPlatformConfig.getParams(plugin.getAdPlatform());
                        if (map != null && !TextUtils.isEmpty(map.get("interstitialPosId"))) {
                            pluginQueue.offer(plugin);
                        }
                    }
                }
                if (pluginQueue.size() > 0) {
                    for (IAdPlugin plugin : pluginQueue) {
                        if (plugin != null) {
                            Map<String, String> map = AdPlatformConfig.getParams(plugin.getAdPlatform());
                            // The filter above guarantees a params map with a position id for
                            // every queued plugin.
                            IInterstitialAd ad = plugin.getInterstitialAd(activity, map.get("interstitialPosId"), scene);
                            if (ad != null && ad.isReady(activity, scene)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

}
