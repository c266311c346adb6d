/*
 * Immutable value: the constructor sets all three fields once, and after that they are only read.
 */
package com.zeus.analytics.data.session.model;

/**
 * The player's level, stage and round, sent with each event.
 */
public class SessionInfo {
    private int lv;
    private String stage;
    private String round;

    /**
     * Stage and round are kept exactly as given, so a null stays null.
     */
    public SessionInfo(int lv, String stage, String round) {
        this.lv = lv;
        this.stage = stage;
        this.round = round;
    }

    public int getLv() {
        return lv;
    }

    public String getStage() {
        return stage;
    }

    public String getRound() {
        return round;
    }
}
