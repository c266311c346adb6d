/*
 * Process-wide singleton that sits between the event tasks and the server. dispatch only writes
 * JSON text to EventStore. flush posts send to the SDK thread, so the network request does not run
 * on the caller's thread. The context and the enabled flag are volatile because they may be
 * written on one thread and read on another. A refused or failed request leaves the rows in place,
 * and the next flush sends them again.
 */
package com.zeus.analytics.event.dispatch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zeus.analytics.data.session.GameSession;
import com.zeus.analytics.event.info.BaseEventInfo;
import com.zeus.analytics.event.info.CommonInfo;
import com.zeus.analytics.event.store.EventStore;
import com.zeus.core.ZeusSDK;
import com.zeus.core.internal.network.ZeusHttp;
import com.zeus.core.utils.DeviceUtils;
import com.zeus.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

/**
 * Keeps each event in EventStore and, on flush, sends all kept events in one request with the
 * common fields; they are dropped once the server took them. While disabled nothing is kept or sent.
 */
public class EventDispatcher {
  private static final String TAG = "EventDispatcher";
  private static final EventDispatcher instance = new EventDispatcher();

  private volatile Context context;
  private volatile boolean enabled = true;

  private EventDispatcher() {
  }

  public static EventDispatcher getInstance() {
    return instance;
  }

  /**
   * Keeps the application context, so no Activity is held. flush sends nothing until this has run.
   */
  public void init(Context context, GameSession session) {
    this.context = context.getApplicationContext();
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /** Called by the event tasks on the SDK background thread. */
  public void dispatch(BaseEventInfo info) {
    // Serialization happens before the enabled check. A null from toJson, which LoginEventInfo
    // returns after a JSONException, is skipped rather than stored.
    JSONObject json = info.toJson();
    if (enabled && json != null) {
      EventStore.add(json.toString());
    }
  }

  public void flush() {
    ZeusSDK.getInstance().post(new Runnable() {
      @Override
      public void run() {
        // Both are checked on the SDK thread at run time. Disabling the dispatcher after flush but
        // before the run therefore still stops the send, and commonInfo cannot be built without a
        // context.
        if (context != null && enabled) {
          send();
        }
      }
    });
  }

  private void send() {
    // The number of loaded rows is what remove uses later. Rows added during the request get
    // higher ids and survive: if ids 1 to 5 are loaded and id 6 is added meanwhile, a reply with
    // code 0 removes 1 to 5 and keeps 6.
    List<String> events = EventStore.load();
    if (events.isEmpty()) {
      return;
    }
    try {
      JSONArray array = new JSONArray();
      for (String event : events) {
        // If a single row does not parse, this throws JSONException and the whole batch stays
        // stored.
        array.put(new JSONObject(event));
      }
      JSONObject body = new JSONObject();
      body.put("common", commonInfo().toJson());
      body.put("events", array);
      JSONObject result = new JSONObject(ZeusHttp.post("/es/events", body.toString()));
      // A missing or non-integer code counts as -1, so only an explicit 0 deletes events.
      if (result.optInt("code", -1) == 0) {
        EventStore.remove(events.size());
      } else {
        LogUtils.w(TAG, "[zeus es events refused] " + result.optString("msg"));
      }
    } catch (IOException | JSONException e) {
      LogUtils.w(TAG, "[zeus es events not sent, kept] " + e);
    }
  }

  private CommonInfo commonInfo() {
    CommonInfo info = new CommonInfo();
    info.setAppKey(ZeusSDK.getInstance().getAppKey());
    info.setChannel(ZeusSDK.getInstance().getChannelName());
    try {
      // If the package lookup fails, the app version stays unset and the rest of the common data
      // is still sent.
      info.setAppVersion(context.getPackageManager()
          .getPackageInfo(context.getPackageName(), 0).versionName);
    } catch (PackageManager.NameNotFoundException e) {
      LogUtils.w(TAG, "[zeus es app version unknown] " + e);
    }
    info.setAndroidId(DeviceUtils.getAndroidId(context));
    info.setImei(DeviceUtils.getIMEI(context));
    info.setManufacturer(Build.MANUFACTURER);
    info.setModel(Build.MODEL);
    info.setOs("android " + Build.VERSION.RELEASE);
    return info;
  }
}
