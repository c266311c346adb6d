/*
 * Holds the Adjust parameter map loaded from the store under one key; getParams wraps it in a new
 * AnalyticsParams on each call and returns null until load finds params.
 */
package com.zeus.analytics.adjust.params;

import android.content.Context;

import com.zeus.analytics.api.entity.AnalyticsParams;
import com.zeus.analytics.util.config.ParamsStore;

import java.util.Map;

public class AdjustParamsHolder {

    private static Map<String, String> params;

    public static AnalyticsParams getParams(){
        return params != null ? new AnalyticsParams(params) : null;
    }

    public static void load(Context context) {
        params = ParamsStore.loadParams(context, "zeus_adjust_analytics_params");
    }
}
