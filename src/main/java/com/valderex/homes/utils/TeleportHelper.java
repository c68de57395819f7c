package com.valderex.homes.utils;

import com.valderex.homes.ValderexHomes;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class TeleportHelper {

    private final ValderexHomes plugin;

    public TeleportHelper(ValderexHomes plugin) {
        this.plugin = plugin;
    }

    /**
     * A delay of 0 or less teleports at once. Otherwise the player is told the wait and is
     * teleported by the scheduler after that many seconds, 20 ticks each.
     */
    public void teleport(Player player, Location location, int delaySeconds) {
        if (delaySeconds <= 0) {
            player.teleport(location);
            return;
        }
        player.sendMessage(plugin.getConfigManager().getMessage("teleport-delay", "%seconds%", String.valueOf(delaySeconds)));
        // The 20L makes the tick count a long: 3 seconds give 60 ticks. The target is fixed when
        // the command runs.
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> player.teleport(location), delaySeconds * 20L);
    }
}
