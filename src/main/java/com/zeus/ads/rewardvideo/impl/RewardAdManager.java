/*
 * Shows a rewarded ad for a scene, with interstitial ads as a second line of candidates.
 * showRewardVideo splits one plugin list into two queues by whether a plugin's params carry a
 * video or an interstitial position id, so one plugin may sit in both. The video queue is tried
 * first, and the interstitial queue is tried directly only when no plugin has a video id.
 * showRewardVideoPlugin and showInterstitial each take one candidate per call and attach one of
 * two internal listeners built on this manager. The singleton keeps the queues, the pending flags,
 * the current ads and the caller's listener between calls until reset.
 */
package com.zeus.ads.rewardvideo.impl;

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
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.tool.PluginTools;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RewardAdManager {

    private static final String TAG = "com.zeus.ads.a.d.f.c";

    private static final Object LOCK = new Object();

    private static RewardAdManager instance;

    /**
     * The interstitial currently being shown; each new attempt replaces it.
     */
    private IInterstitialAd interstitialAd;

    private IRewardVideoAd rewardVideoAd;

    WeakReference<Activity> activityRef;

    String scene;

    /**
     * Stored from the last showRewardVideo call. It picks the fallback plugin list and is also
     * passed to each ad's show.
     */
    boolean fallbackEnabled;

    /**
     * Receives every failure, including the ones from the interstitial queue, since there is no
     * separate interstitial caller listener.
     */
    IRewardVideoAdListener adListener;

    private IRewardVideoAdListener internalRewardListener = new InternalRewardVideoAdListener(this);

    private IInterstitialAdListener internalInterstitialListener = new InternalInterstitialAdListener(this);

    private IAdPlugin currentPlugin;

    private ConcurrentLinkedQueue<IAdPlugin> videoQueue = new ConcurrentLinkedQueue<>();

    private ConcurrentLinkedQueue<IAdPlugin> interstitialQueue = new ConcurrentLinkedQueue<>();

    /**
     * True while videoQueue still holds candidates after the current attempt.
     */
    boolean videoPending;

    /**
     * Same as videoPending, but for interstitialQueue.
     */
    boolean interstitialPending;

    private RewardAdManager() {

    }

    public static RewardAdManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new RewardAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the next interstitial candidate and shows it. When none is left, it reports the
     * failure to the reward listener.
     */
    final void showInterstitial(Activity activity, String scene, boolean fallbackEnabled) {
        currentPlugin = interstitialQueue.poll();
        // Cleared when the last candidate is taken, so the flag means more interstitial candidates
        // remain, not that one is loading.
        if (interstitialQueue.size() <= 0) {
            interstitialPending = false;
        }
        if (currentPlugin != null) {
            // The previous interstitial is only detached, not hidden, so its callbacks stop
            // reaching the internal listener.
            if (interstitialAd != null) {
                interstitialAd.setAdListener(null);
            }
            String posId = AdPlatformConfig.getParams(currentPlugin.getAdPlatform()).get("interstitialPosId");
            interstitialAd = currentPlugin.getInterstitialAd(activity, posId, scene);
            if (interstitialAd != null) {
                interstitialAd.setAdListener(internalInterstitialListener);
                interstitialAd.show(activity, scene, fallbackEnabled);
            } else {
                // No ad object counts as an error: the next candidate, or the error to the caller.
                internalInterstitialListener.onAdError(1402, "interstitial ad is null.");
            }
        } else {
            if (adListener != null) {
                adListener.onAdError(1402, "all interstitial ad plugin is no ad.");
            }
        }
    }

    /**
     * Same one-candidate-per-call pattern as showInterstitial, but uses videoQueue, the
     * "videoPosId" parameter and the reward listener.
     */
    final void showRewardVideoPlugin(Activity activity, String scene, boolean fallbackEnabled) {
        currentPlugin = videoQueue.poll();
        if (videoQueue.size() <= 0) {
            videoPending = false;
        }
        if (currentPlugin != null) {
            if (rewardVideoAd != null) {
                rewardVideoAd.setAdListener(null);
            }
            String posId = AdPlatformConfig.getParams(currentPlugin.getAdPlatform()).get("videoPosId");
            rewardVideoAd = currentPlugin.getRewardVideoAd(activity, posId, scene);
            if (rewardVideoAd != null) {
                rewardVideoAd.setAdListener(internalRewardListener);
                rewardVideoAd.show(activity, scene, fallbackEnabled);
            } else {
                // No ad object counts as an error: the next candidate, then the interstitials.
                internalRewardListener.onAdError(1602, "reward video ad is null.");
            }
        } else {
            if (adListener != null) {
                adListener.onAdError(1602, "all reward video ad plugin is no ad.");
            }
        }
    }

    /**
     * Empties both queues and drops both current ads after detaching their listeners; neither ad
     * is hidden here.
     */
    public void reset() {
        videoQueue.clear();
        interstitialQueue.clear();
        videoPending = false;
        interstitialPending = false;
        currentPlugin = null;
        if (rewardVideoAd != null) {
            rewardVideoAd.setAdListener(null);
            rewardVideoAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
    }

    public void showRewardVideo(Activity activity, String scene, boolean fallbackEnabled) {
        LogUtils.d(TAG, "[call show reward video ad] " + scene);
        if (activity == null) {
            if (adListener != null) {
                adListener.onAdError(1601, "activity is null.");
            }
            LogUtils.e(TAG, "[reward video ad error] activity is null.");
            return;
        }
        // The activity is held weakly so this long-lived singleton does not keep a finished
        // activity alive.
        activityRef = new WeakReference<>(activity);
        this.scene = scene;
        this.fallbackEnabled =fallbackEnabled;

        if (!PluginTools.isNetworkAvailable()) {
            // 抛出ERROR事件，没有网络
            if (adListener != null) {
                adListener.onAdError(2004, "the network is unavailable.");
            }
            LogUtils.e(TAG, "[reward video ad error] the network is unavailable.");
            return;
        }

        // 判断分包
        if (ZeusSDK.getInstance().isNeedPackage()) {
            // Package mode skips config and queues. A plugin left from an earlier run is reused if
            // present, otherwise a DefaultAdPlugin is made, and "default" is used as the position
            // id.
            if (currentPlugin == null) {
                currentPlugin = new DefaultAdPlugin();
            }
            rewardVideoAd = currentPlugin.getRewardVideoAd(activity, "default", scene);
            rewardVideoAd.setAdListener(internalRewardListener);
            rewardVideoAd.show(activity, scene, fallbackEnabled);
            return;
        }

        // 清空插件队列
        videoQueue.clear();
        // Both queues are rebuilt on every show, so candidates left from an earlier show are
        // discarded.
        interstitialQueue.clear();

        // 判断该场景是否可以展示激励视频广告
        if (AdConfigChecker.isAdEnabled(AdType.VIDEO, scene)) {
            List<IAdPlugin> plugins;

            // 获取插件列表
            if (fallbackEnabled) {
                // The flag only changes which loader call supplies the plugins; the filtering
                // below is the same either way.
                plugins = AdPluginLoader.loadFallbackPlugins(AdType.VIDEO, AdConfigManager.getInstance().getConfig());
            } else {
                plugins = AdPluginLoader.getPlugins(AdType.VIDEO, AdConfigManager.getInstance().getConfig());
            }

            if (plugins != null &&  plugins.size() > 0) {
                for (IAdPlugin plugin : plugins) {
                    if (plugin != null) {
                        Map<String, String> params = AdPlatformConfig.getParams(plugin.getAdPlatform());
                        // Each plugin is checked for both ids on its own. With A having both ids
                        // and B only an interstitial id, videoQueue becomes [A] and
                        // interstitialQueue becomes [A, B].
                        if (params != null) {
                            if (!TextUtils.isEmpty(params.get("videoPosId"))) {
                                videoQueue.offer(plugin);
                            }
                            if (!TextUtils.isEmpty(params.get("interstitialPosId"))) {
                                interstitialQueue.offer(plugin);
                            }
                        }
                    }
                }
                // 第一次执行
                if (videoQueue.size() > 0) {
                    // Video wins whenever any plugin has a video id. The interstitial queue stays
                    // filled, but only showInterstitial draws from it.
                    videoPending = true;
                    showRewardVideoPlugin(activity, scene, fallbackEnabled);
                } else if (interstitialQueue.size() > 0) {
                    interstitialPending = true;
                    showInterstitial(activity, scene, fallbackEnabled);
                } else {
                    if (adListener != null) {
                        adListener.onAdError(1602, "selected ad plugin params is null.");
                    }
                }
            } else {
                if (adListener != null) {
                    adListener.onAdError(1602, "selected ad plugin list is null.");
                }
            }
        } else {
            if (adListener != null) {
                adListener.onAdError(1602, "reward video ad can not show " + scene + " scene.");
            }
        }
    }

    public void setAdListener(IRewardVideoAdListener listener) {
        adListener = listener;
    }

    /**
     * Returns true in package mode. Otherwise it returns true as soon as any video candidate, or
     * failing that any interstitial candidate, reports ready.
     */
    public boolean isReady(Activity activity, String scene) {
        if (ZeusSDK.getInstance().isNeedPackage()) {
            return true;
        }
        if (AdConfigChecker.isAdEnabled(AdType.VIDEO, scene)) {
            // Queues of its own, so candidates still waiting from a show stay as they are.
            ConcurrentLinkedQueue<IAdPlugin> videoQueue = new ConcurrentLinkedQueue<>();
            ConcurrentLinkedQueue<IAdPlugin> interstitialQueue = new ConcurrentLinkedQueue<>();

            // Unlike showRewardVideo, it always reads the fallback plugin list, whatever
            // fallbackEnabled was last set to.
            List<IAdPlugin> plugins = AdPluginLoader.loadFallbackPlugins(AdType.VIDEO, AdConfigManager.getInstance().getConfig());

            if (plugins != null && plugins.size() > 0) {
                for (IAdPlugin plugin : plugins) {
                    if (plugin != null) {
                        Map<String, String> params = AdPlatformConfig.getParams(plugin.getAdPlatform());
                        if (params != null) {
                            if (!TextUtils.isEmpty(params.get("videoPosId"))) {
                                videoQueue.offer(plugin);
                            }
                            if (!TextUtils.isEmpty(params.get("interstitialPosId"))) {
                                interstitialQueue.offer(plugin);
                            }
                        }
                    }
                }

                if (videoQueue.size() > 0) {
                    for (IAdPlugin plugin : videoQueue) {
                        if (plugin != null) {
                            // Ad objects are requested only to ask isReady; none gets a listener
                            // or replaces the manager's current ads.
                            IRewardVideoAd rewardVideoAd = plugin.getRewardVideoAd(activity, AdPlatformConfig.getParams(plugin.getAdPlatform()).get("videoPosId"), scene);
                            if (rewardVideoAd != null && rewardVideoAd.isReady(activity, scene)) {
                                return true;
                            }
                        }
                    }
                }

                if (interstitialQueue.size() > 0) {
                    for (IAdPlugin plugin : interstitialQueue) {
                        if (plugin != null) {
                            IInterstitialAd interstitialAd = plugin.getInterstitialAd(activity, AdPlatformConfig.getParams(plugin.getAdPlatform()).get("interstitialPosId"), scene);
                            if (interstitialAd != null && interstitialAd.isReady(activity, scene)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // Reached when the scene is disabled, the list is empty or missing, or no candidate of
        // either kind is ready.
        return false;
    }
}
