/*
 * Holds one round event's fields on top of the shared BaseEventInfo ones and writes them into the
 * JSON object that is sent.
 */
package com.zeus.analytics.event.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关卡相关事件
 */

public class RoundEventInfo extends BaseEventInfo {
  private String scene = "";
  /**
   * The caller's round, sent as "curr_round"; it is separate from the inherited round, which is
   * sent as "round".
   */
  private String currRound = "";
  /**
   * Sent as "clg_count", and 0 unless set.
   */
  private int totalRoundCount;
  /**
   * Sent unchanged under "duration"; no unit conversion is done here.
   */
  private long duration;

  @Override
  public JSONObject toJson() {
    JSONObject json = null;
    try {
      json = new JSONObject();
      json.put("v", analyticsApiVersion);
      json.put("e", eventName);
      json.put("ts", timestamp);
      json.put("tid", traceId);
      json.put("ctag", configTag);
      json.put("lv", lv);
      json.put("stage", stage);
      json.put("round", round);
      json.put("network", network);
      json.put("scene", scene);
      json.put("curr_round", currRound);
      json.put("clg_count", totalRoundCount);
      json.put("duration", duration);
    } catch (JSONException e) {
      e.printStackTrace();
      json = null;
    }
    return json;
  }

  public void setTotalRoundCount(int totalRoundCount) {
    this.totalRoundCount = totalRoundCount;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public void setCurrRound(String currRound) {
    this.currRound = currRound;
  }

  public void setScene(String scene) {
    this.scene = scene;
  }

  /**
   * Leaves out network and analyticsApiVersion, which toJson does send.
   */
  @Override
  public String toString() {
    return "RoundEventInfo{" +
        "scene='" + scene + '\'' +
        ", currRound='" + currRound + '\'' +
        ", totalRoundCount=" + totalRoundCount +
        ", duration=" + duration +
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
