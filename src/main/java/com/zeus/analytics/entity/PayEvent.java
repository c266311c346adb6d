/*
 * Mutable bean that a game fills before it reports a pay event. Both PayEventTask and
 * PayEventReporter.buildEventParams read its getters, and each copies every field except the event
 * type. PayEventTask reads the fields only when it runs, so an edit made after posting but before
 * that run is still sent.
 */
package com.zeus.analytics.entity;

/**
 * A pay event a game reports: its stage and the pay data (currency "CNY" unless set).
 */
public class PayEvent {
    /**
     * Neither PayEventTask nor buildEventParams copies this value; only the event name that they
     * are given goes out with the data.
     */
    public enum PayEventType {
        CHECKOUT_ZEUS, CHECKOUT_ZEUS_FAILED, ORDER_ZEUS, ORDER_ZEUS_FAILED, ORDER_ZEUS_SUCCESS,
        CHECKOUT_CHANNEL, PAY_CANCEL, PAY_FAILED, CHANNEL_SUCCESS, ZEUS_SUCCESS, CP_SUCCESS
    }

    /**
     * Null until setPayEvent is called, and nothing here requires it.
     */
    private PayEventType payEvent;
    // String fields start empty, as in the event infos, so an unset one still sends its key.
    private String payPlat = "";
    private String scene = "";
    private String orderId = "";
    private String cpOrderId = "";
    private String tpOrderId = "";
    /**
     * Money and the pay totals are plain ints and are not converted here. The same number is
     * copied into IapEventInfo and turned into text by buildEventParams, so 600 becomes "600".
     */
    private int money;
    /**
     * Calling setCurrency(null) replaces this default, and buildEventParams then puts a null value
     * under "currency".
     */
    private String currency = "CNY";
    private String productId = "";
    private String productName = "";
    /**
     * The counts and totals start at 0 and are never computed here; the caller supplies both the
     * lifetime figures and today's figures.
     */
    private int productNum;
    private int totalPayCount;
    private int totalPayMoney;
    private int todayPayCount;
    private int todayPayMoney;

    public PayEventType getPayEvent() {
        return payEvent;
    }

    public void setPayEvent(PayEventType payEvent) {
        this.payEvent = payEvent;
    }

    public String getPayPlat() {
        return payPlat;
    }

    public void setPayPlat(String payPlat) {
        this.payPlat = payPlat;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getTpOrderId() {
        return tpOrderId;
    }

    public void setTpOrderId(String tpOrderId) {
        this.tpOrderId = tpOrderId;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public int getTotalPayCount() {
        return totalPayCount;
    }

    public void setTotalPayCount(int totalPayCount) {
        this.totalPayCount = totalPayCount;
    }

    public int getTotalPayMoney() {
        return totalPayMoney;
    }

    public void setTotalPayMoney(int totalPayMoney) {
        this.totalPayMoney = totalPayMoney;
    }

    public int getTodayPayCount() {
        return todayPayCount;
    }

    public void setTodayPayCount(int todayPayCount) {
        this.todayPayCount = todayPayCount;
    }

    public int getTodayPayMoney() {
        return todayPayMoney;
    }

    public void setTodayPayMoney(int todayPayMoney) {
        this.todayPayMoney = todayPayMoney;
    }
}
