/*
 * Decides whether a block location is out of bounds using named rectangular zones on the X/Z plane
 * and one global rectangle, both read from the plugin config under limits.zones and limits.global.
 * isOutOfBounds first asks getApplicableZone for the highest-priority enabled zone that contains
 * the location and defers to it. The global limits are checked only when no zone contains the
 * point. Creating or removing zones and changing global limits write straight back to the config
 * and save it, while loadConfig rebuilds the zone map from config.
 */
package Quarolor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;

public class ZoneManager {
    
    /**
     * Immutable axis-aligned rectangle in block X/Z coordinates, with height ignored; a disabled
     * zone contains nothing, so it never takes part in zone selection.
     */
    public static class Zone {
        private final String name;
        private final int x1, z1, x2, z2;
        private final int priority;
        private final boolean enabled;
        
        /**
         * Corners are normalised so x1/z1 hold the minimums and x2/z2 the maximums; for example,
         * corners (10, 5) and (-3, 20) are stored as x -3..10 and z 5..20, which lets contains use
         * simple comparisons.
         */
        public Zone(String name, int x1, int z1, int x2, int z2, int priority, boolean enabled) {
            this.name = name;
            this.x1 = Math.min(x1, x2);
            this.z1 = Math.min(z1, z2);
            this.x2 = Math.max(x1, x2);
            this.z2 = Math.max(z1, z2);
            this.priority = priority;
            this.enabled = enabled;
        }
        
        public String getName() { return name; }
        public int getX1() { return x1; }
        public int getZ1() { return z1; }
        public int getX2() { return x2; }
        public int getZ2() { return z2; }
        public int getPriority() { return priority; }
        public boolean isEnabled() { return enabled; }
        
        public boolean contains(Location location) {
            if (!enabled) return false;
            
            int x = location.getBlockX();
            int z = location.getBlockZ();
            
            // Both edges are inclusive, so a zone from 0 to 10 covers 11 blocks along that axis.
            return x >= x1 && x <= x2 && z >= z1 && z <= z2;
        }
        
        public boolean isOutOfBounds(Location location) {
            if (!enabled) return false;
            return !contains(location);
        }
        
        @Override
        public String toString() {
            return String.format("Zone{name='%s', bounds=(%d,%d,%d,%d), priority=%d, enabled=%b}",
                    name, x1, z1, x2, z2, priority, enabled);
        }
    }
    
    private final AccessPass plugin;
    private final Map<String, Zone> zones = new HashMap<>();
    /**
     * Global maximums and minimums; if the limits.global section is missing they stay at 0 and
     * globalEnabled stays false, and a later reload without that section keeps the previous
     * values.
     */
    private int globalLimitX, globalLimitZ;
    private int globalMinX, globalMinZ;
    private boolean globalEnabled;
    
    public ZoneManager(AccessPass plugin) {
        this.plugin = plugin;
        loadConfig();
    }
    
    public void loadConfig() {
        // Load global limits
        ConfigurationSection globalSection = plugin.getConfig().getConfigurationSection("limits.global");
        if (globalSection != null) {
            this.globalLimitX = globalSection.getInt("limitX", 1000);
            this.globalLimitZ = globalSection.getInt("limitZ", 1000);
            this.globalMinX = globalSection.getInt("minX", -1000);
            this.globalMinZ = globalSection.getInt("minZ", -1000);
            this.globalEnabled = globalSection.getBoolean("enabled", true);
        }
        
        // Load zones
        zones.clear();
        ConfigurationSection zonesSection = plugin.getConfig().getConfigurationSection("limits.zones");
        if (zonesSection != null) {
            // getKeys(false) lists only the direct children, one per zone name.
            for (String zoneName : zonesSection.getKeys(false)) {
                ConfigurationSection zoneSection = zonesSection.getConfigurationSection(zoneName);
                if (zoneSection != null) {
                    try {
                        Zone zone = new Zone(
                                zoneName,
                                zoneSection.getInt("x1"),
                                zoneSection.getInt("z1"),
                                zoneSection.getInt("x2"),
                                zoneSection.getInt("z2"),
                                zoneSection.getInt("priority", 0),
                                zoneSection.getBoolean("enabled", true)
                        );
                        zones.put(zoneName, zone);
                    } catch (Exception e) {
                        plugin.getLogger().warning("Failed to load zone " + zoneName + ": " + e.getMessage());
                    }
                }
            }
        }
        
        plugin.getLogger().info("Loaded " + zones.size() + " zones");
    }
    
