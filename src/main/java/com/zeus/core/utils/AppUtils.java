/*
 * Reads the app's display label and a fingerprint of its signing certificate from the package
 * manager for the given context.
 */
package com.zeus.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zeus.core.internal.security.SignHelper;

public final class AppUtils {
    private AppUtils() {
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** Digest of the app's signing certificate, "" when there is none. */
    public static String getSign(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first certificate is hashed, by SignHelper.digest over its raw bytes,
            // giving 32 hex digits.
            if (info.signatures != null && info.signatures.length > 0) {
                return SignHelper.digest(info.signatures[0].toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.w("com.zeus.core.utils.AppUtils", "[sign not found] " + e);
        }
        // Reached for a missing package or an empty signature list.
        return "";
    }
}
