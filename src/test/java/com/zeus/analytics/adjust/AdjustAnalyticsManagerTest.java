/*
 * Checks that AdjustAnalyticsManager passes ad, pay and next-day launch events, and attribution,
 * on to the Adjust plugin, read back from the events that AdjustAnalyticsStub records. setUp
 * starts the SDK, loads the event names the manager should send, takes the plugin and resets the
 * manager singleton so each test starts from a manager that never ran init. Most tests compare the
 * event count with one taken first, so events the plugin recorded earlier don't affect the result.
 */
package com.zeus.analytics.adjust;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zeus.SdkTestSupport;
import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.pay.PayEventReporter;
import com.zeus.analytics.util.config.ParamsStore;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.plugin.PluginManager;
import com.zeus.stubs.adjust.AdjustAnalyticsStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdjustAnalyticsManagerTest {
    private Context context;
    private Map<String, String> ids;
    private AdjustAnalyticsStub stub;

    @Before
    public void setUp() throws Exception {
        context = SdkTestSupport.initSdk();
        // Expected event names, keyed as in the manager's settings, such as VideoAdEventId and
        // NextDayEventId.
        ids = ParamsStore.loadParams(context, "zeus_adjust_analytics_params");
        // The cast holds only while settings register AdjustAnalyticsStub under this id; any other
        // class makes setUp throw ClassCastException.
        stub = (AdjustAnalyticsStub) PluginManager.getInstance().getPlugin(7);
        freshManager();
    }

    private static AdjustAnalyticsManager freshManager() throws Exception {
        // Clearing the private static field makes the next getInstance() build a new manager;
        // renaming the field makes this throw NoSuchFieldException.
        Field f = AdjustAnalyticsManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        return AdjustAnalyticsManager.getInstance();
    }

    private static AdEvent ad(AdEvent.AdEventType type, String adType) {
        AdEvent e = new AdEvent();
        e.setAdEvent(type);
        e.setAdType(adType);
        return e;
    }

    /**
     * Throws IndexOutOfBoundsException when nothing was recorded, so tests check the count before
     * calling it.
     */
    private AdjustAnalyticsStub.Event last() {
        List<AdjustAnalyticsStub.Event> events = stub.getEvents();
        return events.get(events.size() - 1);
    }

    @Test
    public void initAndAdShowReachPluginAsConfiguredEventId() {
        AdjustAnalyticsManager.getInstance().init(context);
        int before = stub.getEvents().size();
        // A SHOW of type rewardVideo must add exactly one event named by VideoAdEventId.
        AdjustAnalyticsManager.getInstance().trackAdEvent(ad(AdEvent.AdEventType.SHOW, "rewardVideo"));
        assertEquals(before + 1, stub.getEvents().size());
        assertEquals(ids.get("VideoAdEventId"), last().name);
    }

    @Test
    public void payEventReachesPluginWithParams() throws Exception {
        AdjustAnalyticsManager.getInstance().init(context);
        PayEvent pay = new PayEvent();
        pay.setPayEvent(PayEvent.PayEventType.CP_SUCCESS);
        pay.setOrderId("adjust-pay-1");
        pay.setMoney(600);
        // The pay event goes through PayEventReporter, not the manager, and is read only after
        // settle(), so this checks that the reporter forwards to an initialized manager.
        PayEventReporter.getInstance().onPayEvent(pay);
        SdkTestSupport.settle();
        AdjustAnalyticsStub.Event event = last();
        assertEquals("yunbu_pay_event", event.name);
        assertEquals("cp_success", event.params.get("e"));
        assertEquals("adjust-pay-1", event.params.get("oid"));
        // The amount 600 arrives as the string "600".
        assertEquals("600", event.params.get("money"));
    }

    @Test
    public void excludedChannelNonShowAndUnlistedTypeSendNothing() throws Exception {
        int before = stub.getEvents().size();
        // Copies the default settings so only the channel changes; the finally block reloads the
        // defaults for the rest of the test and for later tests.
        Map<String, String> config = new HashMap<>(ParamsStore.loadParams(context, "zeus_config"));
        config.put("channel", "excluded_store");
        ZeusConfig.getInstance().load(config);
        try {
            AdjustAnalyticsManager.getInstance().init(context);
            AdjustAnalyticsManager.getInstance().trackAdEvent(ad(AdEvent.AdEventType.SHOW, "video"));
        } finally {
            ZeusConfig.getInstance().load(ParamsStore.loadParams(context, "zeus_config"));
        }
        // A new manager under the default channel must still drop a CLICK and an ad type it
        // doesn't list; the final assertion covers these and the excluded channel together.
        AdjustAnalyticsManager manager = freshManager();
        manager.init(context);
        manager.trackAdEvent(ad(AdEvent.AdEventType.CLICK, "video"));
        manager.trackAdEvent(ad(AdEvent.AdEventType.SHOW, "unknownType"));
        assertEquals(before, stub.getEvents().size());
    }

    @Test
    public void nextDayLaunchGoesOnceForYesterdaysStart() {
        // Resets the cached once-only flag, so an earlier run can't have marked the event as sent
        // already.
        ZeusCache.getInstance().saveBoolean("ADJUST_NEXT_DAY_LAUNCH", false);
        AdjustAnalyticsManager manager = AdjustAnalyticsManager.getInstance();
        manager.init(context);
        long now = System.currentTimeMillis();
        int before = stub.getEvents().size();
        // Today and two days back send nothing; exactly one day back (86400000 ms) sends once, and
        // the repeat is held back by the flag.
        manager.trackNextDayLaunch(now);
        manager.trackNextDayLaunch(now - 2 * 86400000L);
        assertEquals(before, stub.getEvents().size());
        manager.trackNextDayLaunch(now - 86400000L);
        manager.trackNextDayLaunch(now - 86400000L);
        assertEquals(before + 1, stub.getEvents().size());
        assertEquals(ids.get("NextDayEventId"), last().name);
    }

    @Test
    public void attributionComesBackFromCache() throws Exception {
        // Overwrites any attribution cached by earlier runs, so the value compared below can only
        // come from this init.
        ZeusCache.getInstance().saveString("ANALYTICS_ADJUST_ATTRIBUTION_INFO", "");
        AdjustAnalyticsManager.getInstance().init(context);
        String given = stub.getAttribution().toJsonString();
        // The new manager never ran init, so its attribution must come from ZeusCache.
        assertEquals(given, freshManager().getAttributionInfo().toJsonString());
    }
}
