/*
 * Drives the SDK end to end inside a Robolectric test. It starts ZeusServerStub, initialises
 * ZeusSDK with the test application, then runs cash-out, the ES event pipeline, Adjust reporting
 * and each ad kind in turn, printing what every listener or stub returns. Each request is followed
 * by settle() before its output is read. The steps share only the SDK singletons and the server
 * stub. Ads run last, on an Activity built through Robolectric, because the native check reads
 * views from that Activity's content.
 */
package com.zeus.example;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.SdkTestSupport;
import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAdListener;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.ads.interstitial.InterstitialAdManager;
import com.zeus.ads.interstitialvideo.InterstitialVideoAdManager;
import com.zeus.ads.nativead.impl.NativeAdManager;
import com.zeus.ads.rewardvideo.impl.RewardAdManager;
import com.zeus.ads.splash.SplashAdManager;
import com.zeus.analytics.adjust.AdjustAnalyticsManager;
import com.zeus.analytics.data.session.model.SessionInfo;
import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.entity.PropsInfo;
import com.zeus.analytics.event.EventManager;
import com.zeus.analytics.pay.PayEventReporter;
import com.zeus.core.ZeusSDK;
import com.zeus.core.cashout.CashOut;
import com.zeus.core.plugin.PluginManager;
import com.zeus.pay.api.OnCashOutListener;
import com.zeus.pay.api.OnQueryCashOutHistoryListener;
import com.zeus.pay.api.OnQueryCashOutOrderListener;
import com.zeus.pay.api.entity.CashOutInfo;
import com.zeus.pay.api.entity.CashOutOrderInfo;
import com.zeus.stubs.ZeusServerStub;
import com.zeus.stubs.adjust.AdjustAnalyticsStub;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * The game's part, under Robolectric: starts the stand-in server, inits the SDK, then calls each
 * job and prints what comes back. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class ZeusExample {

    @Test
    public void run() throws Exception {
        // Started before init and every call below; esAnalytics later reads back what this stub
        // received.
        ZeusServerStub.start();
        Context context = RuntimeEnvironment.getApplication();
        // Init takes the Robolectric application as its context. AdConfigManager and
        // AdPlatformConfig later load their assets through ZeusSDK's context, so the ad steps
        // depend on this call having run.
        ZeusSDK.getInstance().init(context);
        System.out.println("[example] SDK init: appKey=" + ZeusSDK.getInstance().getAppKey()
                + ", channel=" + ZeusSDK.getInstance().getChannelName());

        cashOut();
        esAnalytics(context);
        adjust(context);
        // setup() takes the Activity through create, start and resume, so it has a content view by
        // the time ads() looks up android.R.id.content.
        ads(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /**
     * Sends four cash-out requests through one shared listener, then queries a single order and
     * the whole history; the prints show which requests CashOut accepted and how it reports them.
     */
    private void cashOut() throws Exception {
        OnCashOutListener listener = new OnCashOutListener() {
            @Override
            public void onSuccess(CashOutInfo info) {
                System.out.println("[example] cash-out " + info.getOrderId() + " succeeded");
            }

            @Override
            public void onFailed(int code, String msg, CashOutInfo info) {
                System.out.println("[example] cash-out " + info.getOrderId() + " failed: code=" + code
                        + ", msg=" + msg);
            }
        };
        // order id, reason: two new orders, one without a reason, the first order id again
        String[][] requests = {{"game_order_1001", "每日签到红包"}, {"game_order_1002", "通关奖励"},
                {"game_order_1003", ""}, {"game_order_1001", "每日签到红包"}};
        // Timing trace: requests 0 and 1 each wait 5.1 s first. Request 2 (empty reason) follows
        // request 1 with no wait. Request 3 waits 5.1 s and repeats the order id of request 0.
        for (int i = 0; i < requests.length; i++) {
            if (i != 2) {
                Thread.sleep(5100); // CashOut takes one request per 5 seconds (the third stops before)
            }
            // A fresh CashOutInfo per request; only the order id and reason change, while account,
            // name and amount stay the same.
            CashOutInfo info = new CashOutInfo();
            info.setAccount("player_01@example.com");
            info.setRealName("张三");
            info.setOrderId(requests[i][0]);
            info.setCash(100);
            info.setReason(requests[i][1]);
            CashOut.cashOut(info, listener);
            settle();
        }
        // Queries the order id that was sent twice, by the first and the fourth request.
        CashOut.queryCashOutOrder("game_order_1001", new OnQueryCashOutOrderListener() {
            @Override
            public void onSuccess(CashOutOrderInfo order) {
                System.out.println("[example] order query: " + order);
            }

            @Override
            public void onFailed(int code, String msg, String orderId) {
                System.out.println("[example] order query " + orderId + " failed: code=" + code + ", msg=" + msg);
            }
        });
        settle();
        // The listener gets the whole list at once; an empty list prints "0 orders" and no rows.
        CashOut.queryCashOutHistory(new OnQueryCashOutHistoryListener() {
            @Override
            public void onSuccess(List<CashOutOrderInfo> history) {
                System.out.println("[example] cash-out history: " + history.size() + " orders");
                for (CashOutOrderInfo order : history) {
                    System.out.println("[example]   " + order);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                System.out.println("[example] cash-out history failed: code=" + code + ", msg=" + msg);
            }
        });
        settle();
    }

    /**
     * Feeds one event of each sort (login, ad show, payment, round start and win, items gained)
     * through EventManager, flushes, then prints the common part and the events the server stub
     * received.
     */
    private void esAnalytics(Context context) throws Exception {
        EventManager events = EventManager.getInstance();
        // init takes suppliers rather than values: the lambdas hand back a fixed app id and a
        // fixed SessionInfo each time they are asked.
        events.init(context, () -> "example-app-1", () -> new SessionInfo(12, "forest", "forest-4"));
        events.setEnabled(events.isAnalyticsEnabled());
        events.onLoginEvent(new LoginEventInfo(LoginEventInfo.LoginEvent.LOGIN));
        AdEvent ad = new AdEvent();
        ad.setAdEvent(AdEvent.AdEventType.SHOW);
        ad.setAdType("video");
        ad.setScene("double_coins");
        ad.setAdPlat("stub_platform");
        ad.setAdPosId("video-pos-1");
        events.onAdEvent(ad);
        PayEvent pay = new PayEvent();
        pay.setPayEvent(PayEvent.PayEventType.ZEUS_SUCCESS);
        pay.setOrderId("order-1001");
        pay.setMoney(600);
        pay.setCurrency("CNY");
        pay.setProductId("gems_60");
        pay.setProductName("60 gems");
        pay.setProductNum(1);
        events.onPayEvent(pay);
        events.onRoundStart("forest-4");
        events.onRoundWin("forest-4", 5, 95);
        events.onGet("chest", "round_win", Arrays.asList(new PropsInfo("coin", 50, 100, 150),
                new PropsInfo("key", 1, 0, 1)));
        // flush() is called after the last event and settle() before the stub is read; the lines
        // below show whatever ZeusServerStub holds at that point.
        events.flush();
        settle();
        System.out.println("[example] ES common part: " + ZeusServerStub.esCommon());
        for (JSONObject event : ZeusServerStub.esEvents()) {
            // optString returns "" when an event lacks the "e" key, so such an event still prints,
            // with an empty name.
            System.out.println("[example] ES event " + event.optString("e") + ": " + event);
        }
    }

    /**
     * Sends one ad show straight to AdjustAnalyticsManager and one payment through
     * PayEventReporter, then prints the events the plugin stub recorded and the attribution the
     * manager holds.
     */
    private void adjust(Context context) throws Exception {
        AdjustAnalyticsManager.getInstance().init(context);
        AdEvent show = new AdEvent();
        show.setAdEvent(AdEvent.AdEventType.SHOW);
        show.setAdType("rewardVideo");
        AdjustAnalyticsManager.getInstance().trackAdEvent(show);
        PayEvent pay = new PayEvent();
        pay.setPayEvent(PayEvent.PayEventType.CP_SUCCESS);
        pay.setOrderId("example-order-1");
        pay.setPayPlat("stub_pay");
        pay.setProductId("gems_100");
        pay.setProductName("100 gems");
        pay.setProductNum(1);
        pay.setMoney(600);
        pay.setCurrency("CNY");
        PayEventReporter.getInstance().onPayEvent(pay);
        settle();
        // The plugin registered under id 7 must be an AdjustAnalyticsStub here, or the cast throws
        // ClassCastException.
        AdjustAnalyticsStub plugin = (AdjustAnalyticsStub) PluginManager.getInstance().getPlugin(7);
        for (AdjustAnalyticsStub.Event e : plugin.getEvents()) {
            System.out.println("[example] Adjust plugin got event " + e.name
                    + (e.params != null ? " " + new TreeMap<>(e.params) : ""));
        }
        System.out.println("[example] Adjust attribution: "
                + AdjustAnalyticsManager.getInstance().getAttributionInfo());
    }

    /**
     * Shows each ad kind once through its manager with an AdPrinter listener, then tries an
     * interstitial in a scene the config rejects.
     */
    private void ads(Activity activity) throws Exception {
        // One listener class serves every kind of ad: their listeners share the calls.
        class AdPrinter implements ISplashAdListener,
                IInterstitialAdListener,
                IInterstitialVideoAdListener,
                INativeAdListener, IRewardVideoAdListener {
            private final String kind;

            AdPrinter(String kind) {
                this.kind = kind;
            }

            public void onAdError(int code, String msg) {
                System.out.println("[example] " + kind + " ad error: " + code + " " + msg);
            }

            public void onAdShow() {
                System.out.println("[example] " + kind + " ad shown");
            }

            public void onAdClick() {
                System.out.println("[example] " + kind + " ad clicked");
            }

            public void onAdClose() {
                System.out.println("[example] " + kind + " ad closed");
            }

            /**
             * Declared only by IRewardVideoAdListener; DefaultAd calls it on a listener only when
             * that listener is an IRewardVideoAdListener.
             */
            public void onAdReward() {
                System.out.println("[example] " + kind + " ad: reward earned");
            }
        }
        SplashAdManager splash = SplashAdManager.getInstance();
        FrameLayout splashBox = new FrameLayout(activity);
        splash.setAdListener(new AdPrinter("splash"));
        splash.show(activity, splashBox, 3000, "launch");
        settle();
        // splashBox is a new FrameLayout never added to the Activity, so its child count shows
        // only what the splash path put into it; a DefaultAd splash adds nothing.
        System.out.println("[example] splash container holds " + splashBox.getChildCount() + " placeholder view(s)");

        InterstitialAdManager interstitial =
                InterstitialAdManager.getInstance();
        interstitial.setAdListener(new AdPrinter("interstitial"));
        // Readiness is printed before showAd so the check and the show can be compared; DefaultAd
        // always answers true.
        System.out.println("[example] interstitial ready: " + interstitial.isReady(activity, "level_end"));
        interstitial.showAd(activity, "level_end", false);
        settle();

        InterstitialVideoAdManager interstitialVideo =
                InterstitialVideoAdManager.getInstance();
        interstitialVideo.setAdListener(new AdPrinter("interstitial video"));
        interstitialVideo.showAd(activity, "level_end", false);
        settle();

        NativeAdManager nativeAds = NativeAdManager.getInstance();
        nativeAds.setAdListener(new AdPrinter("native"));
        System.out.println("[example] native ad asked at x=20, y=300, 280x120");
        nativeAds.showNativeAd(activity, "home", 20, 300, 280, 120);
        settle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The native container is read as the last child of the content view, the one added most
        // recently; getChildAt returns null when the content has no children.
        ViewGroup container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) container.getLayoutParams();
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // The container's first child must carry a ColorDrawable background. Its colour prints as
        // ARGB hex without leading zeros, so 0xFF3366CC prints ff3366cc.
        ColorDrawable placeholder =
                (ColorDrawable) container.getChildAt(0).getBackground();
        System.out.println("[example] native container on a " + screen.widthPixels + "x" + screen.heightPixels
                + " screen: " + lp.width + "x" + lp.height + ", margins left=" + lp.leftMargin + " top=" + lp.topMargin
                + " right=" + lp.rightMargin + " bottom=" + lp.bottomMargin + ", visible="
                + (container.getVisibility() == View.VISIBLE) + ", placeholder color #"
                + Integer.toHexString(placeholder.getColor()));
        nativeAds.hideNativeAd();
        settle();

        RewardAdManager reward =
                RewardAdManager.getInstance();
        reward.setAdListener(new AdPrinter("reward video"));
        reward.showRewardVideo(activity, "revive", true);
        settle();

        System.out.println("[example] interstitial asked for the scene \"shop\", which zeus_ad_config does not allow");
        // AdConfigChecker.isAdEnabled(INTERSTITIAL, "shop") is false only when sceneCheck is
        // "true" and "shop" is not among the comma-separated interstitial_scenes entries.
        interstitial.showAd(activity, "shop", false);
        settle();
    }

    /**
     * Every step calls this after a request and before printing results that arrive through
     * listeners or the server stub.
     */
    private static void settle() throws InterruptedException {
        SdkTestSupport.settle();
    }
}
