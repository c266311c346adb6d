/*
 * Shows one interstitial video ad, falling back to plain interstitial ads, by trying ad platform
 * plugins in turn. showAd checks the activity and network, uses a DefaultAdPlugin video ad in
 * package mode, and otherwise splits the configured INTERSTITIAL_VIDEO plugin list into a video
 * queue of plugins with an interstitialVideoPosId and an interstitial queue of plugins with an
 * interstitialPosId, so a plugin with both ids sits in both. The video queue is started first
 * through showNextVideoPlugin, and the interstitial queue directly only when no video candidate
 * exists. Each tier has its own current ad and internal listener, while currentPlugin and the
 * stored arguments are shared; release detaches both ads and empties both queues.
 */
package com.zeus.ads.interstitialvideo;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.ads.impl.config.AdConfigChecker;
import com.zeus.ads.impl.config.AdPluginLoader;
import com.zeus.ads.impl.config.platform.AdPlatformConfig;
import com.zeus.ads.impl.manager.AdConfigManager;
import com.zeus.ads.impl.manager.defaultplugin.DefaultAdPlugin;
import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAd;
import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAdListener;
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

public class InterstitialVideoAdManager {
    static final String TAG = "com.zeus.ads.a.d.d.c";

    private static final Object LOCK = new Object();
    private static InterstitialVideoAdManager INSTANCE = null;

    // 最新的插屏广告平台
    private IAdPlugin currentPlugin;
    // 当前的插屏广告
    private IInterstitialVideoAd videoAd;
    /**
     * The fallback tier's ad, kept apart from videoAd so each tier's ad can be detached on its
     * own.
     */
    private IInterstitialAd interstitialAd;
    // 当前的插屏广告标识
    String scene;
    // 插屏广告队列
    private ConcurrentLinkedQueue<IAdPlugin> videoPluginQueue = new ConcurrentLinkedQueue<>();
    /**
     * Filled from the same plugin list as the video queue, with the plugins that have an
     * interstitialPosId.
     */
    private ConcurrentLinkedQueue<IAdPlugin> interstitialPluginQueue = new ConcurrentLinkedQueue<>();
    // 是否还有可以尝试的插屏广告
    boolean hasVideoPlugins;
    /**
     * Like hasVideoPlugins, turns false once the last interstitial candidate has been taken.
     */
    boolean hasInterstitialPlugins;
    // 外部广告回调
    IInterstitialVideoAdListener adListener;
    // 内部回调
    private IInterstitialVideoAdListener videoInnerListener = new InterstitialVideoListener(this);
    /**
     * Receives callbacks from interstitialAd only; video ads report to videoInnerListener.
     */
    private IInterstitialAdListener interstitialInnerListener = new InterstitialAdListener(this);

    /**
     * Weak so the manager does not keep a finished activity alive; release clears it.
     */
    WeakReference<Activity> activityRef;

    /**
     * With scene, these package-visible fields hold the arguments of the latest showAd call,
     * stored before the network check.
     */
    boolean randomOrder;

    private InterstitialVideoAdManager() {

    }

