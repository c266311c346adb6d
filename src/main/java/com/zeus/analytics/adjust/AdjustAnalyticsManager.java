/*
 * Bridges the SDK's analytics to the Adjust plugin. init loads stored params, reads the event IDs,
 * stops if the current channel is not in the publish list, then fetches plugin 7, registers itself
 * for attribution and initializes it. Until that plugin exists, every tracking method does nothing
 * or only logs a warning. trackAdEvent maps a shown ad's type to one of the configured event IDs,
 * and trackNextDayLaunch fires the next-day event at most once. Attribution received in
 * onAttribution is kept in memory and cached as JSON, so getAttributionInfo can fall back to the
 * cache.
 */
package com.zeus.analytics.adjust;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.adjust.api.entity.AttributionInfo;
import com.zeus.analytics.adjust.api.plugin.IAdjustAnalytics;
import com.zeus.analytics.adjust.api.plugin.OnAttributionListener;
import com.zeus.analytics.adjust.params.AdjustParamsHolder;
import com.zeus.analytics.api.entity.AnalyticsParams;
import com.zeus.analytics.entity.AdEvent;
import com.zeus.core.ZeusSDK;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.plugin.PluginManager;
import com.zeus.core.utils.DateUtils;
import com.zeus.core.utils.LogUtils;

import java.util.Map;

/**
 * Adjust总报表
 */
public class AdjustAnalyticsManager implements OnAttributionListener {

    private static final String TAG = "com.zeus.analytics.a.a.a";

    private static AdjustAnalyticsManager instance;
    private static final Object lock = new Object();

    private IAdjustAnalytics adjust;

    /**
     * Set by onAttribution, or filled lazily by getAttributionInfo from the plugin or the cache.
     */
    private AttributionInfo attributionInfo;

    /**
     * Set only once the plugin is found and initialized, so an init that failed for missing
     * params, an excluded channel or a missing plugin can run again.
     */
    private boolean initialized;

    //次留事件ID
    private String nextDayEventId;
    //开屏广告触达事件ID
    private String splashAdEventId;
    //横幅广告触达事件ID
    private String bannerAdEventId;
    //原生广告触达事件ID
    private String nativeAdEventId;
    //插屏广告触达事件ID
    private String interstitialAdEventId;
    //视频广告触达事件ID
    private String videoAdEventId;
    //插屏视频广告触达事件ID
    private String interstitialVideoAdEventId;

    private AdjustAnalyticsManager(){

    }

