// Stand-in for the LuckPerms plug-in: serves net.luckperms.api.LuckPerms with the groups set for each player.
package standin;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;
import net.luckperms.api.node.types.InheritanceNode;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class LuckPermsPlugin extends JavaPlugin {

    private final Map<UUID, List<String>> groups = new HashMap<>();

    /** Sets a player's groups, the primary group first. */
    public void setGroups(UUID player, List<String> names) {
        groups.put(player, names);
    }

    @Override
    public void onEnable() {
        UserManager users = proxy(UserManager.class, (method, args) -> method.equals("getUser") ? user((UUID) args[0]) : null);
        getServer().getServicesManager().register(LuckPerms.class,
                proxy(LuckPerms.class, (method, args) -> method.equals("getUserManager") ? users : null), this, ServicePriority.Normal);
    }

    /** The user LuckPerms has for a player, or null for a player it does not know. */
    private User user(UUID player) {
        List<String> names = groups.get(player);
        if (names == null) return null;
        List<InheritanceNode> nodes = names.stream()
                .map(group -> proxy(InheritanceNode.class, (method, args) -> method.equals("getValue") ? (Object) true : group))
                .toList();
        return proxy(User.class, (method, args) -> switch (method) {
            case "getPrimaryGroup" -> names.get(0);
            case "getNodes" -> nodes;
            // Every other User method answers null here, getUniqueId included, and equals or
            // hashCode throw, unlike real LuckPerms users.
            default -> null;
        });
    }

    /** An implementation of the interface whose methods answer by name and arguments. */
    private static <T> T proxy(Class<T> type, BiFunction<String, Object[], Object> answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (self, method, args) -> answer.apply(method.getName(), args)));
    }
}
