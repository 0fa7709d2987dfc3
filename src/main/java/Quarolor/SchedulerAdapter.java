// Планировщик задач: Bukkit scheduler на Paper/Spigot, глобальный региональный планировщик на Folia.
package Quarolor;

import org.bukkit.Bukkit;

/**
 * Chooses Paper's Bukkit scheduler or Folia's global region scheduler on each call by
 * plugin.isFolia(); delays and periods are in server ticks on both paths.
 */
public class SchedulerAdapter {
    
    private final AccessPass plugin;
    
    public SchedulerAdapter(AccessPass plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Runs task first after delayTicks and then every periodTicks; on Folia the ScheduledTask
     * handle passed to the lambda is ignored and only task.run() is called.
     */
    public void runTaskTimer(Runnable task, long delayTicks, long periodTicks) {
        if (plugin.isFolia()) {
            // Folia не разрешает Bukkit scheduler
            Bukkit.getGlobalRegionScheduler().runAtFixedRate(plugin, scheduledTask -> task.run(), delayTicks, periodTicks);
        } else {
            Bukkit.getScheduler().runTaskTimer(plugin, task, delayTicks, periodTicks);
        }
    }
    
    public void runTaskLater(Runnable task, long delayTicks) {
        if (plugin.isFolia()) {
            Bukkit.getGlobalRegionScheduler().runDelayed(plugin, scheduledTask -> task.run(), delayTicks);
        } else {
            Bukkit.getScheduler().runTaskLater(plugin, task, delayTicks);
        }
    }
}
