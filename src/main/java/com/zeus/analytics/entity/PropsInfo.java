/*
 * Immutable record of one item in a props change; PropsEventTask turns each one into its own
 * PropsEventInfo.
 */
package com.zeus.analytics.entity;

/**
 * One item of a props get or consume: how many, and the count before and after.
 */
public class PropsInfo {
    private String propsId;
    private int propsNum;
    private int beforeNum;
    private int afterNum;

    /**
     * Nothing checks that the counts agree with each other: propsNum 2, beforeNum 5 and afterNum 7
     * are stored as given, and so is any mismatch.
     */
    public PropsInfo(String propsId, int propsNum, int beforeNum, int afterNum) {
        this.propsId = propsId;
        this.propsNum = propsNum;
        this.beforeNum = beforeNum;
        this.afterNum = afterNum;
    }

    public String getPropsId() {
        return propsId;
    }

    public int getPropsNum() {
        return propsNum;
    }

    public int getBeforeNum() {
        return beforeNum;
    }

    public int getAfterNum() {
        return afterNum;
    }
}
