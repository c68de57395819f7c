/*
 * Holds the one spawn location, read from spawn.yml in the data folder at construction and
 * rewritten by each setSpawn; it stays null, as isSpawnSet reports, until one is loaded or set.
 */
package com.valderex.homes.managers;

import com.valderex.homes.ValderexHomes;

import java.io.File;
import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The server spawn, saved to spawn.yml as soon as it is set.
 */
public class SpawnManager {

    private final ValderexHomes plugin;
    private final File file;
    private Location spawn;

    public SpawnManager(ValderexHomes plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "spawn.yml");
        this.spawn = YamlConfiguration.loadConfiguration(file).getLocation("spawn");
    }

    public void setSpawn(Location location) {
        // Memory is updated before the write, so if saving fails the new spawn still applies until
        // a restart.
        this.spawn = location;
        YamlConfiguration data = new YamlConfiguration();
        data.set("spawn", location);
        try {
            data.save(file);
        } catch (IOException e) {
            plugin.getLogger().warning("Could not save spawn.yml: " + e.getMessage());
        }
    }

    public boolean isSpawnSet() {
        return spawn != null;
    }

    public Location getSpawn() {
        return spawn;
    }
}
