/*
 * Mutable request that the game fills with setters before a cash-out; the same object comes back
 * in every OnCashOutListener callback.
 */
package com.zeus.pay.api.entity;

/** 提现请求信息，由游戏填写 */
public class CashOutInfo {
    private String account;
    private String realName;
    /**
     * This is the value CashOutSuccessTask logs on success.
     */
    private String orderId;
    /**
     * Starts at 0 until set, and no setter here checks its value.
     */
    private int cash;
    private String reason;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
