/*
 * Turns a type's comma-separated plugin ids from the config into IAdPlugin instances through
 * PluginManager, keeping config order. getRandomPlugins shuffles that list. loadFallbackPlugins
 * appends interstitial plugins after the type's own, so managers can fall back on them once the
 * type's plugins are used up.
 */
package com.zeus.ads.impl.config;

import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.core.plugin.PluginManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The ad plugins the config lists for a type (comma-separated ids), created by PluginManager.
 */
public class AdPluginLoader {

    public static List<IAdPlugin> getPlugins(AdType type, Map<String, String> config) {
        List<IAdPlugin> plugins = new ArrayList<>();
        String ids = config == null ? null : config.get(type.name().toLowerCase(Locale.US));
        if (ids != null) {
            for (String id : ids.split(",")) {
                // Ids are trimmed before parsing, so "3, 5" works. A non-numeric id throws
                // NumberFormatException, and an id whose plugin is absent or not an IAdPlugin is
                // skipped.
                Object plugin = PluginManager.getInstance().getPlugin(Integer.parseInt(id.trim()));
                if (plugin instanceof IAdPlugin) {
                    plugins.add((IAdPlugin) plugin);
                }
            }
        }
        return plugins;
    }

    public static List<IAdPlugin> getRandomPlugins(AdType type, Map<String, String> config) {
        List<IAdPlugin> plugins = getPlugins(type, config);
        // Shuffles the new list getPlugins built, so each call gets its own order and the config
        // is untouched.
        Collections.shuffle(plugins);
        return plugins;
    }

    /** The type's plugins, then the interstitial ones not listed yet (their ads stand in). */
    public static List<IAdPlugin> loadFallbackPlugins(AdType type, Map<String, String> config) {
        List<IAdPlugin> plugins = getPlugins(type, config);
        for (IAdPlugin plugin : getPlugins(AdType.INTERSTITIAL, config)) {
            // contains uses equals, so a plugin equal to one already listed is not added twice. If
            // PluginManager returns one object per id, video "3,5" and interstitial "5,6" give
            // plugins 3, 5, 6.
            if (!plugins.contains(plugin)) {
                plugins.add(plugin);
            }
        }
        return plugins;
    }
}
