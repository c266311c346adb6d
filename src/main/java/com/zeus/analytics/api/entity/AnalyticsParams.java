/*
 * Wraps a plugin's string-to-string init settings so they can be read through ParamMap's lookups.
 */
package com.zeus.analytics.api.entity;

import com.zeus.core.params.ParamMap;

import java.util.Map;

/**
 * Init params of an analytics plugin.
 */
public class AnalyticsParams extends ParamMap {

    public AnalyticsParams(Map<String, String> map) {
        super(map);
    }
}
