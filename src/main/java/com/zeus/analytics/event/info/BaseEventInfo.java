/*
 * The setters are the only writers of these protected fields, and each subclass's toJson reads the
 * fields directly. A field set after toJson has run therefore never reaches the stored event.
 */
package com.zeus.analytics.event.info;

import org.json.JSONObject;

/**
 * The fields every ES event carries; each subclass writes them and its own to JSON.
 */
public abstract class BaseEventInfo {
  protected String analyticsApiVersion;
  protected String eventName;
  /**
   * Numbers that were never set stay 0 and strings stay null. In LoginEventInfo.toJson a null
   * string drops its key, while a 0 is still written.
   */
  protected long timestamp;
  protected String traceId;
  protected String configTag;
  protected int lv;
  protected String stage;
  protected String round;
  protected String network;

  /**
   * May return null; EventDispatcher.dispatch then stores nothing for that event.
   */
  public abstract JSONObject toJson();

  public void setAnalyticsApiVersion(String analyticsApiVersion) {
    this.analyticsApiVersion = analyticsApiVersion;
  }

  public void setEventName(String eventName) {
    this.eventName = eventName;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void setTraceId(String traceId) {
    this.traceId = traceId;
  }

  public void setConfigTag(String configTag) {
    this.configTag = configTag;
  }

  public void setLv(int lv) {
    this.lv = lv;
  }

  public void setStage(String stage) {
    this.stage = stage;
  }

  public void setRound(String round) {
    this.round = round;
  }

  public void setNetwork(String network) {
    this.network = network;
  }
}
