/*
 * Splash listener; it declares nothing beyond IAdListener's four calls.
 */
package com.zeus.ads.api.splash;

import com.zeus.ads.api.plugin.IAdListener;

public interface ISplashAdListener extends IAdListener {
}
