// Stand-in for the Bukkit API's Player: a named player with a place and plugin.yml's permission defaults.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    private final UUID uniqueId;
    private final Map<String, String> permissionDefaults;
    private Location location;
    private boolean op;

    public Player(String name, Location location, Map<String, String> permissionDefaults) {
        super(name);
        this.uniqueId = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        this.location = location;
        this.permissionDefaults = permissionDefaults;
    }

    public UUID getUniqueId() { return uniqueId; }
    public Location getLocation() { return location; }
    public void setOp(boolean op) { this.op = op; }

    /** The player walks there: no teleport. */
    public void moveTo(Location location) {
        this.location = location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        System.out.println("[" + getName() + "] at " + location);
        return true;
    }

    /** Follows the permission's default in plugin.yml; an undeclared one is for operators. */
    public boolean hasPermission(String permission) {
        String def = permissionDefaults.getOrDefault(permission, "op");
        // A "not op" default is never granted here; Bukkit grants it to non-operators.
        return def.equals("true") || op && def.equals("op");
    }
}
