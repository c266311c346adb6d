/*
 * Holds one ad event's fields on top of the shared BaseEventInfo ones and writes them into the
 * flat JSON object that is sent, using short keys. String fields start empty and numbers start at
 * 0, so fields never set still appear in the output.
 */
package com.zeus.analytics.event.info;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告统计的事件
 */

public class AdEventInfo extends BaseEventInfo {
  /**
   * Empty-string defaults keep these keys in the JSON when a setter is never called; org.json
   * drops a key whose value is null, which is what a setter given null causes.
   */
  private String scene = "";
  private String adPlat = "";
  private String adSource = "";
  private String adSourceId = "";
  private String adType = "";
  private String adPosId = "";
  private String adShowPos = "";
  private String adCloseBtnPos = "";
  private String rewardProductId = "";
  private int rewardProductNum;
  private long adPlayDuration;
  private int totalPlayCount;
  private int todayPlayCount;

  /**
   * Writes the shared fields first, then the ad fields under renamed keys, e.g. adSourceId as
   * "ad_source_unit", adPosId as "ad_unit" and adPlayDuration as "watch_time". A JSONException
   * makes the whole result null, never a partial object.
   */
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
      json.put("plat", adPlat);
      json.put("ad_source", adSource);
      json.put("ad_source_unit", adSourceId);
      json.put("type", adType);
      json.put("ad_unit", adPosId);
      json.put("show_pos", adShowPos);
      json.put("close_pos", adCloseBtnPos);
      json.put("product_id", rewardProductId);
      json.put("product_num", rewardProductNum);
      json.put("watch_time", adPlayDuration);
      json.put("lt_watch_count", totalPlayCount);
      json.put("today_watch_count", todayPlayCount);
    } catch (JSONException e) {
      e.printStackTrace();
      json = null;
    }
    return json;
  }

  public void setRewardProductNum(int rewardProductNum) {
    this.rewardProductNum = rewardProductNum;
  }

  public void setAdPlayDuration(long adPlayDuration) {
    this.adPlayDuration = adPlayDuration;
  }

  public void setTodayPlayCount(int todayPlayCount) {
    this.todayPlayCount = todayPlayCount;
  }

  public void setTotalPlayCount(int totalPlayCount) {
    this.totalPlayCount = totalPlayCount;
  }

  public void setAdCloseBtnPos(String adCloseBtnPos) {
    this.adCloseBtnPos = adCloseBtnPos;
  }

  public void setAdPlat(String adPlat) {
    this.adPlat = adPlat;
  }

  public void setAdPosId(String adPosId) {
    this.adPosId = adPosId;
  }

  public void setAdShowPos(String adShowPos) {
    this.adShowPos = adShowPos;
  }

  /**
   * Unlike the other setters, this one ignores null or empty input, so the previous value stays,
   * which is the empty string at first.
   */
  public void setAdSource(String adSource) {
    if (!TextUtils.isEmpty(adSource)) {
      this.adSource = adSource;
    }
  }

  public void setAdSourceId(String adSourceId) {
    this.adSourceId = adSourceId;
  }

  public void setAdType(String adType) {
    this.adType = adType;
  }

  public void setRewardProductId(String rewardProductId) {
    this.rewardProductId = rewardProductId;
  }

  public void setScene(String scene) {
    this.scene = scene;
  }

  /**
   * Lists every field for logging, the inherited ones included.
   */
  @Override
  public String toString() {
    return "AdEventInfo{" +
        "scene='" + scene + '\'' +
        ", adPlat='" + adPlat + '\'' +
        ", adSource='" + adSource + '\'' +
        ", adSourceId='" + adSourceId + '\'' +
        ", adType='" + adType + '\'' +
        ", adPosId='" + adPosId + '\'' +
        ", adShowPos='" + adShowPos + '\'' +
        ", adCloseBtnPos='" + adCloseBtnPos + '\'' +
        ", rewardProductId='" + rewardProductId + '\'' +
        ", rewardProductNum=" + rewardProductNum +
        ", adPlayDuration=" + adPlayDuration +
        ", totalPlayCount=" + totalPlayCount +
        ", todayPlayCount=" + todayPlayCount +
        ", eventName='" + eventName + '\'' +
        ", timestamp=" + timestamp +
        ", traceId='" + traceId + '\'' +
        ", configTag='" + configTag + '\'' +
        ", lv=" + lv +
        ", stage='" + stage + '\'' +
        ", round='" + round + '\'' +
        ", network='" + network + '\'' +
        ", analyticsApiVersion='" + analyticsApiVersion + '\'' +
        '}';
  }
}
