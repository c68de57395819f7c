/*
 * Reads plugin settings from the config with built-in defaults and turns ampersand colour codes
 * into chat colours.
 */
package com.valderex.homes.managers;

import com.valderex.homes.ValderexHomes;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {

    private final ValderexHomes plugin;

    public ConfigManager(ValderexHomes plugin) {
        this.plugin = plugin;
    }

    /**
     * Fetched on every call, so values follow whatever config object the plugin currently holds,
     * such as after a reload.
     */
    private FileConfiguration cfg() {
        return plugin.getConfig();
    }

    public int getSpawnTeleportDelay() {
        // Negative delays clamp to zero, so -5 becomes 0; a missing key gives 3.
        return Math.max(0, cfg().getInt("spawn.teleport-delay", 3));
    }

    public String getSpawnMessage() {
        return color(cfg().getString("spawn.teleport-message", "&aYou have been teleported to spawn!"));
    }

    public int getHomeTeleportDelay() {
        return Math.max(0, cfg().getInt("homes.teleport-delay", 3));
    }

    public String getDefaultHomeName() {
        return cfg().getString("homes.default-home-name", "home");
    }

    /**
     * Returns the home limit for a given LuckPerms group name.
     * Falls back to the "default" limit if the group is unmapped.
     */
    public int getHomeLimitForGroup(String groupName) {
        // Group names are lowercased for lookup, so VIP reads homes.limits.vip; an unmapped group
        // falls back to the default, which is 3 if unset.
        String key = "homes.limits." + groupName.toLowerCase();
        if (cfg().contains(key)) {
            return cfg().getInt(key);
        }
        return cfg().getInt("homes.limits.default", 3);
    }

    /**
     * The limit used when LuckPerms is not present or group is unmapped.
     */
    public int getDefaultHomeLimit() {
        return cfg().getInt("homes.limits.default", 3);
    }

    public String getMessage(String key) {
        // A missing message shows a red notice naming the key instead of failing.
        return color(cfg().getString("messages." + key, "&cMessage not configured: " + key));
    }

    public String getMessage(String key, String... replacements) {
        String msg = getMessage(key);
        // Replacements come as placeholder and value pairs; every occurrence of each placeholder
        // is replaced, and an odd trailing item is ignored.
        for (int i = 0; i + 1 < replacements.length; i += 2) {
            msg = msg.replace(replacements[i], replacements[i + 1]);
        }
        return msg;
    }

    public static String color(String text) {
        // A null text yields an empty string so callers never send null.
        if (text == null) return "";
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
