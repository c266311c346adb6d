/*
 * One-method callback that returns a string id each time it is called.
 */
package com.zeus.analytics.data.app.provider;

/**
 * Handed in by the game: the app id sent as each event's trace id.
 */
public interface AppIdProvider {
    String getAppId();
}
