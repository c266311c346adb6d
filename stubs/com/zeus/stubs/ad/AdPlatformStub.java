package com.zeus.stubs.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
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
 * Stand-in for an ad network's adapter (plugin 101, platform "stub"). Its ads are always ready; a
 * show puts one plain placeholder view (a grey View) into the container given (splash, native) and
 * reports shown, the reward (reward video) and closed; a native ad closes when it is hidden.
 * NoFill (plugin 102, platform "nofill") stands in for a network with no ad to give: its ads are
 * not ready and report "no fill" through onAdError.
 */
public class AdPlatformStub implements IAdPlugin {

    public static class NoFill extends AdPlatformStub {
        @Override
        public String getAdPlatform() {
            return "nofill";
        }
    }

    @Override
    public String getAdPlatform() {
        return "stub";
    }

    @Override
    public ISplashAd getSplashAd(Activity activity, String posId, String scene) {
        return new Ad();
    }

    @Override
    public IInterstitialAd getInterstitialAd(Activity activity, String posId, String scene) {
        return new Ad();
    }

    @Override
    public IInterstitialVideoAd getInterstitialVideoAd(Activity activity, String posId, String scene) {
        return new Ad();
    }

    @Override
    public INativeAd getNativeAd(Activity activity, String posId, String scene) {
        return new Ad();
    }

    @Override
    public IRewardVideoAd getRewardVideoAd(Activity activity, String posId, String scene) {
        return new Ad();
    }

    class Ad implements ISplashAd, IInterstitialAd, IInterstitialVideoAd, INativeAd, IRewardVideoAd {
        private final boolean fill = !(AdPlatformStub.this instanceof NoFill);
        private IAdListener listener;
        private View placeholder;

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

        public boolean isReady(Activity activity, String scene) {
            return fill;
        }

        public void show(Activity activity, String scene, boolean flag) {
            show(null, true);
        }

        public void show(Activity activity, ViewGroup container, int delayTime, String placementId) {
            show(container, true);
        }

        public void show(Activity activity, ViewGroup container, String scene) {
            show(container, false);
        }

        private void show(ViewGroup container, boolean closes) {
            IAdListener l = listener;
            if (!fill) {
                if (l != null) {
                    l.onAdError(204, "no fill");
                }
                return;
            }
            if (container != null) {
                placeholder = new View(container.getContext());
                placeholder.setBackgroundColor(Color.GRAY);
                int match = ViewGroup.LayoutParams.MATCH_PARENT;
                container.addView(placeholder, new ViewGroup.LayoutParams(match, match));
            }
            if (l != null) {
                l.onAdShow();
                if (l instanceof IRewardVideoAdListener) {
                    ((IRewardVideoAdListener) l).onAdReward();
                }
                if (closes) {
                    l.onAdClose();
                }
            }
        }

        public void hide() {
            if (placeholder != null && listener != null) {
                listener.onAdClose();
            }
            destroy();
        }

        public void destroy() {
            if (placeholder != null && placeholder.getParent() != null) {
                ((ViewGroup) placeholder.getParent()).removeView(placeholder);
            }
            placeholder = null;
        }
    }
}
