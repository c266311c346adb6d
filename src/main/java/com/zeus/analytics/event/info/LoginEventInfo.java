/*
 * Turns a login event into the short-keyed JSON object that EventDispatcher stores in EventStore.
 */
package com.zeus.analytics.event.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * es事件
 */

public class LoginEventInfo extends BaseEventInfo {
  /**
   * Login events carry only the shared fields; the event name alone separates login, success and
   * failure.
   */
  @Override
  public JSONObject toJson() {
    JSONObject json = null;
    try {
      json = new JSONObject();
      // JSONObject.put with a null value removes the key. So an unset version, name, trace id,
      // config tag, stage, round or network is left out, while ts and lv are always written, as 0
      // if they were never set.
      json.put("v", analyticsApiVersion);
      json.put("e", eventName);
      json.put("ts", timestamp);
      json.put("tid", traceId);
      json.put("ctag", configTag);
      json.put("lv", lv);
      json.put("stage", stage);
      json.put("round", round);
      json.put("network", network);
    } catch (JSONException e) {
      e.printStackTrace();
      // A null return tells dispatch to skip this event.
      json = null;
    }
    return json;
  }

  @Override
  public String toString() {
    return "LoginEventInfo{" +
        "network='" + network + '\'' +
        ", eventName='" + eventName + '\'' +
        ", timestamp=" + timestamp +
        ", traceId='" + traceId + '\'' +
        ", configTag='" + configTag + '\'' +
        ", lv=" + lv +
        ", stage='" + stage + '\'' +
        ", round='" + round + '\'' +
        '}';
  }

}
