// Stand-in for the Bukkit API's ConfigurationSection: nested maps addressed by dotted paths.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;

public class ConfigurationSection {

    protected final Map<String, Object> map;

    protected ConfigurationSection(Map<String, Object> map) {
        this.map = map;
    }

    @SuppressWarnings("unchecked")
    public Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<String, Object>) value).get(key);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        if (value instanceof Location loc) {
            // Bukkit serializes a Location with a "==" type key; this stub writes a plain map,
            // which only its own getLocation reads back.
            value = Map.of("world", loc.getWorld().getName(), "x", loc.getX(), "y", loc.getY(), "z", loc.getZ(),
                    "yaw", (double) loc.getYaw(), "pitch", (double) loc.getPitch());
        }
        String[] keys = path.split("\\.");
        Map<String, Object> section = map;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.compute(keys[i], (k, v) -> v instanceof Map ? v : new LinkedHashMap<>());
        }
        if (value == null) section.remove(keys[keys.length - 1]);
        else section.put(keys[keys.length - 1], value);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public Set<String> getKeys(boolean deep) {
        // The deep flag is ignored and only top-level keys come back, unlike Bukkit, which lists
        // nested paths when it is true.
        return map.keySet();
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map ? new ConfigurationSection((Map<String, Object>) get(path)) : null;
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number n ? n.intValue() : def;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number n ? n.doubleValue() : 0;
    }

    public Location getLocation(String path) {
        ConfigurationSection loc = getConfigurationSection(path);
        if (loc == null) return null;
        return new Location(new World(loc.getString("world", null)), loc.getDouble("x"), loc.getDouble("y"), loc.getDouble("z"),
                (float) loc.getDouble("yaw"), (float) loc.getDouble("pitch"));
    }
}
