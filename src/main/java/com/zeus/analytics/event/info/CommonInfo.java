/*
 * Holds the user, app and device fields and writes them into one JSON object with short prefixed
 * keys (u_, app_, d_). It does not extend BaseEventInfo, so none of the per-event fields are
 * included.
 */
package com.zeus.analytics.event.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各个统计事件的公共字段
 */

public class CommonInfo {
  /**
   * Unlike most fields this one has no default, so while it is unset it is null and org.json
   * leaves the "u_id" key out.
   */
  private String userId;
  private long userCreateTime;
  private String userSource = "0";// 用户来源
  /**
   * Sent under "u_new" as 1 or 0, not as a boolean.
   */
  private boolean isNewUser;

  /**
   * Empty-string defaults keep these keys in the JSON when no setter is called.
   */
  private String appKey = "";
  private String appVersion = "";
  private String channel = "";
  private String channelTag = "";

  private String androidId = "";
  private String imei = "";
  private String oaid = "";
  private String operator = "";
  private String manufacturer = "";
  private String model = "";
  private String os = "";

  /**
   * Also null until set, so "d_id" is left out until then.
   */
  private String deviceId;

  /**
   * Returns null if any put throws, so callers must handle a null result.
   */
  public JSONObject toJson() {
    JSONObject json = null;
    try {
      json = new JSONObject();
      json.put("u_id", userId);
      json.put("u_rts", userCreateTime);
      json.put("u_src", userSource);
      json.put("u_new", isNewUser ? 1 : 0);

      json.put("app_k", appKey);
      json.put("app_v", appVersion);
      json.put("app_c", channel);
      json.put("app_c_tag", channelTag);

      json.put("d_id", deviceId);
      json.put("d_aid", androidId);
      json.put("d_imei", imei);
      json.put("d_oaid", oaid);
      json.put("d_operator", operator);
      json.put("d_manufacturer", manufacturer);
      json.put("d_model", model);
      json.put("d_os", os);

    } catch (JSONException e) {
      e.printStackTrace();
      json = null;
    }
    return json;
  }

  public void setUserCreateTime(long userCreateTime) {
    this.userCreateTime = userCreateTime;
  }

  public void setAndroidId(String androidId) {
    this.androidId = androidId;
  }

  public void setNewUser(boolean newUser) {
    isNewUser = newUser;
  }

  public void setAppKey(String appKey) {
    this.appKey = appKey;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void setChannel(String channel) {
    this.channel = channel;
  }

  public void setChannelTag(String channelTag) {
    this.channelTag = channelTag;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public void setManufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public void setOaid(String oaid) {
    this.oaid = oaid;
  }

  public void setOperator(String operator) {
    this.operator = operator;
  }

  public void setOs(String os) {
    this.os = os;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setUserSource(String userSource) {
    this.userSource = userSource;
  }

  /**
   * Labels appVersion as appVersionName, so the log text does not match the field name.
   */
  @Override
  public String toString() {
    return "CommonInfo{" +
        "userId='" + userId + '\'' +
        ", userCreateTime=" + userCreateTime +
        ", userSource='" + userSource + '\'' +
        ", isNewUser=" + isNewUser +
        ", appKey='" + appKey + '\'' +
        ", appVersionName='" + appVersion + '\'' +
        ", channel='" + channel + '\'' +
        ", channelTag='" + channelTag + '\'' +
        ", androidId='" + androidId + '\'' +
        ", imei='" + imei + '\'' +
        ", oaid='" + oaid + '\'' +
        ", operator='" + operator + '\'' +
        ", manufacturer='" + manufacturer + '\'' +
        ", model='" + model + '\'' +
        ", os='" + os + '\'' +
        ", deviceId='" + deviceId + '\'' +
        '}';
  }
}
