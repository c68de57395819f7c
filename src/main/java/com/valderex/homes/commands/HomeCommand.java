/*
 * Handles sethome, home, homes and delhome for players, choosing the action by the command's
 * registered name. Each branch checks a permission, takes the home name from the first argument or
 * the configured default, calls the home manager, and replies with a configured message whose
 * placeholders are filled in. Tab completion offers the player's own home names for the first
 * argument.
 */
package com.valderex.homes.commands;

import com.valderex.homes.ValderexHomes;
import com.valderex.homes.managers.ConfigManager;
import com.valderex.homes.managers.HomeManager;
import com.valderex.homes.utils.TeleportHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class HomeCommand implements CommandExecutor, TabCompleter {

    /**
     * Names are 1 to 32 letters, digits or underscores, so my_base passes and my-base or a
     * 33-character name fails; only sethome applies this check.
     */
    private static final Pattern VALID_NAME = Pattern.compile("^[a-zA-Z0-9_]{1,32}$");

    private final ValderexHomes plugin;
    private final TeleportHelper teleportHelper;

    public HomeCommand(ValderexHomes plugin) {
        this.plugin = plugin;
        this.teleportHelper = new TeleportHelper(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every subcommand acts on the sender's own homes and location, so console senders are
        // refused before the switch.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(plugin.getConfigManager().getMessage("player-only"));
            return true;
        }

        ConfigManager cfg = plugin.getConfigManager();
        HomeManager hm = plugin.getHomeManager();

        switch (command.getName().toLowerCase()) {

            case "sethome" -> {
                if (!player.hasPermission("valderex.sethome")) {
                    player.sendMessage(cfg.getMessage("no-permission"));
                    return true;
                }

                // Extra arguments are ignored, and the configured default name goes through the
                // same name check.
                String name = args.length > 0 ? args[0] : cfg.getDefaultHomeName();

                if (!VALID_NAME.matcher(name).matches()) {
                    player.sendMessage(cfg.getMessage("invalid-home-name"));
                    return true;
                }

                // The limit comes from the first of the player's LuckPerms groups, primary group
                // first, that has a configured limit, else the default limit; a false result from
                // setHome is reported as that limit being reached.
                int limit = plugin.getLuckPermsHook().getHomeLimit(player);
                boolean set = hm.setHome(player.getUniqueId(), name, player.getLocation(), limit);

                if (!set) {
                    player.sendMessage(cfg.getMessage("home-limit-reached", "%limit%", String.valueOf(limit)));
                    return true;
                }

                player.sendMessage(cfg.getMessage("home-set", "%home%", name));
            }

            case "home" -> {
                if (!player.hasPermission("valderex.home")) {
                    player.sendMessage(cfg.getMessage("no-permission"));
                    return true;
                }

                String name = args.length > 0 ? args[0] : cfg.getDefaultHomeName();
                Optional<Location> loc = hm.getHome(player.getUniqueId(), name);

                if (loc.isEmpty()) {
                    player.sendMessage(cfg.getMessage("home-not-found", "%home%", name));
                    return true;
                }

                int delay = cfg.getHomeTeleportDelay();
                teleportHelper.teleport(player, loc.get(), delay);
                // The configured delay is never negative, so this is the zero-delay case, and only
                // then is the confirmation sent here.
                if (delay <= 0) {
                    player.sendMessage(cfg.getMessage("teleport-message", "%home%", name));
                }
            }

            case "homes" -> {
                if (!player.hasPermission("valderex.home")) {
                    player.sendMessage(cfg.getMessage("no-permission"));
                    return true;
                }

                Map<String, Location> homes = hm.getHomes(player.getUniqueId());

                if (homes.isEmpty()) {
                    player.sendMessage(cfg.getMessage("homes-empty"));
                    return true;
                }

                // Names are joined with a grey comma and a switch back to yellow, so base and mine
                // become base, grey comma, yellow mine; the colour before the first name comes
                // from the message template.
                String list = String.join(ConfigManager.color("&7, &e"), homes.keySet());
                player.sendMessage(cfg.getMessage("homes-list", "%homes%", list));
            }

            case "delhome" -> {
                // Deleting uses the same valderex.home permission as teleporting; there is no
                // separate delete permission.
                if (!player.hasPermission("valderex.home")) {
                    player.sendMessage(cfg.getMessage("no-permission"));
                    return true;
                }

                if (args.length == 0) {
                    // The usage text is fixed here rather than read from the messages section.
                    player.sendMessage(ConfigManager.color("&cUsage: /delhome <name>"));
                    return true;
                }

                String name = args[0];
                boolean deleted = hm.deleteHome(player.getUniqueId(), name);

                if (!deleted) {
                    player.sendMessage(cfg.getMessage("home-not-found", "%home%", name));
                    return true;
                }

                player.sendMessage(cfg.getMessage("home-deleted", "%home%", name));
            }

            // Returning false makes Bukkit show the command's usage from the plugin descriptor.
            default -> { return false; }
        }

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) return List.of();

        // Suggestions are given only for the first argument; an empty list means no suggestions.
        if (args.length != 1) return List.of();

        Map<String, Location> homes = plugin.getHomeManager().getHomes(player.getUniqueId());
        // The typed prefix is lowercased and matched with startsWith against names as stored, so
        // typing Ba suggests base but not mine.
        String partial = args[0].toLowerCase();

        List<String> result = new ArrayList<>();
        for (String name : homes.keySet()) {
            if (name.startsWith(partial)) {
                result.add(name);
            }
        }
        return result;
    }
}
