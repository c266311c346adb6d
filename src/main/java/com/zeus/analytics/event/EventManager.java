/*
 * Accepts ad, login, pay, round and props events from the game, maps each one to a fixed event
 * name, and posts a task for it through ZeusSDK, handing the task this manager and the raw
 * payload. init must run and finish first: it stores the context, provider and session, reads the
 * app id, and sets up EventStore, then EventDispatcher. Until then every on* method returns
 * without posting. fillCommonInfo stamps the shared fields onto a BaseEventInfo from the stored
 * session and context, while flush and setEnabled go straight to the EventDispatcher singleton.
 */
package com.zeus.analytics.event;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.data.session.GameSession;
import com.zeus.analytics.data.session.model.SessionInfo;
import com.zeus.analytics.data.app.provider.AppIdProvider;
import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.entity.PropsInfo;
import com.zeus.analytics.event.dispatch.EventDispatcher;
import com.zeus.analytics.event.info.BaseEventInfo;
import com.zeus.analytics.event.store.EventStore;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.utils.DateUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;

import java.util.List;

public class EventManager {
  private static final String TAG = "com.zeus.analytics.e.a.g";
  private static final Object LOCK = new Object();

  private static EventManager instance;

  private Context context;
  private AppIdProvider provider;
  /**
   * Package-private so code in this package can read it; every init call replaces it, even after a
   * successful first call.
   */
  GameSession session;

  private String appId;

  /**
   * Set only at the end of a successful init and checked by every on* method; it stays false while
   * the SDK reports it needs a package, so events are dropped without notice.
   */
  private boolean initialized;

  private EventManager() {
  }

  /**
   * Falls back to level 0 and empty stage and round when there is no session or session info, so
   * every event still gets these fields; info must be non-null.
   */
  void fillCommonInfo(BaseEventInfo info) {
    int lv = 0;
    String currStage = "";
    String currRound = "";
    if (session != null) {
      SessionInfo sessionInfo = session.getSessionInfo();
      if (sessionInfo != null) {
        lv = sessionInfo.getLv();
        currStage = sessionInfo.getStage();
        currRound = sessionInfo.getRound();
      }
    }
    // Uses DateUtils' standard time, or the device clock when that is zero or less, and divides by
    // 1000 to get whole seconds, e.g. 12_345_678 ms becomes 12_345.
    long time = DateUtils.getStandardTime();
    if (time <= 0) {
      time = System.currentTimeMillis();
    }
    info.setTimestamp(time / 1000);

    info.setTraceId(appId);
    info.setConfigTag("");
    info.setLv(lv);
    // TextUtils.isEmpty is also true for null, so a null stage or round from the session is sent
    // as an empty string.
    if (TextUtils.isEmpty(currStage)) {
      currStage = "";
    }
    info.setStage(currStage);
    if (TextUtils.isEmpty(currRound)) {
      currRound = "";
    }
    info.setRound(currRound);
    info.setNetwork(NetworkUtils.getNetworkType(context));

    info.setAnalyticsApiVersion("2.2");
  }

  /**
   * Each post helper checks its event name again, and the round and props helpers check their
   * payload too, so an empty name or payload posts nothing.
   */
  private void postAdEvent(String eventName, AdEvent adEvent) {
    if (!TextUtils.isEmpty(eventName)) {
      ZeusSDK.getInstance().post(new AdEventTask(this, eventName, adEvent));
    }
  }

  private void postPayEvent(String eventName, PayEvent payEvent) {
    if (!TextUtils.isEmpty(eventName)) {
      ZeusSDK.getInstance().post(new PayEventTask(this, payEvent, eventName));
    }
  }

