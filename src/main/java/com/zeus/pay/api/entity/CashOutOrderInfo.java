/*
 * Read-only copy of one server-side order, built only through fromJson because the constructor is
 * private.
 */
package com.zeus.pay.api.entity;

import org.json.JSONObject;

/** 服务器保存的提现订单 */
public class CashOutOrderInfo {
    private String orderId;
    private String account;
    private String realName;
    private int cash;
    private String reason;
    private long createTime;

    private CashOutOrderInfo() {
    }

    /**
     * Maps server keys to fields: cpBizNo to orderId, payeeAccount to account, payeeName to
     * realName, amount to cash and desc to reason; createTime stays the raw long, and missing keys
     * give "" for text and 0 for numbers.
     */
    public static CashOutOrderInfo fromJson(JSONObject json) {
        CashOutOrderInfo order = new CashOutOrderInfo();
        order.orderId = json.optString("cpBizNo");
        order.account = json.optString("payeeAccount");
        order.realName = json.optString("payeeName");
        order.cash = json.optInt("amount");
        order.reason = json.optString("desc");
        order.createTime = json.optLong("createTime");
        return order;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAccount() {
        return account;
    }

    public String getRealName() {
        return realName;
    }

    public int getCash() {
        return cash;
    }

    public String getReason() {
        return reason;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Prints every field, for use in log lines.
     */
    @Override
    public String toString() {
        return "{orderId=" + orderId + ", account=" + account + ", realName=" + realName
                + ", cash=" + cash + ", reason=" + reason + ", createTime=" + createTime + "}";
    }
}
