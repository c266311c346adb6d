/*
 * Checks ZeusSDK's core services after SdkTestSupport.initSdk(): settings read from assets, work
 * posted to a background thread and handed back to the main thread, ZeusCache writing to
 * SharedPreferences, and plugins built from the class names in the settings.
 */
package com.zeus.core;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.zeus.SdkTestSupport;
import com.zeus.analytics.util.config.ParamsStore;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.plugin.PluginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ZeusCoreTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = SdkTestSupport.initSdk();
    }

    @Test
    public void initReadsSettingsFromAssets() {
        assertEquals("zeus_demo_app", ZeusSDK.getInstance().getAppKey());
        assertEquals("official", ZeusSDK.getInstance().getChannelName());
        assertFalse(ZeusSDK.getInstance().isNeedPackage());
        assertTrue(ZeusConfig.getInstance().getBoolean("es_analytics_switch"));
        // A settings name with no matching asset gives null, not an empty map.
        assertNull(ParamsStore.loadParams(context, "zeus_no_such_settings"));
    }

    @Test
    public void postRunsInBackgroundAndRunOnMainThreadOnMain() throws Exception {
        // Calling init again must leave post and runOnMainThread working.
        ZeusSDK.getInstance().init(context); // a second init keeps working
        // Array slots let the anonymous Runnables pass results out: slot 0 is the background
        // looper, slot 1 the main-thread one.
        final Looper[] loopers = new Looper[2];
        final CountDownLatch latch = new CountDownLatch(1);
        ZeusSDK.getInstance().post(new Runnable() {
            @Override
            public void run() {
                loopers[0] = Looper.myLooper();
                ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        loopers[1] = Looper.myLooper();
                    }
                });
                // The main-thread task is only queued at this point, which is why loopers[1] is
                // checked only after settle().
                latch.countDown();
            }
        });
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        assertNotNull(loopers[0]);
        // A non-null looper that isn't the main one shows the posted task ran on a separate looper
        // thread.
        assertNotSame(Looper.getMainLooper(), loopers[0]);
        SdkTestSupport.settle();
        assertSame(Looper.getMainLooper(), loopers[1]);
    }

    @Test
    public void cacheValuesSurviveInSharedPreferences() {
        // A nanoTime suffix keeps values stored by earlier runs out of the test, so unset keys
        // give 0, false and null.
        String key = "core_test_" + System.nanoTime();
        ZeusCache cache = ZeusCache.getInstance();
        assertEquals(0, cache.getInt(key + "i"));
        assertFalse(cache.getBoolean(key + "b"));
        assertNull(cache.getString(key + "s"));
        cache.saveInt(key + "i", 3);
        cache.saveBoolean(key + "b", true);
        cache.saveString(key + "s", "v");
        // Reading the zeus_cache preferences directly shows that the values were written there,
        // not only held in memory.
        SharedPreferences prefs = context.getSharedPreferences("zeus_cache", Context.MODE_PRIVATE);
        assertEquals(3, prefs.getInt(key + "i", 0));
        assertTrue(prefs.getBoolean(key + "b", false));
        assertEquals("v", prefs.getString(key + "s", null));
    }

    @Test
    public void pluginNamedInSettingsIsCreatedOnce() {
        Object plugin = PluginManager.getInstance().getPlugin(7);
        // The created object's class is the one named by the plugin.7 setting; a second call gives
        // the same object, and an id that has no setting gives null.
        assertEquals(ZeusConfig.getInstance().getString("plugin.7"), plugin.getClass().getName());
        assertSame(plugin, PluginManager.getInstance().getPlugin(7));
        assertNull(PluginManager.getInstance().getPlugin(987));
    }
}
