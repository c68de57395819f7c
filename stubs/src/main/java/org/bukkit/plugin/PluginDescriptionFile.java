// Stand-in for the Bukkit API's PluginDescriptionFile: what a plugin.yml says.
package org.bukkit.plugin;

import java.util.Map;

public class PluginDescriptionFile {

    public final Map<String, Object> yaml;

    public PluginDescriptionFile(Map<String, Object> yaml) {
        this.yaml = yaml;
    }

    public String getName() { return (String) yaml.get("name"); }
    public String getVersion() { return String.valueOf(yaml.get("version")); }
    public String getMain() { return (String) yaml.get("main"); }
}
