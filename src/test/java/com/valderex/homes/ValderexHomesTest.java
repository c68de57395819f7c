package com.valderex.homes;

import static org.junit.jupiter.api.Assertions.*;

import com.valderex.homes.managers.ConfigManager;
import com.valderex.homes.utils.LuckPermsHook;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.LuckPermsPlugin;

class ValderexHomesTest {

    /**
     * Nether and yaw 90 differ from where new players stand, world 0 64 0 with yaw 0, so a home or
     * spawn set here is easy to tell apart.
     */
    private static final Location PLACE = new Location(new World("nether"), 1, 2, 3, 90, 10);

    @TempDir
    File plugins;
    Server server;
    ValderexHomes plugin;
    LuckPermsPlugin luckPerms;

    private void start() throws Exception {
        server = new Server(plugins);
        if (luckPerms != null) server.enable(luckPerms, new PluginDescriptionFile(Map.of("name", "LuckPerms")));
        plugin = (ValderexHomes) server.loadPlugin();
    }

    private String msg(String key, String... replacements) {
        return plugin.getConfigManager().getMessage(key, replacements);
    }

    private static String last(CommandSender sender) {
        // With no messages yet this throws IndexOutOfBoundsException.
        return sender.messages.get(sender.messages.size() - 1);
    }

    @Test
    void enablesWithItsSixCommands() throws Exception {
        start();
        for (String name : List.of("spawn", "setspawn", "sethome", "home", "homes", "delhome")) {
            assertNotNull(server.getCommand(name).getExecutor(), name);
        }
        assertTrue(new File(plugins, "ValderexHomes/config.yml").exists());
        assertFalse(plugin.getLuckPermsHook().isEnabled());
    }

    @Test
    void homeRoundTrip() throws Exception {
        start();
        plugin.getConfig().set("homes.teleport-delay", 0);
        Player steve = server.player("Steve");
        // Base is set where Steve joined, world 0 64 0; the unnamed home is then set at PLACE.
        server.dispatch(steve, "/sethome Base");
        steve.moveTo(PLACE);
        server.dispatch(steve, "/sethome");
        server.dispatch(steve, "/homes");
        // The list keeps the order the homes were set in, base then home.
        assertEquals(msg("homes-list", "%homes%", ConfigManager.color("base&7, &ehome")), last(steve));
        assertEquals(List.of("base"), server.tabComplete(steve, "/home B"));
        server.dispatch(steve, "/home base");
        assertEquals("world 0.0 64.0 0.0", steve.getLocation().toString());
        assertEquals(msg("teleport-message", "%home%", "base"), last(steve));
        // Deletion ignores case, while the reply repeats the name as typed.
        server.dispatch(steve, "/delhome BASE");
        assertEquals(msg("home-deleted", "%home%", "BASE"), last(steve));
        assertEquals(Set.of("home"), plugin.getHomeManager().getHomes(steve.getUniqueId()).keySet());
    }

    @Test
    void homeRules() throws Exception {
        start();
        Player steve = server.player("Steve");
        server.dispatch(steve, "/sethome bad-name!");
        assertEquals(msg("invalid-home-name"), last(steve));
        for (String name : List.of("a", "b", "c", "d")) server.dispatch(steve, "/sethome " + name);
        assertEquals(msg("home-limit-reached", "%limit%", "3"), last(steve));
        // Already at the limit of 3, "A" still succeeds because it replaces the existing a.
        server.dispatch(steve, "/sethome A");
        assertEquals(msg("home-set", "%home%", "A"), last(steve));
        server.dispatch(steve, "/home nowhere");
        assertEquals(msg("home-not-found", "%home%", "nowhere"), last(steve));
        server.dispatch(steve, "/delhome");
        assertEquals(ConfigManager.color("&cUsage: /delhome <name>"), last(steve));
        server.dispatch(steve, "/delhome nowhere");
        assertEquals(msg("home-not-found", "%home%", "nowhere"), last(steve));
        server.dispatch(server.console, "/homes");
        assertEquals(msg("player-only"), last(server.console));
    }

    @Test
    void spawnTeleportsAfterItsDelayOrAtOnce() throws Exception {
        start();
        Player alex = server.player("Alex"), steve = server.player("Steve");
        server.dispatch(steve, "/spawn");
        assertEquals(msg("spawn-not-set"), last(steve));
        server.dispatch(steve, "/setspawn");
        assertEquals(msg("no-permission"), last(steve));
        server.dispatch(server.console, "/setspawn");
        assertEquals(msg("player-only"), last(server.console));
        alex.setOp(true);
        alex.moveTo(PLACE);
        server.dispatch(alex, "/setspawn");
        server.dispatch(steve, "/spawn");
        assertEquals(msg("teleport-delay", "%seconds%", "3"), last(steve));
        // The default delay of 3 seconds is 60 ticks, so after 59 ticks Steve has not moved and
        // the 60th tick teleports him.
        for (int i = 1; i < 60; i++) server.getScheduler().tick();
        assertEquals("world 0.0 64.0 0.0", steve.getLocation().toString());
        server.getScheduler().tick();
        assertEquals(PLACE, steve.getLocation());

        steve.moveTo(new Location(new World("world"), 0, 0, 0, 0, 0));
        // Config changes made in memory take effect on the next /spawn without a reload.
        plugin.getConfig().set("spawn.teleport-delay", 0);
        plugin.getConfig().set("spawn.teleport-message", "&aWelcome to spawn");
        server.dispatch(steve, "/spawn");
        assertEquals(PLACE, steve.getLocation());
        assertEquals(ConfigManager.color("&aWelcome to spawn"), last(steve));
    }

    @Test
    void homesAndSpawnSurviveARestart() throws Exception {
        start();
        Player alex = server.player("Alex");
        alex.setOp(true);
        alex.moveTo(PLACE);
        server.dispatch(alex, "/sethome base");
        server.dispatch(alex, "/setspawn");
        server.shutdown();
        start();
        // Compared as text because a reloaded Location is a new object; that text leaves out yaw,
        // which the next line checks.
        assertEquals("nether 1.0 2.0 3.0", plugin.getHomeManager().getHome(alex.getUniqueId(), "base").get().toString());
        assertEquals(90f, plugin.getSpawnManager().getSpawn().getYaw());
    }

    @Test
    void firstConfiguredLuckPermsGroupDecidesTheLimit() throws Exception {
        luckPerms = new LuckPermsPlugin();
        start();
        LuckPermsHook hook = plugin.getLuckPermsHook();
        assertTrue(hook.isEnabled());
        Player steve = server.player("Steve"), alex = server.player("Alex");
        luckPerms.setGroups(steve.getUniqueId(), List.of("member", "premium", "mvp"));
        luckPerms.setGroups(alex.getUniqueId(), List.of("member"));
        // Steve's groups give a limit of 5, so h0 to h4 are stored and h5, the sixth, is refused.
        for (int i = 0; i < 6; i++) server.dispatch(steve, "/sethome h" + i);
        assertEquals(msg("home-limit-reached", "%limit%", "5"), last(steve));
        assertEquals(3, hook.getHomeLimit(alex));
        // Bob, with no groups set, gets the same 3 as a member.
        assertEquals(3, hook.getHomeLimit(server.player("Bob")));
    }
}
