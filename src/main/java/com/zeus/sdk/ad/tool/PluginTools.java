/*
 * Checks network availability against the SDK's own context, so callers need no context of their
 * own.
 */
package com.zeus.sdk.ad.tool;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.NetworkUtils;

public class PluginTools {

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext());
    }
}
