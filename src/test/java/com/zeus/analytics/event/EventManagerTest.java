/*
 * Tests EventManager from recording to delivery: the on* calls queue events, flush() posts them to
 * the local HTTP server, and the test reads back what the server took. Because the manager is a
 * singleton, setUp clears its private initialized flag, enables it again and empties the server's
 * event store. restoreConfig reloads the default zeus_config after each test, since several tests
 * change settings. A test runs init() with fixed id and session suppliers, records events, then
 * calls flushed().
 */
package com.zeus.analytics.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zeus.SdkTestSupport;
import com.zeus.analytics.data.session.model.SessionInfo;
import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.entity.PropsInfo;
import com.zeus.analytics.util.config.ParamsStore;
import com.zeus.core.api.ZeusConfig;
import com.zeus.stubs.ZeusServerStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {
    private Context context;
    /**
     * Shared by every test in the JVM, so setUp has to undo what earlier tests left in it.
     */
    private final EventManager manager = EventManager.getInstance();

    @Before
    public void setUp() throws Exception {
        context = SdkTestSupport.initSdk();
        Field initialized = EventManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // Without this reset, init() would have no effect after the first test, and the
        // before-init test would see an initialized manager.
        initialized.set(manager, false);
        manager.setEnabled(true);
        ZeusServerStub.clearEsEvents();
    }

    @After
    public void restoreConfig() {
        ZeusConfig.getInstance().load(ParamsStore.loadParams(context, "zeus_config"));
    }

    private void init() {
        // These suppliers set the per-event fields that the first test asserts: "app-42" comes
        // back as tid, 9 as lv and "cave" as stage.
        manager.init(context, () -> "app-42", () -> new SessionInfo(9, "cave", "cave-3"));
    }

    private void setConfig(String key, String value) {
        // Only the given key differs from the defaults; restoreConfig puts the defaults back.
        Map<String, String> map = new HashMap<>(ParamsStore.loadParams(context, "zeus_config"));
        map.put(key, value);
        ZeusConfig.getInstance().load(map);
    }

    /**
     * Returns every event the server has taken since setUp, not only this flush, so an unchanged
     * size after a second flush means nothing new was posted.
     */
    private static List<JSONObject> flushed() throws Exception {
        EventManager.getInstance().flush();
        SdkTestSupport.settle();
        return ZeusServerStub.esEvents();
    }

    private static List<String> names(List<JSONObject> events) {
        List<String> names = new ArrayList<>();
        for (JSONObject event : events) {
            // optString gives an empty name for an event with no "e" field.
            names.add(event.optString("e"));
        }
        return names;
    }

    @Test
    public void eventsOfEachKindReachTheServerOnFlush() throws Exception {
        init();
        manager.onLoginEvent(new LoginEventInfo(LoginEventInfo.LoginEvent.LOGIN_SUCCESS));
        AdEvent ad = new AdEvent();
        ad.setAdEvent(AdEvent.AdEventType.CLICK);
        ad.setAdType("video");
        ad.setAdPosId("pos-7");
        manager.onAdEvent(ad);
        PayEvent pay = new PayEvent();
        pay.setPayEvent(PayEvent.PayEventType.ORDER_ZEUS_SUCCESS);
        pay.setOrderId("o-1");
        pay.setMoney(600);
        pay.setProductName("60 gems");
        manager.onPayEvent(pay);
        manager.onRoundWin("cave-3", 7, 95);
        manager.onConsume("shop", "buy", Collections.singletonList(new PropsInfo("key", 2, 5, 3)));

        List<JSONObject> events = flushed();
        // The names come back in the order of the calls, so the queue keeps recording order.
        assertEquals(Arrays.asList("login_success", "ad_click", "order_zeus_success", "round_win",
                "consume"), names(events));
        JSONObject login = events.get(0);
        assertEquals("app-42", login.getString("tid"));
        assertEquals(9, login.getInt("lv"));
        assertEquals("cave", login.getString("stage"));
        assertEquals("2.2", login.getString("v"));
        assertEquals("video", events.get(1).getString("type"));
        assertEquals("pos-7", events.get(1).getString("ad_unit"));
        assertEquals("o-1", events.get(2).getString("oid"));
        assertEquals(600, events.get(2).getInt("money"));
        assertEquals("60 gems", events.get(2).getString("product_name"));
        assertEquals("cave-3", events.get(3).getString("curr_round"));
        assertEquals(7, events.get(3).getInt("clg_count"));
        assertEquals(95, events.get(3).getLong("duration"));
        JSONObject props = events.get(4);
        assertEquals("key", props.getString("props_id"));
        // The third and fourth PropsInfo arguments, 5 and 3, come back as before_num and
        // after_num.
        assertEquals(5, props.getInt("before_num"));
        assertEquals(3, props.getInt("after_num"));
        assertEquals("buy", props.getString("reason"));
        // App key and channel come from the batch's shared common part, not from each event.
        assertEquals("zeus_demo_app", ZeusServerStub.esCommon().getString("app_k"));
        assertEquals("official", ZeusServerStub.esCommon().getString("app_c"));
        // taken events are dropped: a second flush sends nothing again
        assertEquals(5, flushed().size());
    }

    @Test
    public void nothingIsPostedBeforeInitOrWhileUnpackaged() throws Exception {
        // The manager is not yet initialized here, so this event must not be posted.
        manager.onRoundStart("early");
        assertTrue(flushed().isEmpty());

        // With needPackage set, events recorded after init are still not posted.
        setConfig("needPackage", "true");
        init();
        manager.onRoundStart("unpackaged");
        manager.onGet("s", "r", Collections.singletonList(new PropsInfo("gem", 1, 0, 1)));
        assertTrue(flushed().isEmpty());
    }

    @Test
    public void emptyRoundsAndPropsListsAreDropped() throws Exception {
        init();
        // An empty round name, a null round, an empty props list and a null one each record
        // nothing, and none of them throws.
        manager.onRoundStart("");
        manager.onRoundFail(null, 1, 5);
        manager.onGet("s", "r", Collections.<PropsInfo>emptyList());
        manager.onConsume("s", "r", null);
        assertTrue(flushed().isEmpty());
    }

    @Test
    public void eventsStayKeptWhileTheServerIsUnreachable() throws Exception {
        init();
        int closedPort;
        // The port is free when it is taken and closed again, so a connection to it is expected to
        // be refused and the flush fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        setConfig("serverUrl", "http://127.0.0.1:" + closedPort);
        manager.onRoundFail("r-1", 2, 30);
        // The failed post must keep the event: once the default server is back, the next flush
        // delivers round_fail once.
        assertTrue(flushed().isEmpty());

        restoreConfig();
        List<JSONObject> events = flushed();
        assertEquals(Collections.singletonList("round_fail"), names(events));
        assertEquals(2, events.get(0).getInt("clg_count"));
    }

    @Test
    public void nothingIsKeptOrSentWhileDisabled() throws Exception {
        init();
        manager.onRoundStart("kept");
        // Lets the round_start recording finish before the manager is disabled.
        SdkTestSupport.settle();
        manager.setEnabled(false);
        manager.onRoundGiveUp("dropped", 3, 10);
        // While disabled nothing is posted, and the give-up recorded then is not kept: after
        // enabling, only round_start arrives.
        assertTrue(flushed().isEmpty());

        manager.setEnabled(true);
        List<JSONObject> events = flushed();
        assertEquals(Collections.singletonList("round_start"), names(events));
        assertEquals(0, events.get(0).getInt("clg_count"));
    }
}
