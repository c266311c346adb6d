/*
 * Common callbacks of every ad kind; AdListenerForwarder relays them to the caller's listener.
 */
package com.zeus.ads.api.plugin;

/**
 * What every kind of ad tells its listener; each kind's listener extends it.
 */
public interface IAdListener {
    void onAdError(int code, String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
