/*
 * Keeps each player's named homes in memory, loaded from homes.yml in the data folder on
 * construction and written back in full only by saveHomes. Every method reaches a player's homes
 * through getHomes, which creates an empty insertion-ordered map on first use, so even a lookup
 * adds an entry. Lookups and deletes lowercase the name too, but names read from the file are kept
 * as stored.
 */
package com.valderex.homes.managers;

import com.valderex.homes.ValderexHomes;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Homes per player, kept in homes.yml under the player's UUID. Names are stored lowercase.
 */
public class HomeManager {

    private final ValderexHomes plugin;
    private final File file;
    private final Map<UUID, Map<String, Location>> homes = new HashMap<>();

    public HomeManager(ValderexHomes plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "homes.yml");
        YamlConfiguration data = YamlConfiguration.loadConfiguration(file);
        for (String uuid : data.getKeys(false)) {
            for (String name : data.getConfigurationSection(uuid).getKeys(false)) {
                getHomes(UUID.fromString(uuid)).put(name, data.getLocation(uuid + "." + name));
            }
        }
    }

    /**
     * Returns false, storing nothing, when the player already has limit homes and this name is
     * not one of them.
     */
    public boolean setHome(UUID player, String name, Location loc, int limit) {
        Map<String, Location> own = getHomes(player);
        String key = name.toLowerCase();
        // Replacing an existing name never counts against the limit: with limit 3 and homes a, b,
        // c, setting "A" overwrites a and returns true, while "d" returns false.
        if (!own.containsKey(key) && own.size() >= limit) return false;
        own.put(key, loc);
        return true;
    }

    public Optional<Location> getHome(UUID player, String name) {
        return Optional.ofNullable(getHomes(player).get(name.toLowerCase()));
    }

    public Map<String, Location> getHomes(UUID player) {
        return homes.computeIfAbsent(player, k -> new LinkedHashMap<>());
    }

    public boolean deleteHome(UUID player, String name) {
        return getHomes(player).remove(name.toLowerCase()) != null;
    }

    public void saveHomes() {
        YamlConfiguration data = new YamlConfiguration();
        // The file is rebuilt from memory, so deleted homes vanish and players with no homes write
        // nothing; a failed save is only logged.
        homes.forEach((player, own) -> own.forEach((name, loc) -> data.set(player + "." + name, loc)));
        try {
            data.save(file);
        } catch (IOException e) {
            plugin.getLogger().warning("Could not save homes.yml: " + e.getMessage());
        }
    }
}
