/*
 * Exercises the five ad managers end to end under Robolectric. Each test may rewrite the loaded ad
 * settings through set, calls show as a game would, and compares the recorded listener calls as a
 * list string. After every test, settings changes are undone in reverse order and zeus_config is
 * reloaded, while setUp resets the managers and registers one recorder, so no test depends on
 * another's order. show reads the recorder right after the call, so every expectation here relies
 * on the managers reporting synchronously.
 */
package com.zeus.ads;

import static com.zeus.ads.api.plugin.AdType.INTERSTITIAL;
import static com.zeus.ads.api.plugin.AdType.INTERSTITIAL_VIDEO;
import static com.zeus.ads.api.plugin.AdType.NATIVE;
import static com.zeus.ads.api.plugin.AdType.SPLASH;
import static com.zeus.ads.api.plugin.AdType.VIDEO;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.SdkTestSupport;
import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAd;
import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAdListener;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.ads.impl.config.platform.AdPlatformConfig;
import com.zeus.ads.impl.manager.AdConfigManager;
import com.zeus.ads.interstitial.InterstitialAdManager;
import com.zeus.ads.interstitialvideo.InterstitialVideoAdManager;
import com.zeus.ads.nativead.impl.NativeAdManager;
import com.zeus.ads.rewardvideo.impl.RewardAdManager;
import com.zeus.ads.splash.SplashAdManager;
import com.zeus.analytics.util.config.ParamsStore;
import com.zeus.core.api.ZeusConfig;
import com.zeus.stubs.ad.AdPlatformStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Ads shown through the stand-in platforms: 101 ("stub") fills, 102 ("nofill") has no ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * One recorder serves every ad type: each callback appends a token, and an error appends code
     * and message joined by a space, for example 204 no fill.
     */
    static class Rec implements ISplashAdListener, IInterstitialAdListener, IInterstitialVideoAdListener,
            INativeAdListener, IRewardVideoAdListener {
        final List<String> calls = new ArrayList<>();
        public void onAdError(int code, String msg) { calls.add(code + " " + msg); }
        public void onAdShow() { calls.add("show"); }
        public void onAdClick() { calls.add("click"); }
        public void onAdClose() { calls.add("close"); }
        public void onAdReward() { calls.add("reward"); }
    }

    /** Plugin 103: a platform with position ids whose adapter gives no ad object. */
    public static class NoAdPlugin extends AdPlatformStub {
        /**
         * Every getter returns null, so a manager that reaches plugin 103 must move on to the next
         * id. Splash is left to AdPlatformStub, and the class is public static so PluginManager
         * can build it by reflection.
         */
        @Override
        public IInterstitialAd getInterstitialAd(Activity activity, String posId, String scene) { return null; }
        @Override
        public IInterstitialVideoAd getInterstitialVideoAd(Activity activity, String posId, String scene) { return null; }
        @Override
        public INativeAd getNativeAd(Activity activity, String posId, String scene) { return null; }
        @Override
        public IRewardVideoAd getRewardVideoAd(Activity activity, String posId, String scene) { return null; }
    }

    private final Rec rec = new Rec();
    /**
     * Restore actions, newest first; see set.
     */
    private final List<Runnable> undo = new ArrayList<>();
    private Context context;
    private Activity activity;
    /**
     * Splash container, whose child count shows whether the splash placed a view.
     */
    private FrameLayout box;

    @Before
    public void setUp() throws Exception {
        context = SdkTestSupport.initSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        box = new FrameLayout(activity);
        // The managers are singletons that live across tests, so each is reset or released before
        // the recorder is attached to all five.
        InterstitialAdManager.getInstance().reset();
        NativeAdManager.getInstance().reset();
        RewardAdManager.getInstance().reset();
        InterstitialVideoAdManager.getInstance().release();
        SplashAdManager.getInstance().setAdListener(rec);
        InterstitialAdManager.getInstance().setAdListener(rec);
        InterstitialVideoAdManager.getInstance().setAdListener(rec);
        NativeAdManager.getInstance().setAdListener(rec);
        RewardAdManager.getInstance().setAdListener(rec);
    }

    @After
    public void restore() {
        undo.forEach(Runnable::run);
        // Reloading undoes tests that replaced the whole config through ZeusConfig.load, such as
        // needPackage or plugin.103.
        ZeusConfig.getInstance().load(ParamsStore.loadParams(context, "zeus_config"));
    }

    /** Changes a loaded ad setting (null drops it) until the test ends. */
    private void set(Map<String, String> map, String key, String value) {
        String old = map.get(key);
        // Inserting at the front replays undos in reverse: setting a missing key to a and then b
        // queues restore-a then remove, which leaves the key absent again.
        undo.add(0, () -> {
            if (old == null) map.remove(key); else map.put(key, old);
        });
        if (value == null) map.remove(key); else map.put(key, value);
    }

    /**
     * ids is the comma-separated plugin list for each ad type key, in the order tried; for
     * example, 102,101 tries the no-fill platform first.
     */
    private void plugins(String ids, String... types) {
        for (String type : types) {
            set(AdConfigManager.getInstance().getConfig(), type, ids);
        }
    }

    /**
     * Removing a position id makes platform 101 unusable for that ad type.
     */
    private void dropStubPosIds(String... keys) {
        for (String key : keys) {
            set(AdPlatformConfig.getParams("stub"), key, null);
        }
    }

    /** Shows one ad as a game does and returns what its listener heard. */
    private String show(AdType type, Activity a, String scene) {
        rec.calls.clear();
        switch (type) {
            case SPLASH: SplashAdManager.getInstance().show(a, box, 0, scene); break;
            case INTERSTITIAL: InterstitialAdManager.getInstance().showAd(a, scene, false); break;
            case INTERSTITIAL_VIDEO: InterstitialVideoAdManager.getInstance().showAd(a, scene, false); break;
            // Native is placed at x 10, y 20 with size 100 by 50, which
            // nativeShowsInVisibleContainerAtRectangle checks.
            case NATIVE: NativeAdManager.getInstance().showNativeAd(a, scene, 10, 20, 100, 50); break;
            // The default branch covers VIDEO, the reward video.
            default: RewardAdManager.getInstance().showRewardVideo(a, scene, true);
        }
        return rec.calls.toString();
    }

    @Test
    public void splashShowsPlaceholderInContainer() {
        // The splash reports show and close at once and leaves one view in box.
        assertEquals("[show, close]", show(SPLASH, activity, "launch"));
        assertEquals(1, box.getChildCount());
    }

    @Test
    public void interstitialShows() {
        assertTrue(InterstitialAdManager.getInstance().isReady(activity, "level_end"));
        assertEquals("[show, close]", show(INTERSTITIAL, activity, "level_end"));
    }

    @Test
    public void interstitialVideoShows() {
        assertTrue(InterstitialVideoAdManager.getInstance().isReady(activity, "level_end"));
        assertEquals("[show, close]", show(INTERSTITIAL_VIDEO, activity, "level_end"));
    }

    @Test
    public void nativeShowsInVisibleContainerAtRectangle() {
        assertTrue(NativeAdManager.getInstance().isReady(activity, "home"));
        // Native reports only show; close comes later, from hideNativeAd.
        assertEquals("[show]", show(NATIVE, activity, "home"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The native container is taken as the last child added to the content view.
        ViewGroup container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        // Right and bottom margins fill the rest: width minus 10+100 and height minus 20+50, so a
        // 480-pixel-wide screen gives a right margin of 370.
        assertEquals(asList(100, 50, 10, 20, dm.widthPixels - 110, dm.heightPixels - 70),
                asList(lp.width, lp.height, lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin));
        NativeAdManager.getInstance().hideNativeAd();
        assertEquals("[show, close]", rec.calls.toString());
        // Hiding reports close and removes the ad view from the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void rewardVideoShowsAndRewards() {
        assertTrue(RewardAdManager.getInstance().isReady(activity, "revive"));
        // A reward video reports reward between show and close.
        assertEquals("[show, reward, close]", show(VIDEO, activity, "revive"));
    }

    @Test
    public void unpackagedBuildShowsDefaultAdsWithoutConfig() {
        Map<String, String> config = ParamsStore.loadParams(context, "zeus_config");
        // With needPackage true, even the unlisted scene nope shows interstitial, native and
        // reward ads.
        config.put("needPackage", "true");
        ZeusConfig.getInstance().load(config);
        assertTrue(InterstitialAdManager.getInstance().isReady(activity, "nope"));
        assertEquals("[show, close]", show(INTERSTITIAL, activity, "nope"));
        assertEquals("[show, close]", show(NATIVE, activity, "nope"));
        assertEquals("[show, reward, close]", show(VIDEO, activity, "nope"));
    }

    @Test
    public void errorGoesToNextPlugin() {
        // 102 fails first, yet the recorder hears only 101's success, so errors before the last
        // plugin stay hidden.
        plugins("102,101", "interstitial", "interstitial_video", "native", "video");
        assertEquals("[show, close]", show(INTERSTITIAL, activity, "level_end"));
        assertEquals("[show, close]", show(INTERSTITIAL_VIDEO, activity, "level_end"));
        assertEquals("[show]", show(NATIVE, activity, "home"));
        assertEquals("[show, reward, close]", show(VIDEO, activity, "revive"));
    }

    @Test
    public void pluginWithoutAdObjectIsSkipped() {
        Map<String, String> config = ParamsStore.loadParams(context, "zeus_config");
        // Registers NoAdPlugin as plugin 103 so PluginManager can create it by name.
        config.put("plugin.103", NoAdPlugin.class.getName());
        ZeusConfig.getInstance().load(config);
        plugins("103,101", "interstitial", "interstitial_video", "native", "video");
        // Every type is ready because 101 follows the null-returning 103.
        assertTrue(InterstitialAdManager.getInstance().isReady(activity, "level_end"));
        assertTrue(InterstitialVideoAdManager.getInstance().isReady(activity, "level_end"));
        assertTrue(NativeAdManager.getInstance().isReady(activity, "home"));
        assertTrue(RewardAdManager.getInstance().isReady(activity, "revive"));
        assertEquals("[show, reward, close]", show(VIDEO, activity, "revive"));
    }

    @Test
    public void videoWithoutAdFallsBackToInterstitial() {
        // Without these ids, 101 can serve neither interstitial video nor reward video, which
        // leaves only the interstitial fallback.
        dropStubPosIds("interstitialVideoPosId", "videoPosId");
        plugins("102,101", "interstitial_video");
        plugins("102", "video");
        // Interstitial video with no usable platform still shows, so it too falls back to the
        // interstitial list.
        assertEquals("[show, close]", show(INTERSTITIAL_VIDEO, activity, "level_end"));
        // the interstitial list's 101 is added to the reward video's fallback list
        assertEquals("[show, close]", show(VIDEO, activity, "revive"));
    }

    @Test
    public void errorOnlyWhenAllPluginsAreUsedUp() {
        plugins("102", "interstitial", "interstitial_video", "native", "video");
        // With only 102, every type reports that platform's own 204 no fill.
        assertEquals("[204 no fill]", show(INTERSTITIAL, activity, "level_end"));
        assertEquals("[204 no fill]", show(INTERSTITIAL_VIDEO, activity, "level_end"));
        assertEquals("[204 no fill]", show(NATIVE, activity, "home"));
        assertEquals("[204 no fill]", show(VIDEO, activity, "revive"));
        set(AdPlatformConfig.getParams("nofill"), "interstitialPosId", null);
        // Once 102 lacks an interstitial id, the interstitial fallback fails last, and its 1402
        // error is what interstitial video and reward video report.
        assertEquals("[1402 all interstitial ad plugin is no ad.]", show(INTERSTITIAL_VIDEO, activity, "level_end"));
        assertEquals("[1402 all interstitial ad plugin is no ad.]", show(VIDEO, activity, "revive"));
    }

    @Test
    public void sceneNotAllowedIsRefused() {
        // Codes follow a pattern: 12 for splash, 14 for interstitial, 19 for interstitial video,
        // 15 for native and 16 for reward, then 02 for a refused or failed show and 01 for a null
        // activity.
        assertEquals("[1202 splash ad can not show nope scene.]", show(SPLASH, activity, "nope"));
        assertEquals("[1402 interstitial ad can not show nope scene.]", show(INTERSTITIAL, activity, "nope"));
        assertEquals("[1902 interstitial video ad can not show [nope] scene.]",
                show(INTERSTITIAL_VIDEO, activity, "nope"));
        assertEquals("[1502 native ad can not show nope scene.]", show(NATIVE, activity, "nope"));
        assertEquals("[1602 reward video ad can not show nope scene.]", show(VIDEO, activity, "nope"));
    }

    @Test
    public void nullActivityIsRefused() {
        // Splash's message also covers a null container.
        assertEquals("[1201 activity or container is null.]", show(SPLASH, null, "launch"));
        assertEquals("[1401 activity is null.]", show(INTERSTITIAL, null, "level_end"));
        assertEquals("[1901 activity is null.]", show(INTERSTITIAL_VIDEO, null, "level_end"));
        assertEquals("[1501 activity is null.]", show(NATIVE, null, "home"));
        assertEquals("[1601 activity is null.]", show(VIDEO, null, "revive"));
    }

    @Test
    public void platformWithoutPositionIdIsSkipped() {
        dropStubPosIds("splashPosId", "interstitialPosId", "interstitialVideoPosId", "nativePosId", "videoPosId");
        // Splash describes a missing position id as no ad left, while the other types report
        // missing params for the selected plugin.
        assertEquals("[1202 all splash ad plugin is no ad.]", show(SPLASH, activity, "launch"));
        assertEquals("[1402 selected ad plugin params is null.]", show(INTERSTITIAL, activity, "level_end"));
        assertEquals("[1902 selected ad plugin params is null.]", show(INTERSTITIAL_VIDEO, activity, "level_end"));
        assertEquals("[1502 selected ad plugin params is null.]", show(NATIVE, activity, "home"));
        assertEquals("[1602 selected ad plugin params is null.]", show(VIDEO, activity, "revive"));
    }
}
