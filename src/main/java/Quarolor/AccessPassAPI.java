/*
 * Exposes a static facade that other plugins call to query and change access state. initialize
 * stores the running plugin instance in a static field, and every other method reads that field,
 * returning a fixed fallback until it is set. Access checks and pass operations go to the plugin's
 * TemporaryPassManager, zone operations to its ZoneManager, and server information to the plugin
 * itself.
 */
package Quarolor;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Публичный API для интеграции с другими плагинами
 */
public class AccessPassAPI {
    
    /**
     * Set only through initialize, which is package-private, so outside callers can read the
     * instance but not replace it; it stays null until then.
     */
    private static AccessPass plugin;
    
    static void initialize(AccessPass accessPassPlugin) {
        plugin = accessPassPlugin;
    }
    
    // Getters
    public static AccessPass getPlugin() { 
        return plugin; 
    }
    
    // Основные методы проверки доступа
    public static boolean hasAccess(Player player, Location location) {
        // Before initialization everyone is let through, unlike the other methods, whose fallbacks
        // deny or report nothing. The checks then run in order: bypass permission, then a valid
        // temporary pass, and only if both fail the zone bounds of the location, so a player
        // holding a pass is allowed even when out of bounds.
        if (plugin == null) return true;
        
        // Проверка прав
        if (player.hasPermission("accesspass.bypass")) {
            return true;
        }
        
        // Проверка временного пропуска
        if (plugin.getTemporaryPassManager().hasValidPass(player.getUniqueId())) {
            return true;
        }
        
        // Проверка выхода за границы зон
        return !plugin.getZoneManager().isOutOfBounds(location);
    }
    
    // Управление временными пропусками
    public static boolean grantTemporaryPass(UUID playerId, long durationSeconds) {
        // Both overloads return false before initialization; the one without a duration leaves the
        // length to TemporaryPassManager.
        if (plugin == null) return false;
        return plugin.getTemporaryPassManager().grantTemporaryPass(playerId, durationSeconds);
    }
    
    public static boolean grantTemporaryPass(UUID playerId) {
        if (plugin == null) return false;
        return plugin.getTemporaryPassManager().grantTemporaryPass(playerId);
    }
    
    public static boolean hasValidTemporaryPass(UUID playerId) {
        if (plugin == null) return false;
        return plugin.getTemporaryPassManager().hasValidPass(playerId);
    }
    
    public static long getRemainingPassTime(UUID playerId) {
        if (plugin == null) return 0;
        return plugin.getTemporaryPassManager().getRemainingTime(playerId);
    }
    
    public static boolean revokeTemporaryPass(UUID playerId) {
        if (plugin == null) return false;
        return plugin.getTemporaryPassManager().revokePass(playerId);
    }
    
    // Управление зонами
    public static boolean createZone(String name, int x1, int z1, int x2, int z2, int priority) {
        if (plugin == null) return false;
        return plugin.getZoneManager().createZone(name, x1, z1, x2, z2, priority);
    }
    
    public static boolean removeZone(String name) {
        if (plugin == null) return false;
        return plugin.getZoneManager().removeZone(name);
    }
    
    public static ZoneManager.Zone getZone(String name) {
        if (plugin == null) return null;
        return plugin.getZoneManager().getZone(name);
    }
    
    public static boolean isOutOfBounds(Location location) {
        if (plugin == null) return false;
        return plugin.getZoneManager().isOutOfBounds(location);
    }
    
    // Статистика
    public static int getActivePassCount() {
        if (plugin == null) return 0;
        return plugin.getTemporaryPassManager().getActivePassCount();
    }
    
    public static String formatTime(long seconds) {
        // Before initialization the result is the same "0s" whatever number of seconds is passed.
        if (plugin == null) return "0s";
        return plugin.getTemporaryPassManager().formatTime(seconds);
    }
    
    // Утилиты
    public static boolean isFoliaServer() {
        if (plugin == null) return false;
        return plugin.isFolia();
    }
    
    public static boolean isLegacyServer() {
        if (plugin == null) return false;
        return plugin.isLegacyVersion();
    }
    
    public static String getServerVersion() {
        if (plugin == null) return "unknown";
        return plugin.getServerVersion();
    }
}
