/*
 * Overrides no callback, so unlike the other managers' listeners a splash error goes straight to
 * SplashAdManager.listener with no retry on another plugin.
 */
package com.zeus.ads.splash;

import com.zeus.ads.api.plugin.IAdListener;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.ads.impl.manager.AdListenerForwarder;

/** Passes the splash ad's calls to the listener the manager holds now. */
class SplashAdListenerWrapper extends AdListenerForwarder implements ISplashAdListener {
    private final SplashAdManager manager;

    SplashAdListenerWrapper(SplashAdManager manager) {
        this.manager = manager;
    }

    @Override
    protected IAdListener caller() {
        return manager.listener;
    }
}
