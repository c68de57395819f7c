/*
 * Handles setspawn and spawn for players: setspawn stores the player's current location as the
 * spawn through the spawn manager, and spawn sends the player there after the configured delay.
 * Each branch refuses console senders and checks its own permission before acting.
 */
package com.valderex.homes.commands;

import com.valderex.homes.ValderexHomes;
import com.valderex.homes.managers.ConfigManager;
import com.valderex.homes.managers.SpawnManager;
import com.valderex.homes.utils.TeleportHelper;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpawnCommand implements CommandExecutor {

    private final ValderexHomes plugin;
    private final TeleportHelper teleportHelper;

    public SpawnCommand(ValderexHomes plugin) {
        this.plugin = plugin;
        this.teleportHelper = new TeleportHelper(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        ConfigManager cfg = plugin.getConfigManager();
        SpawnManager sm = plugin.getSpawnManager();

        // The switch uses the registered command name, not the typed label, so aliases land in the
        // same branch.
        switch (command.getName().toLowerCase()) {

            case "setspawn" -> {
                if (!(sender instanceof Player player)) {
                    sender.sendMessage(cfg.getMessage("player-only"));
                    return true;
                }
                if (!player.hasPermission("valderex.setspawn")) {
                    player.sendMessage(cfg.getMessage("no-permission"));
                    return true;
                }
                sm.setSpawn(player.getLocation());
                player.sendMessage(cfg.getMessage("spawn-set"));
            }

            case "spawn" -> {
                if (!(sender instanceof Player player)) {
                    sender.sendMessage(cfg.getMessage("player-only"));
                    return true;
                }
                if (!player.hasPermission("valderex.spawn")) {
                    player.sendMessage(cfg.getMessage("no-permission"));
                    return true;
                }
                // Checked first so getSpawn is only asked for a spawn that has been set.
                if (!sm.isSpawnSet()) {
                    player.sendMessage(cfg.getMessage("spawn-not-set"));
                    return true;
                }

                // ConfigManager clamps the delay to zero or more, so the check below fires only
                // for an immediate teleport.
                int delay = cfg.getSpawnTeleportDelay();
                teleportHelper.teleport(player, sm.getSpawn(), delay);
                if (delay <= 0) {
                    player.sendMessage(cfg.getSpawnMessage()); // already colored, no prefix
                }
            }

            // An unrecognised command name returns false so Bukkit prints the usage line.
            default -> { return false; }
        }

        return true;
    }
}
