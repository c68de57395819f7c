package com.valderex.homes.utils;

import com.valderex.homes.ValderexHomes;
import com.valderex.homes.managers.ConfigManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Soft dependency on LuckPerms, accessed via reflection.
 *
 * Walks the player's own InheritanceNodes to find which groups are set as true,
 * with the primary group placed first.
 *
 * Group names in config.yml should be lowercase LuckPerms group names, e.g.:
 *   limits:
 *     vip: 3
 *     premium: 5
 *     mvp: 10
 */
public class LuckPermsHook {

    private final ValderexHomes plugin;
    private Object luckPermsApi = null;
    private boolean hooked = false;

    public LuckPermsHook(ValderexHomes plugin) {
        this.plugin = plugin;
        tryHook();
    }

    /**
     * This is called only from the constructor, so a LuckPerms enabled later is never hooked.
     */
    private void tryHook() {
        Plugin lp = plugin.getServer().getPluginManager().getPlugin("LuckPerms");
        if (lp == null || !lp.isEnabled()) {
            return;
        }
        try {
            // Reflection keeps LuckPerms optional: its classes are only loaded once the plugin is
            // known to be present.
            Class<?> apiClass = Class.forName("net.luckperms.api.LuckPerms");
            // A missing service registration throws here and is caught, which leaves hooked false.
            this.luckPermsApi = plugin.getServer().getServicesManager()
                    .getRegistration(apiClass).getProvider();
            this.hooked = true;
        } catch (Exception e) {
            plugin.getLogger().warning("LuckPerms found but API hook failed: " + e.getMessage());
        }
    }

    public boolean isEnabled() {
        return hooked;
    }

    /**
     * Returns all LuckPerms group names the player directly belongs to (set to true),
     * with the primary group first.
     * Returns an empty list when LuckPerms is not present.
     */
    public List<String> getGroupsByWeight(Player player) {
        List<String> groups = new ArrayList<>();
        // An empty list makes getHomeLimit fall back to the default limit.
        if (!hooked || luckPermsApi == null) return groups;
        try {
            Object userManager = luckPermsApi.getClass()
                    .getMethod("getUserManager")
                    .invoke(luckPermsApi);

            Object user = userManager.getClass()
                    .getMethod("getUser", UUID.class)
                    .invoke(userManager, player.getUniqueId());

            // getUser returns null for a user LuckPerms has not loaded, which gives an empty list.
            if (user == null) return groups;

            // Primary group
            String primaryGroup = (String) user.getClass()
                    .getMethod("getPrimaryGroup").invoke(user);

            // Walk nodes to find which groups are explicitly set to true
            Collection<?> nodes = (Collection<?>) user.getClass()
                    .getMethod("getNodes").invoke(user);

            // Only the user's own nodes are walked, so groups inherited through other groups are
            // not listed.
            for (Object node : nodes) {
                Class<?> nodeClass = node.getClass();
                try {
                    // If this class is absent, the node is skipped and the loop continues.
                    Class<?> inheritanceNodeClass = Class.forName("net.luckperms.api.node.types.InheritanceNode");
                    if (inheritanceNodeClass.isInstance(node)) {
                        boolean active = (boolean) nodeClass.getMethod("getValue").invoke(node);
                        // Negated inheritance nodes are skipped.
                        if (!active) continue;
                        String groupName = (String) inheritanceNodeClass.getMethod("getGroupName").invoke(node);
                        // Duplicates are dropped, keeping the first position.
                        if (!groups.contains(groupName)) groups.add(groupName);
                    }
                } catch (ClassNotFoundException ignored) {}
            }

            // Always ensure primary group is in the list
            groups.remove(primaryGroup);
            // Removing and then inserting at 0 places the primary group first, exactly once, even
            // if it has no node of its own.
            groups.add(0, primaryGroup);

        } catch (Exception e) {
            // Failures are logged at fine level, hidden by default, and whatever groups were
            // collected so far are returned.
            plugin.getLogger().fine("LuckPerms group lookup failed for " + player.getName() + ": " + e.getMessage());
        }
        return groups;
    }

    /**
     * Returns the home limit for the player based on their LuckPerms groups.
     *
     * Groups are checked in list order, primary group first.
     * The first group that has a limit configured in config.yml wins.
     * If no matching group is found, returns the default limit from config.
     */
    public int getHomeLimit(Player player) {
        ConfigManager cfg = plugin.getConfigManager();
        // When unhooked, this skips the lookup entirely.
        if (!hooked) return cfg.getDefaultHomeLimit();

        List<String> groups = getGroupsByWeight(player);

        for (String group : groups) {
            // Only apply if this group has an explicit entry (not just inherit the default)
            if (plugin.getConfig().contains("homes.limits." + group.toLowerCase())) {
                // For example, with groups ["member", "vip"] and only vip: 3 configured, the
                // result is 3.
                return cfg.getHomeLimitForGroup(group);
            }
        }

        return cfg.getDefaultHomeLimit();
    }
}
