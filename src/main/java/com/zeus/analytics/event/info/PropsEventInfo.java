/*
 * Holds one props gain or use event for a single item and writes it into the JSON object that is
 * sent, after the shared BaseEventInfo fields.
 */
package com.zeus.analytics.event.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 道具获得和消耗统计事件
 */

public class PropsEventInfo extends BaseEventInfo {
  /**
   * These fields have no defaults: scene, propsId and reason stay null until set, and org.json
   * then leaves their keys out.
   */
  private String scene;
  private String propsId;
  private int propsNum;
  private int beforeNum;
  private int afterNum;
  private String reason;

  public PropsEventInfo() {
  }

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
      // Always written as an empty string so the key is present; no field backs it.
      json.put("product_id", "");
      json.put("props_id", propsId);
      json.put("props_num", propsNum);
      json.put("before_num", beforeNum);
      json.put("after_num", afterNum);
      json.put("reason", reason);
    } catch (JSONException e) {
      e.printStackTrace();
      json = null;
    }
    return json;
  }

  public void setAfterNum(int afterNum) {
    this.afterNum = afterNum;
  }

  public void setBeforeNum(int beforeNum) {
    this.beforeNum = beforeNum;
  }

  public void setPropsNum(int propsNum) {
    this.propsNum = propsNum;
  }

  public void setPropsId(String propsId) {
    this.propsId = propsId;
  }

  public void setReason(String reason) {
    this.reason = reason;
  }

  public void setScene(String scene) {
    this.scene = scene;
  }
}
