/*
 * Mutable bean that a game fills through setters before it reports an ad event. AdEventTask copies
 * every field except the event type into an AdEventInfo. It reads the getters only when the task
 * runs, so a change made after reporting but before the run still reaches the sent event.
 */
package com.zeus.analytics.entity;

/**
 * An ad event a game reports: its stage, the ad type and the ad data.
 */
public class AdEvent {
    /**
     * AdEventTask does not copy this value; the AdEventInfo it builds gets only the event name
     * that was handed to the task.
     */
    public enum AdEventType {
        CHANNEL_REQUEST, CHANNEL_RETURN, SHOW, CLICK, SUCCESS
    }

    /**
     * Null until setAdEvent is called, and nothing here checks whether it was set.
     */
    private AdEventType adEvent;
    // String fields start empty, as in the event infos, so an unset one still sends its key.
    private String adType = "";
    private String scene = "";
    private String adPlat = "";
    private String adSource = "";
    private String adSourceId = "";
    private String adPosId = "";
    private String adShowPos = "";
    private String adCloseBtnPos = "";
    private String rewardProductId = "";
    /**
     * The numeric fields have no explicit defaults, so an unset count or duration is copied as 0,
     * not left out.
     */
    private int rewardProductNum;
    /**
     * A long, unlike the counts, so a large duration does not overflow.
     */
    private long adPlayDuration;
    private int totalPlayCount;
    private int todayPlayCount;

    public AdEventType getAdEvent() {
        return adEvent;
    }

    public void setAdEvent(AdEventType adEvent) {
        this.adEvent = adEvent;
    }

    public String getAdType() {
        return adType;
    }

    /**
     * The setters store whatever they are given, null included, which replaces the empty default;
     * AdEventTask then copies that null as it is.
     */
    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getAdPlat() {
        return adPlat;
    }

    public void setAdPlat(String adPlat) {
        this.adPlat = adPlat;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getAdShowPos() {
        return adShowPos;
    }

    public void setAdShowPos(String adShowPos) {
        this.adShowPos = adShowPos;
    }

    public String getAdCloseBtnPos() {
        return adCloseBtnPos;
    }

    public void setAdCloseBtnPos(String adCloseBtnPos) {
        this.adCloseBtnPos = adCloseBtnPos;
    }

    public String getRewardProductId() {
        return rewardProductId;
    }

    public void setRewardProductId(String rewardProductId) {
        this.rewardProductId = rewardProductId;
    }

    public int getRewardProductNum() {
        return rewardProductNum;
    }

    public void setRewardProductNum(int rewardProductNum) {
        this.rewardProductNum = rewardProductNum;
    }

    public long getAdPlayDuration() {
        return adPlayDuration;
    }

    public void setAdPlayDuration(long adPlayDuration) {
        this.adPlayDuration = adPlayDuration;
    }

    public int getTotalPlayCount() {
        return totalPlayCount;
    }

    public void setTotalPlayCount(int totalPlayCount) {
        this.totalPlayCount = totalPlayCount;
    }

    public int getTodayPlayCount() {
        return todayPlayCount;
    }

    public void setTodayPlayCount(int todayPlayCount) {
        this.todayPlayCount = todayPlayCount;
    }
}
