/*
 * Contract of an analytics plugin. It is set up with a context and AnalyticsParams, tracks named
 * events with or without a string map, and reports attribution to a single listener.
 * getAttribution lets callers read the attribution without waiting for that callback.
 */
package com.zeus.analytics.adjust.api.plugin;

import android.content.Context;

import com.zeus.analytics.adjust.api.entity.AttributionInfo;
import com.zeus.analytics.api.entity.AnalyticsParams;

import java.util.Map;

/**
 * The Adjust plugin (plugin 7).
 */
public interface IAdjustAnalytics {

    void setOnAttributionListener(OnAttributionListener listener);

    void init(Context context, AnalyticsParams params);

    String getAnalyticsChannel();

    void destroy();

    void event(String eventName);

    void event(String eventName, Map<String, String> params);

    /** The attribution known so far, or null. */
    AttributionInfo getAttribution();
}
