/*
 * Shows one native ad at a time inside a FrameLayout that it places at given screen coordinates
 * over the activity's content view. showNativeAd checks its inputs, positions the container, and
 * fills a queue with configured native plugins. tryNextPlugin then takes plugins from that queue
 * one by one and attaches the shared internal listener to each ad object. The manager is a lazily
 * created singleton. The plugin queue, the current ad and the caller's listener are shared state
 * across calls, and reset clears them. isReady builds its own candidate list and leaves that state
 * alone.
 */
package com.zeus.ads.nativead.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.ads.impl.config.AdConfigChecker;
import com.zeus.ads.impl.config.AdPluginLoader;
import com.zeus.ads.impl.config.platform.AdPlatformConfig;
import com.zeus.ads.impl.manager.AdConfigManager;
import com.zeus.ads.impl.manager.defaultplugin.DefaultAdPlugin;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.ad.tool.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class NativeAdManager {

    private static final String TAG = "com.zeus.ads.a.d.e.b";

    private static final Object LOCK = new Object();

    /**
     * Created on first getInstance call under LOCK and then returned to every caller.
     */
    private static NativeAdManager instance;

    /**
     * The ad object currently shown or being loaded; it is replaced on each attempt and dropped by
     * reset.
     */
    private INativeAd nativeAd;

    /**
     * Held weakly so the manager, which lives as long as the process, does not keep a finished
     * activity in memory.
     */
    WeakReference<Activity> activityRef;

    String scene;

    ViewGroup adContainer;

    /**
     * True from the first attempt until the queue has been drained down to its last candidate.
     */
    boolean loading;

    INativeAdListener adListener;

    /**
     * Built with this manager so it can reach the package-visible fields above; every ad object
     * gets this listener rather than the caller's.
     */
    private INativeAdListener internalListener = new InternalNativeAdListener(this);

    private IAdPlugin currentPlugin;

    /**
     * Holds at most one entry, keyed by the activity's hash code, because showNativeAd clears the
     * map before adding a container for a new activity.
     */
    private Map<Integer, ViewGroup> containers = new HashMap<>(1);

    /**
     * Candidate plugins for the current show, in loader order; showNativeAd fills it and
     * tryNextPlugin consumes it.
     */
    private ConcurrentLinkedQueue<IAdPlugin> pluginQueue = new ConcurrentLinkedQueue<>();

    private NativeAdManager() {

    }

    /**
     * Makes one attempt with the next queued plugin; when the queue is already empty it reports
     * failure to the caller's listener instead.
     */
    final void tryNextPlugin(Activity activity, ViewGroup adContainer, String scene) {
        currentPlugin = pluginQueue.poll();
        // The flag is cleared as soon as the last candidate is taken, not when it fails. With
        // queue [A, B], the first call takes A and leaves loading true; the second takes B and
        // sets it false; a third finds null and reports the error.
        if (pluginQueue.size() <= 0) {
            loading = false;
        }
        if (currentPlugin != null) {
            // The previous ad is hidden and detached so that a late callback from it no longer
            // reaches the internal listener while the new one loads.
            if (nativeAd != null) {
                nativeAd.hide();
                nativeAd.setAdListener(null);
            }
            // Only plugins whose params had a non-empty nativePosId were queued, so this lookup is
            // expected to find an id.
            String posId = AdPlatformConfig.getParams(currentPlugin.getAdPlatform()).get("nativePosId");
            nativeAd = currentPlugin.getNativeAd(activity, posId, scene);
            if (nativeAd != null) {
                nativeAd.setAdListener(internalListener);
                nativeAd.show(activity, adContainer, scene);
            } else {
                // No ad object counts as an error: the next plugin, or the error to the caller.
                internalListener.onAdError(1502, "native ad is null.");
            }
        } else {
            if (adListener != null) {
                adListener.onAdError(1502, "all native ad plugin is no ad.");
            }
        }
    }

    public static NativeAdManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new NativeAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Drops all pending candidates and the current ad. The ad's listener is detached before hide,
     * so nothing raised while hiding is passed on.
     */
    public void reset() {
        pluginQueue.clear();
        loading = false;
        currentPlugin = null;
        if (nativeAd != null) {
            nativeAd.setAdListener(null);
            nativeAd.hide();
            nativeAd = null;
        }
    }

    /**
     * x, y, width and height are in pixels relative to the screen; the container is sized to width
     * by height and offset by margins on all four sides.
     */
    public void showNativeAd(Activity activity, String scene, int x, int y, int width, int height) {
        LogUtils.d(TAG, "[call show native ad] " + scene + ",x=" + x + ",y=" + y + ",width=" + width + ",height=" + height);
        if (activity == null) {
            // 抛出ERROR事件，activity为空
            if (adListener != null) {
                adListener.onAdError(1501, "activity is null.");
            }
            LogUtils.e(TAG, "[naive ad error] activity is null.");
            return;
        }
        // The activity and scene are stored before the network check so package code can still
        // read them after an early return.
        this.activityRef = new WeakReference<>(activity);
        this.scene = scene;
        if (!PluginTools.isNetworkAvailable()) {
            // 抛出ERROR事件，没有网络
            if (adListener != null) {
                adListener.onAdError(2004, "the network is unavailable.");
            }
            LogUtils.e(TAG, "[native ad error] the network is unavailable.");
            return;
        }
        FrameLayout layout = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // The container is reused for the same activity and recreated when the activity changes.
        FrameLayout container = (FrameLayout) containers.get(activity.hashCode());
        if (container == null) {
            container = new FrameLayout(activity);
            containers.clear();
            containers.put(activity.hashCode(), container);
        }
        // The container is removed before it is added again, because adding a view that already
        // has a parent throws; removeView does nothing when it is not attached.
        container.setVisibility(View.GONE);
        layout.removeView(container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // The right and bottom margins fill the rest of the screen. With a 1080x1920 screen,
        // x=100, y=200, width=600 and height=300, the margins are left 100, top 200, right 380 and
        // bottom 1420.
        params.setMargins(x, y, ScreenUtils.getScreenWidth(activity) - x - width, ScreenUtils.getScreenHeight(activity) - y - height);
        layout.addView(container, params);
        adContainer = container;
        // 判断分包
        if (ZeusSDK.getInstance().isNeedPackage()) {
            // In package mode the config and the queue are skipped. Any plugin left from an
            // earlier run is reused, otherwise a DefaultAdPlugin is made, and "default" is passed
            // as the position id.
            if (currentPlugin == null) {
                currentPlugin = new DefaultAdPlugin();
            }
            nativeAd = currentPlugin.getNativeAd(activity, "default", scene);
            nativeAd.setAdListener(internalListener);
            nativeAd.show(activity, container, scene);
            return;
        }
        // 清空插件队列
        pluginQueue.clear();
        // 判断该场景是否可以展示原生广告
        if (AdConfigChecker.isAdEnabled(AdType.NATIVE, scene)) {
            // 获取插件列表
            List<IAdPlugin> plugins = AdPluginLoader.getPlugins(AdType.NATIVE, AdConfigManager.getInstance().getConfig());
            // 过滤没有插件参数的插件
            if (plugins != null && plugins.size() > 0) {
                for (IAdPlugin plugin : plugins) {
                    if (plugin != null) {
                        Map<String, String> platformParams = AdPlatformConfig.getParams(plugin.getAdPlatform());
                        // A plugin whose platform has no params or an empty nativePosId is skipped
                        // silently; the caller only hears about it if every plugin is skipped.
                        if (platformParams != null && !TextUtils.isEmpty(platformParams.get("nativePosId"))) {
                            pluginQueue.offer(plugin);
                        }
                    }
                }
                // 第一次执行，表示正在加载
                if (pluginQueue.size() > 0) {
                    // Set before the first attempt, because tryNextPlugin clears it again when
                    // only one candidate was queued.
                    loading = true;
                    tryNextPlugin(activity, container, scene);
                } else {
                    if (adListener != null) {
                        adListener.onAdError(1502, "selected ad plugin params is null.");
                    }
                }
            } else {
                // 没有可用的广告插件
                if (adListener != null) {
                    adListener.onAdError(1502, "selected ad plugin list is null.");
                }
            }
        } else {
            if (adListener != null) {
                adListener.onAdError(1502, "native ad can not show " + scene + " scene.");
            }
        }
    }

    public void setAdListener(INativeAdListener listener) {
        adListener = listener;
    }

    /**
     * Returns true in package mode. Otherwise it returns true as soon as one eligible plugin
     * yields an ad that reports itself ready, and false when the scene is disabled or no candidate
     * is ready.
     */
    public boolean isReady(Activity activity, String scene) {
        if (ZeusSDK.getInstance().isNeedPackage()) {
            return true;
        }
        if (AdConfigChecker.isAdEnabled(AdType.NATIVE, scene)) {
            // A queue of its own, so candidates still waiting from a show stay as they are.
            ConcurrentLinkedQueue<IAdPlugin> pluginQueue = new ConcurrentLinkedQueue<>();
            // 获取插件列表
            List<IAdPlugin> plugins = AdPluginLoader.getPlugins(AdType.NATIVE, AdConfigManager.getInstance().getConfig());
            if (plugins != null && plugins.size() > 0) {
                for (IAdPlugin plugin : plugins) {
                    if (plugin != null) {
                        Map<String, String> params = AdPlatformConfig.getParams(plugin.getAdPlatform());
                        if (params != null && !TextUtils.isEmpty(params.get("nativePosId"))) {
                            pluginQueue.offer(plugin);
                        }
                    }
                }
                if (pluginQueue.size() > 0) {
                    for (IAdPlugin plugin : pluginQueue) {
                        if (plugin != null) {
                            // Ad objects are requested here with the same position id a show would
                            // use, but none of them gets a listener or is stored.
                            INativeAd nativeAd = plugin.getNativeAd(activity, AdPlatformConfig.getParams(plugin.getAdPlatform()).get("nativePosId"), scene);
                            if (nativeAd != null && nativeAd.isReady(activity, scene)) {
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
     * Only hides the current ad; unlike reset it keeps the ad, its listener and the queue.
     */
    public void hideNativeAd() {
        if (nativeAd != null) {
            nativeAd.hide();
        }
    }
}
