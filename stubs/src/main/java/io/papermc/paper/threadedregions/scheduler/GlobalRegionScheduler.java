// Stand-in for Folia's GlobalRegionScheduler: with no regions here, it hands its tasks to the server's tick scheduler.
package io.papermc.paper.threadedregions.scheduler;

import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class GlobalRegionScheduler {
    public void runAtFixedRate(JavaPlugin plugin, Consumer<Object> task, long initialDelayTicks, long periodTicks) {
        Bukkit.getScheduler().runTaskTimer(plugin, () -> task.accept(this), initialDelayTicks, periodTicks);
    }

    public void runDelayed(JavaPlugin plugin, Consumer<Object> task, long delayTicks) {
        Bukkit.getScheduler().runTaskLater(plugin, () -> task.accept(this), delayTicks);
    }
}
