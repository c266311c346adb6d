/*
 * Ad platform "default" whose every factory returns a new DefaultAd, one class implementing all
 * five ad kinds. DefaultAd keeps the last listener set through any overload. On any show it calls
 * that listener synchronously: onAdShow, then onAdReward if the listener is a reward video
 * listener, then onAdClose. It never calls onAdError, so the managers' fallbacks to other plugins
 * are not reached through it.
 */
package com.zeus.ads.impl.manager.defaultplugin;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAd;
import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAdListener;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.IAdListener;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.api.splash.ISplashAd;
import com.zeus.ads.api.splash.ISplashAdListener;

/**
 * The ads of the unpackaged build (needPackage): always ready; a show reports shown, the reward
 * (reward video) and closed at once.
 */
public class DefaultAdPlugin implements IAdPlugin {

    @Override
    public String getAdPlatform() {
        return "default";
    }

    @Override
    public ISplashAd getSplashAd(Activity activity, String posId, String scene) {
        return new DefaultAd();
    }

    @Override
    public IInterstitialAd getInterstitialAd(Activity activity, String posId, String scene) {
        return new DefaultAd();
    }

    @Override
    public IInterstitialVideoAd getInterstitialVideoAd(Activity activity, String posId, String scene) {
        return new DefaultAd();
    }

    @Override
    public INativeAd getNativeAd(Activity activity, String posId, String scene) {
        return new DefaultAd();
    }

    @Override
    public IRewardVideoAd getRewardVideoAd(Activity activity, String posId, String scene) {
        return new DefaultAd();
    }

    /**
     * One object per request; the five setAdListener overloads all write the same field, so the
     * last call wins whichever kind it was.
     */
    static class DefaultAd implements ISplashAd, IInterstitialAd, IInterstitialVideoAd, INativeAd, IRewardVideoAd {
        private IAdListener listener;

        public void setAdListener(ISplashAdListener l) {
            listener = l;
        }

        public void setAdListener(IInterstitialAdListener l) {
            listener = l;
        }

        public void setAdListener(IInterstitialVideoAdListener l) {
            listener = l;
        }

        public void setAdListener(INativeAdListener l) {
            listener = l;
        }

        public void setAdListener(IRewardVideoAdListener l) {
            listener = l;
        }

        /**
         * Ready for any activity or scene, null included.
         */
        public boolean isReady(Activity activity, String scene) {
            return true;
        }

        /**
         * Serves the interstitial, interstitial video and reward video shows; the boolean
         * (randomOrder or fallbackEnabled) is ignored.
         */
        public void show(Activity activity, String scene, boolean flag) {
            // With no listener set, a show does nothing at all.
            IAdListener l = listener;
            if (l != null) {
                l.onAdShow();
                // Only a reward video listener hears onAdReward; an interstitial listener gets
                // show then close.
                if (l instanceof IRewardVideoAdListener) {
                    ((IRewardVideoAdListener) l).onAdReward();
                }
                l.onAdClose();
            }
        }

        /**
         * The container and delay are ignored and placementId goes where the scene goes; nothing
         * is added to the container.
         */
        public void show(Activity activity, ViewGroup container, int delayTime, String placementId) {
            show(activity, placementId, false);
        }

        /**
         * The native container is left untouched as well.
         */
        public void show(Activity activity, ViewGroup container, String scene) {
            show(activity, scene, false);
        }

        /**
         * hide and destroy have nothing to release.
         */
        public void hide() {
        }

        public void destroy() {
        }
    }
}
