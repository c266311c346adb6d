/*
 * Callback that receives an AttributionInfo from the plugin.
 */
package com.zeus.analytics.adjust.api.plugin;

import com.zeus.analytics.adjust.api.entity.AttributionInfo;

public interface OnAttributionListener {

    void onAttribution(AttributionInfo info);
}
