// Stand-in for the Bukkit server: loads the plug-in from plugin.yml, dispatches typed commands and owns the players.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    public final CommandSender console = new CommandSender("console");

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public ServicesManager getServicesManager() { return servicesManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public PluginCommand getCommand(String name) { return commands.get(name); }

    /** Loads and enables the plug-in of plugin.yml on the classpath, with its commands and permissions. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin() throws Exception {
        Map<String, Object> yaml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        PluginDescriptionFile description = new PluginDescriptionFile(yaml);
        ((Map<String, Map<String, Object>>) yaml.getOrDefault("commands", Map.of()))
                .forEach((name, command) -> commands.put(name, new PluginCommand(name, (String) command.get("usage"))));
        ((Map<String, Map<String, Object>>) yaml.getOrDefault("permissions", Map.of()))
                .forEach((name, permission) -> permissionDefaults.put(name, String.valueOf(permission.get("default"))));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        enable(plugin, description);
        return plugin;
    }

    public void enable(JavaPlugin plugin, PluginDescriptionFile description) {
        plugin.init(this, description, new File(pluginsFolder, description.getName()));
        pluginManager.plugins.put(description.getName(), plugin);
        plugin.setEnabled(true);
    }

    /**
     * Only disables plug-ins; Bukkit also cancels their scheduled tasks, while here pending tasks
     * stay queued.
     */
    public void shutdown() {
        pluginManager.plugins.values().forEach(p -> ((JavaPlugin) p).setEnabled(false));
    }

    /** The player of that name; a new one joins at world 0 64 0. */
    public Player player(String name) {
        return players.computeIfAbsent(name, n -> new Player(n, new Location(new World("world"), 0, 64, 0, 0, 0), permissionDefaults));
    }

    /** Runs a typed "/name args" line. */
    public void dispatch(CommandSender sender, String line) {
        // Unlike Bukkit's dispatchCommand, which takes the line without its slash, this drops the
        // first character whatever it is.
        String[] words = line.substring(1).split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) sender.sendMessage("Unknown command. Type \"/help\" for help.");
        else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** What tab completion offers for the last word of a typed "/name args" line. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.substring(1).split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
