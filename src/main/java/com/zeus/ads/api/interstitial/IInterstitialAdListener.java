/*
 * Interstitial listener, with exactly IAdListener's calls and nothing more.
 */
package com.zeus.ads.api.interstitial;

import com.zeus.ads.api.plugin.IAdListener;

public interface IInterstitialAdListener extends IAdListener {
}
