/*
 * Relays the four common ad callbacks to whatever caller() returns at each call, and drops them
 * when it is null. Subclasses return their manager's current listener, so a listener replaced
 * after a show still gets the later calls.
 */
package com.zeus.ads.impl.manager;

import com.zeus.ads.api.plugin.IAdListener;

/**
 * Base of the managers' inner listeners: hands an ad's calls on to the caller's listener. The
 * inner listeners override onAdError to try the next plugin first.
 */
public abstract class AdListenerForwarder implements IAdListener {

    /** The caller's listener, null when none is set. */
    protected abstract IAdListener caller();

    @Override
    public void onAdError(int code, String msg) {
        // Read once into a local so the null check and the call use the same listener.
        IAdListener l = caller();
        if (l != null) {
            l.onAdError(code, msg);
        }
    }

    @Override
    public void onAdShow() {
        IAdListener l = caller();
        if (l != null) {
            l.onAdShow();
        }
    }

    @Override
    public void onAdClick() {
        IAdListener l = caller();
        if (l != null) {
            l.onAdClick();
        }
    }

    @Override
    public void onAdClose() {
        IAdListener l = caller();
        if (l != null) {
            l.onAdClose();
        }
    }
}