  private void postRoundEvent(String eventName, String currRound, int totalRoundCount, long duration) {
    if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(currRound)) {
      ZeusSDK.getInstance().post(new RoundEventTask(this, currRound, eventName, duration, totalRoundCount));
    }
  }

  private void postPropsEvent(String eventName, String scene, String reason,
      List<PropsInfo> list) {
    if (!TextUtils.isEmpty(eventName) && list != null && list.size() > 0) {
      ZeusSDK.getInstance().post(new PropsEventTask(this, list, eventName, scene, reason));
    }
  }

  /**
   * The second null check, made under LOCK, stops two threads that both saw null from each
   * creating a manager.
   */
  public static EventManager getInstance() {
    if (instance == null) {
      synchronized (LOCK) {
        if (instance == null) {
          instance = new EventManager();
        }
      }
    }
    return instance;
  }

  private void postLoginEvent(String eventName) {
    if (!TextUtils.isEmpty(eventName)) {
      ZeusSDK.getInstance().post(new LoginEventTask(this, eventName));
    } else {
      LogUtils.e(TAG, "[zeus es login event invalid] " + eventName);
    }
  }

  public void flush() {
    EventDispatcher.getInstance().flush();
  }

  /**
   * Fields are set before the guard, so a later call swaps in a new context, provider and session,
   * but the app id, store and dispatcher keep their first setup.
   */
  public void init(Context context, AppIdProvider provider, GameSession session) {
    LogUtils.d(TAG, "[zeus es analytics init] ");
    this.context = context;
    this.provider = provider;
    this.session = session;

    // In this case initialized stays false, so a later init call can still complete the setup.
    if (initialized || ZeusSDK.getInstance().isNeedPackage()) {
      return;
    }

    this.appId = this.provider.getAppId();
    // The store is set up before the dispatcher, and the dispatcher gets the same session that
    // this manager holds.
    EventStore.init(context);
    EventDispatcher.getInstance().init(context, this.session);

    initialized = true;
    LogUtils.d(TAG, "[zeus es analytics init finish] ");
  }

  public void onAdEvent(AdEvent adEvent) {
    if (!initialized || adEvent == null) {
      return;
    }
    // Ad event types other than these five reach default and are dropped.
    switch (adEvent.getAdEvent()) {
      case CHANNEL_REQUEST:// 渠道请求
        postAdEvent("ad_get", adEvent);
        break;
      case CHANNEL_RETURN:// 渠道返回
        postAdEvent("ad_get_success", adEvent);
        break;
      case SHOW:// 渠道开始展示广告
        postAdEvent("ad_watch", adEvent);
        break;
      case CLICK:// 点击广告
        postAdEvent("ad_click", adEvent);
        break;
      case SUCCESS:// 广告播放成功
        postAdEvent("ad_success", adEvent);
        break;
      default:
        break;
    }

  }

  public void onLoginEvent(LoginEventInfo eventInfo) {
    if (!initialized || eventInfo == null) {
      return;
    }
    switch (eventInfo.getLoginEvent()) {
      case LOGIN:
        postLoginEvent("login");
        break;
      case LOGIN_SUCCESS:// 登录成功
        postLoginEvent("login_success");
        break;
      case LOGIN_FAILED:
        postLoginEvent("login_failed");
        break;
      default:
        break;
    }
  }

  public void onPayEvent(PayEvent eventInfo) {
    if (!initialized || eventInfo == null) {
      return;
    }
    // Each pay stage gets its own event name, the PayEvent is passed on as given, and stages not
    // listed are dropped.
    switch (eventInfo.getPayEvent()) {
      case CHECKOUT_ZEUS:
        postPayEvent("checkout_zeus", eventInfo);
        break;
      case CHECKOUT_ZEUS_FAILED:
        postPayEvent("checkout_zeus_failed", eventInfo);
        break;
      case ORDER_ZEUS:
        postPayEvent("order_zeus", eventInfo);
        break;
      case ORDER_ZEUS_FAILED:// 预支付下单失败
        postPayEvent("order_zeus_failed", eventInfo);
        break;
      case ORDER_ZEUS_SUCCESS:// 预支付下单成功
        postPayEvent("order_zeus_success", eventInfo);
        break;
      case CHECKOUT_CHANNEL:
        postPayEvent("checkout_channel", eventInfo);
        break;
      case PAY_CANCEL:// 支付取消
        postPayEvent("pay_cancel", eventInfo);
        break;
      case PAY_FAILED:// 支付失败
        postPayEvent("pay_failed", eventInfo);
        break;
      case CHANNEL_SUCCESS:// 渠道返回支付成功
        postPayEvent("channel_success", eventInfo);
        break;
      case ZEUS_SUCCESS:
        postPayEvent("zeus_success", eventInfo);
        break;
      case CP_SUCCESS:
        postPayEvent("cp_success", eventInfo);
        break;
      default:
        break;
    }
  }

  public void onRoundStart(String currRound) {
    if (initialized && !TextUtils.isEmpty(currRound)) {
      // A round start has no count or duration yet, so both are sent as 0.
      postRoundEvent("round_start", currRound, 0, 0);
    }
  }

  public void onRoundFail(String currRound, int totalRoundCount, long duration) {
    if (initialized && !TextUtils.isEmpty(currRound)) {
      postRoundEvent("round_fail", currRound, totalRoundCount, duration);
    }
  }

  public void onConsume(String scene, String reason, List<PropsInfo> list) {
    // A null or empty list posts nothing, but scene and reason may be null.
    if (!initialized || list == null || list.size() <= 0) {
      return;
    }
    postPropsEvent("consume", scene, reason, list);
  }

  /**
   * Like flush, this is forwarded even before init, unlike the on* methods.
   */
  public void setEnabled(boolean enabled) {
    EventDispatcher.getInstance().setEnabled(enabled);
  }

  public void onRoundWin(String currRound, int totalRoundCount, long duration) {
    if (initialized && !TextUtils.isEmpty(currRound)) {
      postRoundEvent("round_win", currRound, totalRoundCount, duration);
    }
  }

  public void onGet(String scene, String reason, List<PropsInfo> list) {
    if (!initialized || list == null || list.size() <= 0) {
      return;
    }
    postPropsEvent("get", scene, reason, list);
  }

  public void onRoundGiveUp(String currRound, int totalRoundCount, long duration) {
    if (initialized && !TextUtils.isEmpty(currRound)) {
      postRoundEvent("round_giveup", currRound, totalRoundCount, duration);
    }
  }

  /**
   * Reads the config switch directly; none of the methods here check it before posting.
   */
  public boolean isAnalyticsEnabled() {
    return ZeusConfig.getInstance().getBoolean("es_analytics_switch");
  }

}
