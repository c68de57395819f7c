/*
 * Wires a homes-and-spawn plugin together on enable: it writes the bundled default config if none
 * exists, builds the config, spawn, home and LuckPerms helpers, and routes six commands to two
 * executors. Commands reach the helpers through this class's getters when they run, so all four
 * fields are set before registration. On disable, homes are saved.
 */
package com.valderex.homes;

import com.valderex.homes.commands.HomeCommand;
import com.valderex.homes.commands.SpawnCommand;
import com.valderex.homes.managers.ConfigManager;
import com.valderex.homes.managers.HomeManager;
import com.valderex.homes.managers.SpawnManager;
import com.valderex.homes.utils.LuckPermsHook;

import org.bukkit.plugin.java.JavaPlugin;

public final class ValderexHomes extends JavaPlugin {

    private ConfigManager configManager;
    private HomeManager homeManager;
    private SpawnManager spawnManager;
    private LuckPermsHook luckPermsHook;

    @Override
    public void onEnable() {
        // Save default config
        saveDefaultConfig();

        // Initialize managers
        this.configManager = new ConfigManager(this);
        this.spawnManager = new SpawnManager(this);
        this.homeManager = new HomeManager(this);
        this.luckPermsHook = new LuckPermsHook(this);

        // Register commands
        SpawnCommand spawnCmd = new SpawnCommand(this);
        HomeCommand homeCmd = new HomeCommand(this);

        // Each name must be declared in the plugin descriptor; otherwise getCommand returns null
        // and enabling stops with an exception.
        getCommand("spawn").setExecutor(spawnCmd);
        getCommand("setspawn").setExecutor(spawnCmd);

        getCommand("sethome").setExecutor(homeCmd);
        getCommand("home").setExecutor(homeCmd);
        getCommand("homes").setExecutor(homeCmd);
        getCommand("delhome").setExecutor(homeCmd);

        // Tab completers
        getCommand("home").setTabCompleter(homeCmd);
        getCommand("delhome").setTabCompleter(homeCmd);

        getLogger().info("ValderexHomes v" + getDescription().getVersion() + " enabled!");
        getLogger().info("LuckPerms: " + (luckPermsHook.isEnabled() ? "found - group limits active" : "not found - using default limit"));
    }

    @Override
    public void onDisable() {
        // The null check covers a disable that follows an enable which failed before the home
        // manager was created.
        if (homeManager != null) homeManager.saveHomes();
        getLogger().info("ValderexHomes disabled.");
    }

    public ConfigManager getConfigManager() { return configManager; }
    public HomeManager getHomeManager() { return homeManager; }
    public SpawnManager getSpawnManager() { return spawnManager; }
    public LuckPermsHook getLuckPermsHook() { return luckPermsHook; }
}
