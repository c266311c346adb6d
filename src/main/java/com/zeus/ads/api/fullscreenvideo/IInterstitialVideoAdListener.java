/*
 * Interstitial video listener; it adds nothing to IAdListener's common calls.
 */
package com.zeus.ads.api.fullscreenvideo;

import com.zeus.ads.api.plugin.IAdListener;

public interface IInterstitialVideoAdListener extends IAdListener {
}
