/*
 * Immutable holder of one login stage, fixed by the constructor. It is a different class from
 * event.info.LoginEventInfo, which is the one that gets serialized.
 */
package com.zeus.analytics.entity;

/**
 * A login event a game reports.
 */
public class LoginEventInfo {
    public enum LoginEvent {
        LOGIN, LOGIN_SUCCESS, LOGIN_FAILED
    }

    private LoginEvent loginEvent;

    public LoginEventInfo(LoginEvent loginEvent) {
        this.loginEvent = loginEvent;
    }

    public LoginEvent getLoginEvent() {
        return loginEvent;
    }
}
