/*
 * Native ad listener; the shared IAdListener calls are all it has.
 */
package com.zeus.ads.api.nativead;

import com.zeus.ads.api.plugin.IAdListener;

public interface INativeAdListener extends IAdListener {
}
