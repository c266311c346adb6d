/*
 * NativeAdManager's plugin listener. While the manager is still loading, an error tries the next
 * plugin in the same container; after that, errors reach the caller. A show makes the container
 * visible first.
 */
package com.zeus.ads.nativead.impl;

import android.view.View;

import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.IAdListener;
import com.zeus.ads.impl.manager.AdListenerForwarder;

class InternalNativeAdListener extends AdListenerForwarder implements INativeAdListener {
    private final NativeAdManager manager;

    InternalNativeAdListener(NativeAdManager manager) {
        this.manager = manager;
    }

    @Override
    protected IAdListener caller() {
        return manager.adListener;
    }

    @Override
    public void onAdError(int code, String msg) {
        if (manager.loading) {
            manager.tryNextPlugin(manager.activityRef.get(), manager.adContainer, manager.scene);
        } else {
            super.onAdError(code, msg);
        }
    }

    @Override
    public void onAdShow() {
        // showNativeAd keeps the container hidden until an ad is in it.
        if (manager.adContainer != null) {
            manager.adContainer.setVisibility(View.VISIBLE);
        }
        // The container is made visible before the caller is told, so the caller's onAdShow
        // already sees it shown.
        super.onAdShow();
    }
}
