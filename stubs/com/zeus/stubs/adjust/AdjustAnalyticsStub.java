/*
 * Stand-in for the Adjust adapter (plugin 7): keeps the events it is given, and on init hands the
 * listener an attribution made from its params (the default tracker, an adid from the app token).
 */
package com.zeus.stubs.adjust;

import android.content.Context;

import com.zeus.analytics.adjust.api.entity.AttributionInfo;
import com.zeus.analytics.adjust.api.plugin.IAdjustAnalytics;
import com.zeus.analytics.adjust.api.plugin.OnAttributionListener;
import com.zeus.analytics.api.entity.AnalyticsParams;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdjustAnalyticsStub implements IAdjustAnalytics {

    /** One event as the plugin got it; params null for an event without params. */
    public static final class Event {
        public final String name;
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }
    }

    private final List<Event> events = new CopyOnWriteArrayList<>();
    private OnAttributionListener listener;
    private AttributionInfo attribution;

    @Override
    public void setOnAttributionListener(OnAttributionListener listener) {
        this.listener = listener;
    }

    @Override
    public void init(Context context, AnalyticsParams params) {
        String seed = params.getString("AppToken") + "/" + context.getPackageName();
        // The adid is made here from the app token and package name, so it is the same on every
        // run, whereas the Adjust SDK gets its adid from Adjust's servers.
        String adid = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
        attribution = new AttributionInfo(params.getString("DefaultTracker"), "Organic", "Organic",
                null, null, null, adid.replace("-", ""));
        if (listener != null) {
            // The listener is called at once inside init, whereas Adjust delivers attribution
            // later, after its servers answer.
            listener.onAttribution(attribution);
        }
    }

    @Override
    public String getAnalyticsChannel() {
        return "adjust";
    }

    @Override
    public void destroy() {
        listener = null;
    }

    @Override
    public void event(String eventName) {
        events.add(new Event(eventName, null));
    }

    @Override
    public void event(String eventName, Map<String, String> params) {
        events.add(new Event(eventName, params));
    }

    @Override
    public AttributionInfo getAttribution() {
        return attribution;
    }

    /** The events got so far, oldest first. */
    public List<Event> getEvents() {
        return new ArrayList<>(events);
    }
}