    /**
     * The first check avoids the lock after creation; the second, under the lock, keeps two racing
     * threads from each constructing an instance.
     */
    public static InterstitialVideoAdManager getInstance() {
        if (INSTANCE == null) {
            synchronized (LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = new InterstitialVideoAdManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Each call removes one plugin from the video queue; hasVideoPlugins goes false as soon as the
     * last one is taken, while that plugin is still being tried. With an empty video queue this
     * method reports 1902 itself and does not turn to the interstitial queue.
     */
    final void showNextVideoPlugin(Activity activity, String scene, boolean randomOrder) {
        currentPlugin = videoPluginQueue.poll();
        if (videoPluginQueue.size() <= 0) {
            hasVideoPlugins = false;
        }
        if (currentPlugin != null) {
            if (videoAd != null) {
                videoAd.setAdListener(null);
            }
            // showAd queued this plugin only with a non-empty interstitialVideoPosId, so map is
            // not null here.
            Map<String, String> map = AdPlatformConfig.getParams(currentPlugin.getAdPlatform());
            videoAd = currentPlugin.getInterstitialVideoAd(activity, map.get("interstitialVideoPosId"), scene);
            if (videoAd != null) {
                videoAd.setAdListener(videoInnerListener);
                videoAd.show(activity, scene, randomOrder);
            } else {
                // No ad object counts as an error: the next video plugin, then the interstitials.
                videoInnerListener.onAdError(1902, "interstitial video ad is null.");
            }
        } else {
            if (adListener != null) {
                adListener.onAdError(1902, "all interstitial video ad plugin is no ad.");
            }
        }
    }

    /**
     * Same steps as showNextVideoPlugin on the interstitial queue but with 14xx codes, so a
     * listener of this video manager can receive 1402 as well as 1902.
     */
    final void showNextInterstitialPlugin(Activity activity, String scene, boolean randomOrder) {
        currentPlugin = interstitialPluginQueue.poll();
        if (interstitialPluginQueue.size() <= 0) {
            hasInterstitialPlugins = false;
        }
        if (currentPlugin != null) {
            // Detaching the previous interstitial keeps its callbacks from being taken for this
            // attempt.
            if (interstitialAd != null) {
                interstitialAd.setAdListener(null);
            }
            Map<String, String> map = AdPlatformConfig.getParams(currentPlugin.getAdPlatform());
            interstitialAd = currentPlugin.getInterstitialAd(activity, map.get("interstitialPosId"), scene);
            if (interstitialAd != null) {
                interstitialAd.setAdListener(interstitialInnerListener);
                interstitialAd.show(activity, scene, randomOrder);
            } else {
                interstitialInnerListener.onAdError(1402, "interstitial ad is null.");
            }
        } else {
            if (adListener != null) {
                adListener.onAdError(1402, "all interstitial ad plugin is no ad.");
            }
        }
    }

    public void showAd(Activity activity, String scene, boolean randomOrder) {
        LogUtils.d(TAG, "[call show interstitial video ad] " + scene);
        // A null activity fails with 1901 before the arguments are stored.
        if (activity == null) {
            if (adListener != null) {
                adListener.onAdError(1901, "activity is null.");
            }
            LogUtils.e(TAG, "[interstitial video ad error] activity is null.");
            return;
        }
        activityRef = new WeakReference<>(activity);
        this.scene = scene;
        this.randomOrder = randomOrder;
        // Fails with 2004, the same code the interstitial manager uses, after the arguments have
        // been stored.
        if (!PluginTools.isNetworkAvailable()) {
            if (adListener != null) {
                adListener.onAdError(2004, "the network is unavailable.");
            }
            LogUtils.e(TAG, "[interstitial video ad error] the network is unavailable.");
            return;
        }
        // Package mode uses only the video tier, with whatever currentPlugin holds or a new
        // DefaultAdPlugin and the position id "default"; it returns before the interstitial queue
        // is touched.
        if (ZeusSDK.getInstance().isNeedPackage()) {
            if (currentPlugin == null) {
                currentPlugin = new DefaultAdPlugin();
            }
            videoAd = currentPlugin.getInterstitialVideoAd(activity, "default", scene);
            videoAd.setAdListener(videoInnerListener);
            videoAd.show(activity, scene, randomOrder);
            return;
        }
        // Both queues are cleared so candidates from an earlier show are not retried.
        videoPluginQueue.clear();
        interstitialPluginQueue.clear();
        if (AdConfigChecker.isAdEnabled(AdType.INTERSTITIAL_VIDEO, scene)) {
            List<IAdPlugin> list;
            // randomOrder picks the list from getRandomPlugins; both queues are built from that
            // one list and keep its order.
            if (randomOrder) {
                list = AdPluginLoader.getRandomPlugins(AdType.INTERSTITIAL_VIDEO, AdConfigManager.getInstance().getConfig());
            } else {
                list = AdPluginLoader.getPlugins(AdType.INTERSTITIAL_VIDEO, AdConfigManager.getInstance().getConfig());
            }
            if (list != null && list.size() > 0) {
                // Each plugin is tested for both ids: with A having both and B only an
                // interstitialPosId, the video queue is A and the interstitial queue is A then B.
                for (IAdPlugin plugin : list) {
                    if (plugin != null) {
                        Map<String, String> map = AdPlatformConfig.getParams(plugin.getAdPlatform());
                        if (map != null) {
                            if (!TextUtils.isEmpty(map.get("interstitialVideoPosId"))) {
                                videoPluginQueue.offer(plugin);
                            }
                            if (!TextUtils.isEmpty(map.get("interstitialPosId"))) {
                                interstitialPluginQueue.offer(plugin);
                            }
                        }
                    }
                }
                // 优先展示插屏视频广告，没有时回退到插屏广告
                if (videoPluginQueue.size() > 0) {
                    hasVideoPlugins = true;
                    showNextVideoPlugin(activity, scene, randomOrder);
                } else if (interstitialPluginQueue.size() > 0) {
                    // Reached only when no plugin has a video position id; the interstitial tier
                    // then starts directly.
                    hasInterstitialPlugins = true;
                    showNextInterstitialPlugin(activity, scene, randomOrder);
                } else {
                    // Code 1902 covers all three config failures; the messages tell them apart.
                    if (adListener != null) {
                        adListener.onAdError(1902, "selected ad plugin params is null.");
                    }
                }
            } else {
                if (adListener != null) {
                    adListener.onAdError(1902, "selected ad plugin list is null.");
                }
            }
        } else {
            if (adListener != null) {
                adListener.onAdError(1902, "interstitial video ad can not show [" + scene + "] scene.");
            }
        }
    }

    public void setAdListener(IInterstitialVideoAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Package mode always reports ready. Otherwise this fills two queues of its own, so a show in
     * progress keeps its candidates, in config order, never random, checks every video candidate
     * first, then every interstitial candidate, and returns true at the first ready ad.
     */
    public boolean isReady(Activity activity, String scene) {
        if (ZeusSDK.getInstance().isNeedPackage()) {
            return true;
        }
        // Gated by the INTERSTITIAL_VIDEO scene setting, which also covers the interstitial
        // candidates checked below.
        if (AdConfigChecker.isAdEnabled(AdType.INTERSTITIAL_VIDEO, scene)) {
            ConcurrentLinkedQueue<IAdPlugin> videoPluginQueue = new ConcurrentLinkedQueue<>();
            ConcurrentLinkedQueue<IAdPlugin> interstitialPluginQueue = new ConcurrentLinkedQueue<>();
            List<IAdPlugin> list = AdPluginLoader.getPlugins(AdType.INTERSTITIAL_VIDEO, AdConfigManager.getInstance().getConfig());
            if (list != null && list.size() > 0) {
                for (IAdPlugin plugin : list) {
                    if (plugin != null) {
                        Map<String, String> map = AdPlatformConfig.getParams(plugin.getAdPlatform());
                        if (map != null) {
                            if (!TextUtils.isEmpty(map.get("interstitialVideoPosId"))) {
                                videoPluginQueue.offer(plugin);
                            }
                            if (!TextUtils.isEmpty(map.get("interstitialPosId"))) {
                                interstitialPluginQueue.offer(plugin);
                            }
                        }
                    }
                }
                if (videoPluginQueue.size() > 0) {
                    for (IAdPlugin plugin : videoPluginQueue) {
                        if (plugin != null) {
                            Map<String, String> map = AdPlatformConfig.getParams(plugin.getAdPlatform());
                            // The filter above guarantees a params map with a video position id
                            // for every queued plugin.
                            IInterstitialVideoAd ad = plugin.getInterstitialVideoAd(activity, map.get("interstitialVideoPosId"), scene);
                            if (ad != null && ad.isReady(activity, scene)) {
                                return true;
                            }
                        }
                    }
                }
                // Runs whenever no video candidate was ready, including when the video queue was
                // empty.
                if (interstitialPluginQueue.size() > 0) {
                    for (IAdPlugin plugin : interstitialPluginQueue) {
                        if (plugin != null) {
                            Map<String, String> map = AdPlatformConfig.getParams(plugin.getAdPlatform());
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

    /**
     * Besides detaching both ads and emptying both queues, this drops adListener and the activity
     * reference, so until setAdListener is called again errors from showAd are reported to no one.
     * The flags, scene and currentPlugin keep their values.
     */
    public void release() {
        adListener = null;
        if (videoAd != null) {
            videoAd.setAdListener(null);
            videoAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        if (videoPluginQueue != null) {
            videoPluginQueue.clear();
        }
        if (interstitialPluginQueue != null) {
            interstitialPluginQueue.clear();
        }
    }
}