    public static AdjustAnalyticsManager getInstance(){
        if(instance == null){
            synchronized (lock) {
                if(instance == null) {
                    instance = new AdjustAnalyticsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the plugin is destroyed; adjust and initialized stay set.
     */
    public void destroy() {
        if(adjust != null) {
            adjust.destroy();
        }
    }

    /**
     * startTime is a millisecond timestamp of the first launch.
     */
    public void trackNextDayLaunch(long startTime) {

        if(adjust == null)
            return;

        //开始时间不大于0时返回
        if(startTime <= 0)
            return;

        //事件为空时返回
        if(TextUtils.isEmpty(nextDayEventId))
            return;

        // This cached flag makes the event fire at most once for as long as the cache keeps it.
        boolean record = ZeusCache.getInstance().getBoolean("ADJUST_NEXT_DAY_LAUNCH");
        //如果已经记录过返回
        if(record)
            return;

        //是否满足次日留存
        int yesterday = DateUtils.getDateOfYearMonthDay(System.currentTimeMillis()-86400000L);
        int startDay = DateUtils.getDateOfYearMonthDay(startTime);
        // Fires only when the start day equals the calendar day 86400000 ms before now. For
        // example, a start on one day and a call at any time on the next day tracks the event; a
        // call two days later returns without setting the flag. Non-positive day values count as
        // failure.
        if(startDay <= 0 || yesterday <= 0 || startDay != yesterday)
            return;

        trackEvent(nextDayEventId);
        // The flag is written after the event is sent, so a return before this line leaves it
        // unset.
        ZeusCache.getInstance().saveBoolean("ADJUST_NEXT_DAY_LAUNCH", true);
    }

    public void init(Context context) {

        LogUtils.d(TAG, "[zeus adjust analytics init] ");

        // A completed init is not repeated.
        if(initialized)
            return;

        // load must run before getParams, which returns null until a map has been loaded.
        AdjustParamsHolder.load(context);

        //获取adjust初始化参数
        AnalyticsParams params = AdjustParamsHolder.getParams();

        if(params == null){
            LogUtils.w(TAG, "[zeus adjust analytics init failed] params is null." );
            return;
        }

        //获取上架渠道
        String channelName = ZeusSDK.getInstance().getChannelName();
        //获取adjust上报渠道列表
        String publishChannels = params.getString("PublishChannelList");
        //获取次留事件ID
        nextDayEventId = params.getString("NextDayEventId");

        //获取开屏广告触达事件ID
        splashAdEventId = params.getString("SplashAdEventId");
        //获取横幅广告触达事件ID
        bannerAdEventId = params.getString("BannerAdEventId");
        //获取原生广告触达事件ID
        nativeAdEventId = params.getString("NativeAdEventId");
        //获取插屏广告触达事件ID
        interstitialAdEventId = params.getString("InterstitialAdEventId");
        //获取视频广告触达事件ID
        videoAdEventId = params.getString("VideoAdEventId");
        //获取插屏视频广告触达事件ID
        interstitialVideoAdEventId = params.getString("InterstitialVideoAdEventId");

        // An empty channel list enables every channel. Otherwise this is a plain substring test:
        // with the list "a,b", the channel "b" passes. The event IDs above are already assigned
        // even when this returns, but adjust stays null, so none of them is sent.
        if(!TextUtils.isEmpty(publishChannels) && !publishChannels.contains(channelName)){
            LogUtils.w(TAG, "[zeus adjust analytics init failed] current channel close adjust.");
            return;
        }

        //Adjust适配器
        adjust = (IAdjustAnalytics) PluginManager.getInstance().getPlugin(7);

        if(adjust != null){

            // The listener is registered before init, so it is in place before the plugin starts.
            adjust.setOnAttributionListener(this);

            //Adjust初始化
            adjust.init(context, params);

            LogUtils.d(TAG, "[zeus adjust analytics init finish] " + adjust.getAnalyticsChannel());

            initialized = true;

        }else{
            LogUtils.w(TAG, "[zeus adjust analytics init failed] adjust plugin init failed.");
        }
    }

    public void trackAdEvent(AdEvent event) {

        if(adjust == null || event == null)
            return;

        // Only SHOW events are tracked; every other ad event is ignored.
        if(event.getAdEvent() != AdEvent.AdEventType.SHOW)
            return;

        // Several ad types share one ID: both banner kinds use the banner ID, the four
        // interstitial kinds use the interstitial ID, and video and rewardVideo use the video ID.
        // An unknown type or an empty ID sends nothing.
        if("splash".equals(event.getAdType())){

            if(!TextUtils.isEmpty(splashAdEventId)){
                trackEvent(splashAdEventId);
            }

        }else if("banner".equals(event.getAdType())
                || "nativeBanner".equals(event.getAdType())){

            if(!TextUtils.isEmpty(bannerAdEventId)){
                trackEvent(bannerAdEventId);
            }

        } else if("native".equals(event.getAdType())){

            if(!TextUtils.isEmpty(nativeAdEventId)){
                trackEvent(nativeAdEventId);
            }

        } else if("interstitial".equals(event.getAdType())
                || "rewardInterstitial".equals(event.getAdType())
                || "nativeInterstitial".equals(event.getAdType())
                || "rewardNativeInterstitial".equals(event.getAdType())){

            if(!TextUtils.isEmpty(interstitialAdEventId)){
                trackEvent(interstitialAdEventId);
            }

        } else if("video".equals(event.getAdType())
                || "rewardVideo".equals(event.getAdType())){

            if(!TextUtils.isEmpty(videoAdEventId)){
                trackEvent(videoAdEventId);
            }

        }else if("interstitialVideo".equals(event.getAdType()) || "rewardInterstitialVideo".equals(event.getAdType())) {
            if(!TextUtils.isEmpty(interstitialVideoAdEventId)){
                trackEvent(interstitialVideoAdEventId);
            }
        }
    }

    public void trackEvent(String eventName) {

        if(adjust != null) {
            adjust.event(eventName);
            LogUtils.d(TAG, "[zeus adjust event] " + eventName);
        } else {
            LogUtils.w(TAG, "[zeus adjust analytics failed] adjust plugin is null.");
        }
    }

    public void trackEventWithParams(String eventName, Map<String, String> params) {

        if(adjust != null) {
            adjust.event(eventName, params);
            LogUtils.d(TAG, "[zeus adjust event] " + eventName);
        } else {
            LogUtils.w(TAG, "[zeus adjust analytics failed] adjust plugin is null.");
        }
    }

    public AttributionInfo getAttributionInfo() {

        // The lookup order is memory, then the plugin, then the JSON cached by onAttribution.
        if(attributionInfo == null && adjust != null){
            attributionInfo = adjust.getAttribution();
        }

        if(attributionInfo == null) {
            String jsonStr = ZeusCache.getInstance().getString("ANALYTICS_ADJUST_ATTRIBUTION_INFO");
            LogUtils.d(TAG, "[zeus adjust analytics getAttributionInfo from cache] " + jsonStr);
            if(!TextUtils.isEmpty(jsonStr)){
                attributionInfo = AttributionInfo.fromJsonString(jsonStr);
            }
        }

        LogUtils.d(TAG, "[zeus adjust analytics getAttributionInfo] " + attributionInfo);
        return attributionInfo;
    }

    @Override
    public void onAttribution(AttributionInfo data) {

        LogUtils.d(TAG, "[zeus adjust analytics onAttribution] " + data);

        // A null result is ignored, so the previous info stays in memory and in the cache.
        if (data != null) {

            attributionInfo = data;
            String jsonStr = data.toJsonString();
            //缓存归因数据
            if(!TextUtils.isEmpty(jsonStr)){
                ZeusCache.getInstance().saveString("ANALYTICS_ADJUST_ATTRIBUTION_INFO", jsonStr);
                LogUtils.d(TAG, "[zeus adjust analytics attribution info cache success] " + jsonStr);
            }

        }
    }
}
