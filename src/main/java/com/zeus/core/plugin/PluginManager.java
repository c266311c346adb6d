/*
 * Shared registry from int id to plugin object, reached through getInstance and filled lazily by
 * getPlugin under the instance lock.
 */
package com.zeus.core.plugin;

import com.zeus.core.api.ZeusConfig;
import com.zeus.core.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/** Creates the plugin named by zeus_config "plugin.<id>" once and keeps it. */
public class PluginManager {
    private static final String TAG = "com.zeus.core.plugin.PluginManager";
    private static PluginManager INSTANCE;
    private static final Object LOCK = new Object();

    private final Map<Integer, Object> plugins = new HashMap<Integer, Object>();

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        if (INSTANCE == null) {
            synchronized (LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = new PluginManager();
                }
            }
        }
        return INSTANCE;
    }

    /** Null when no class is set for the id or it cannot be created. */
    public synchronized Object getPlugin(int id) {
        Object plugin = plugins.get(id);
        String name = ZeusConfig.getInstance().getString("plugin." + id);
        // A cached plugin wins even if the configured class name has since changed; with nothing
        // cached and no name, plugin is null here.
        if (plugin != null || name == null) {
            return plugin;
        }
        try {
            // Needs a reachable no-argument constructor; on any failure nothing is cached and null
            // is returned, so the next call tries again.
            plugin = Class.forName(name).getDeclaredConstructor().newInstance();
            plugins.put(id, plugin);
        } catch (Exception e) {
            LogUtils.e(TAG, "[plugin create failed] " + name + ", " + e);
        }
        return plugin;
    }
}
