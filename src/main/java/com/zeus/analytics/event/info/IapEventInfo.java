/*
 * Holds one purchase event's fields on top of the shared BaseEventInfo ones and writes them into
 * the JSON object that is sent. Strings start empty and counts and amounts start at 0, so fields
 * never set still appear in the output. Only currency starts with a non-empty value.
 */
package com.zeus.analytics.event.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件-iap相关
 */

public class IapEventInfo extends BaseEventInfo {

  private String payPlat = "";
  private String scene = "";
  private String orderId = "";
  private String cpOrderId = "";
  private String tpOrderId = "";
  /**
   * A whole int written unchanged under "money"; no unit conversion is done here.
   */
  private int money;
  /**
   * Used unless setCurrency replaces it; setting null removes the "currency" key, because org.json
   * drops null values.
   */
  private String currency = "CNY";
  private String productId = "";// 商品id
  private String productName = "";
  private int productNum;
  /**
   * These four totals are sent as lt_pay_count, lt_pay_money, today_pay_count and today_pay_money.
   */
  private int totalPayCount;// 用户总充值次数
  private int totalPayMoney;// 用户总充值金额
  private int todayPayCount;// 今日充值次数
  private int todayPayMoney;// 今日充值金额

  /**
   * Writes the shared fields, then the pay fields; the order ids go out as "oid", "cp_oid" and
   * "tp_oid". Returns null, not a partial object, if any
   * put throws.
   */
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
      json.put("plat", payPlat);
      json.put("scene", scene);
      json.put("oid", orderId);
      json.put("cp_oid", cpOrderId);
      json.put("tp_oid", tpOrderId);
      json.put("money", money);
      json.put("currency", currency);
      json.put("product_id", productId);
      json.put("product_name", productName);
      json.put("product_num", productNum);
      json.put("lt_pay_count", totalPayCount);
      json.put("lt_pay_money", totalPayMoney);
      json.put("today_pay_count", todayPayCount);
      json.put("today_pay_money", todayPayMoney);
    } catch (JSONException e) {
      e.printStackTrace();
      json = null;
    }
    return json;
  }

  public void setMoney(int money) {
    this.money = money;
  }

  public void setProductNum(int productNum) {
    this.productNum = productNum;
  }

  public void setTodayPayCount(int todayPayCount) {
    this.todayPayCount = todayPayCount;
  }

  public void setTodayPayMoney(int todayPayMoney) {
    this.todayPayMoney = todayPayMoney;
  }

  public void setTotalPayCount(int totalPayCount) {
    this.totalPayCount = totalPayCount;
  }

  public void setTotalPayMoney(int totalPayMoney) {
    this.totalPayMoney = totalPayMoney;
  }

  public void setCpOrderId(String cpOrderId) {
    this.cpOrderId = cpOrderId;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public void setPayPlat(String payPlat) {
    this.payPlat = payPlat;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public void setScene(String scene) {
    this.scene = scene;
  }

  public void setTpOrderId(String tpOrderId) {
    this.tpOrderId = tpOrderId;
  }

  /**
   * Starts with network, labels the four totals as Recharge and leaves out analyticsApiVersion, so
   * the log lines do not match the JSON keys.
   */
  @Override
  public String toString() {
    return "IapEventInfo{" +
        "network='" + network + '\'' +
        ", payPlat='" + payPlat + '\'' +
        ", scene='" + scene + '\'' +
        ", orderId='" + orderId + '\'' +
        ", cpOrderId='" + cpOrderId + '\'' +
        ", tpOrderId='" + tpOrderId + '\'' +
        ", money=" + money +
        ", currency='" + currency + '\'' +
        ", productId='" + productId + '\'' +
        ", productName='" + productName + '\'' +
        ", productNum=" + productNum +
        ", totalRechargeCount=" + totalPayCount +
        ", totalRechargeMoney=" + totalPayMoney +
        ", todayRechargeCount=" + todayPayCount +
        ", todayRechargeMoney=" + todayPayMoney +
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
