// Stand-in for a server's console: loads the plug-in in the Bukkit stand-in and reads typed lines as players.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.plugin.PluginDescriptionFile;

public class Console {

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        Server server = new Server(new File("plugins"));
        LuckPermsPlugin luckPerms = new LuckPermsPlugin();
        synchronized (server) {
            if (args.length > 0 && args[0].equals("luckperms")) {
                server.enable(luckPerms, new PluginDescriptionFile(Map.of("name", "LuckPerms", "version", "5.4")));
            }
            server.loadPlugin();
        }
        Timer ticker = new Timer(true);
        ticker.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                synchronized (server) {
                    server.getScheduler().tick();
                }
            }
        }, 50, 50);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.stripLeading();
            String[] words = line.split(" +");
            if (words[0].isEmpty()) continue;
            String rest = line.substring(words[0].length()).stripLeading();
            synchronized (server) {
                if (words[0].equals("op") && words.length == 2) {
                    server.player(words[1]).setOp(true);
                } else if (words[0].equals("lp") && words.length > 2) {
                    luckPerms.setGroups(server.player(words[1]).getUniqueId(), List.of(words).subList(2, words.length));
                } else if (words[0].equals("console") && rest.startsWith("/")) {
                    server.dispatch(server.console, rest);
                } else if (rest.startsWith("/")) {
                    server.dispatch(server.player(words[0]), rest);
                } else if (words.length > 2 && words[1].equals("tab")) {
                    String typed = rest.substring(4);
                    System.out.println("[" + words[0] + "] tab: " + String.join(" ", server.tabComplete(server.player(words[0]), typed)));
                } else if (words.length == 6 && words[1].equals("at")) {
                    server.player(words[0]).moveTo(new Location(new World(words[2]), Double.parseDouble(words[3]),
                            Double.parseDouble(words[4]), Double.parseDouble(words[5]), 0, 0));
                } else {
                    System.out.println("Not understood: " + line);
                }
            }
        }
        // Delayed teleports still under way land before the server stops.
        while (true) {
            synchronized (server) {
                if (!server.getScheduler().hasPending()) break;
            }
            Thread.sleep(50);
        }
        ticker.cancel();
        synchronized (server) {
            server.shutdown();
        }
    }
}
