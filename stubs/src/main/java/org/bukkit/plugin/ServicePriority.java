// Stand-in for the Bukkit API's ServicePriority.
package org.bukkit.plugin;

public enum ServicePriority {
    /**
     * Only Normal; Bukkit also has Lowest, Low, High and Highest.
     */
    Normal
}