    public boolean isOutOfBounds(Location location) {
        if (location == null) return false;
        
        // Check zones first (highest priority wins)
        Zone applicableZone = getApplicableZone(location);
        // getApplicableZone returns only an enabled zone that contains the location, so any point
        // inside such a zone is treated as in bounds and the global limits are skipped for it.
        if (applicableZone != null) {
            return applicableZone.isOutOfBounds(location);
        }
        
        // Check global limits
        if (!globalEnabled) return false;
        
        int x = location.getBlockX();
        int z = location.getBlockZ();
        
        // The limits are inclusive: with the defaults, x = 1000 and x = -1000 are inside, while x
        // = 1001 or x = -1001 is out.
        return x > globalLimitX || x < globalMinX || z > globalLimitZ || z < globalMinZ;
    }
    
    /**
     * Linear scan that keeps the zone with the strictly greatest priority, and returns null when
     * no enabled zone contains the location. With equal priorities, the first zone met in HashMap
     * iteration order wins, and that order is unspecified. A zone with priority Integer.MIN_VALUE
     * can never be chosen.
     */
    public Zone getApplicableZone(Location location) {
        Zone bestZone = null;
        int highestPriority = Integer.MIN_VALUE;
        
        for (Zone zone : zones.values()) {
            if (zone.contains(location) && zone.getPriority() > highestPriority) {
                bestZone = zone;
                highestPriority = zone.getPriority();
            }
        }
        
        return bestZone;
    }
    
    /**
     * Refuses a duplicate name; new zones are always enabled and are written to config
     * immediately.
     */
    public boolean createZone(String name, int x1, int z1, int x2, int z2, int priority) {
        if (zones.containsKey(name)) {
            return false;
        }
        
        Zone zone = new Zone(name, x1, z1, x2, z2, priority, true);
        zones.put(name, zone);
        
        // Save to config
        saveZoneToConfig(zone);
        return true;
    }
    
    public boolean removeZone(String name) {
        if (!zones.containsKey(name)) {
            return false;
        }
        
        zones.remove(name);
        
        // Remove from config
        plugin.getConfig().set("limits.zones." + name, null);
        plugin.saveConfig();
        
        return true;
    }
    
    public Zone getZone(String name) {
        return zones.get(name);
    }
    
    public Map<String, Zone> getZones() {
        // Returns a copy, so callers cannot add or remove zones through it.
        return new HashMap<>(zones);
    }
    
    public Set<String> getZoneNames() {
        // Unlike getZones, this is the live key view of the internal map, so it changes as zones
        // are added or removed.
        return zones.keySet();
    }
    
    public String getGlobalBoundsInfo() {
        if (!globalEnabled) {
            return "Global limits: DISABLED";
        }
        
        return String.format("Global limits: X(%d to %d), Z(%d to %d)",
                globalMinX, globalLimitX, globalMinZ, globalLimitZ);
    }
    
    /**
     * Changes only the four bounds; globalEnabled is neither changed nor saved here.
     */
    public void updateGlobalLimits(int limitX, int limitZ, int minX, int minZ) {
        this.globalLimitX = limitX;
        this.globalLimitZ = limitZ;
        this.globalMinX = minX;
        this.globalMinZ = minZ;
        
        plugin.getConfig().set("limits.global.limitX", limitX);
        plugin.getConfig().set("limits.global.limitZ", limitZ);
        plugin.getConfig().set("limits.global.minX", minX);
        plugin.getConfig().set("limits.global.minZ", minZ);
        plugin.saveConfig();
    }
    
    private void saveZoneToConfig(Zone zone) {
        // Stores the normalised corners, so a zone created with reversed coordinates is saved in
        // min/max order.
        String path = "limits.zones." + zone.getName();
        plugin.getConfig().set(path + ".x1", zone.getX1());
        plugin.getConfig().set(path + ".z1", zone.getZ1());
        plugin.getConfig().set(path + ".x2", zone.getX2());
        plugin.getConfig().set(path + ".z2", zone.getZ2());
        plugin.getConfig().set(path + ".priority", zone.getPriority());
        plugin.getConfig().set(path + ".enabled", zone.isEnabled());
        plugin.saveConfig();
    }
    
    // Statistics and info methods
    public String getZoneStats() {
        // Disabled zones still count toward the total.
        int enabledZones = (int) zones.values().stream().filter(Zone::isEnabled).count();
        return String.format("Zones: %d total, %d enabled, global: %s", 
                zones.size(), enabledZones, globalEnabled ? "enabled" : "disabled");
    }
}
