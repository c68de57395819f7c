// Stand-in for the Bukkit API's BukkitScheduler: counts ticks, 20 a second, and runs tasks when due.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private record Task(long due, Runnable runnable) {}

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    /**
     * Returns no task handle to cancel, unlike Bukkit's, which returns a BukkitTask.
     */
    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(currentTick + Math.max(1, delay), task));
    }

    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due() <= currentTick) {
                tasks.remove(task);
                task.runnable().run();
            }
        }
    }

    public boolean hasPending() {
        return !tasks.isEmpty();
    }
}
