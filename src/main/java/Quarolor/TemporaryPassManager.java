/*
 * Keeps time-limited passes as a map from player UUID to an absolute expiry time in epoch
 * milliseconds, mirrored to temp_passes.json in the plugin data folder. The constructor runs
 * loadConfig before loadData and the cleanup timer, because the durations and the tick interval
 * come from config. Every change to the map (grant, revoke, the expiry check in hasValidPass,
 * periodic cleanup) rewrites the whole JSON file through saveData. Expired entries are dropped in
 * three places: when read from disk, when checked by hasValidPass, and by the repeating cleanup
 * task.
 */
package Quarolor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TemporaryPassManager {
    private final AccessPass plugin;
    /**
     * Values are absolute expiry instants, not durations; the map is read and changed both by the
     * scheduled cleanup and by direct calls.
     */
    private final Map<UUID, Long> temporaryPasses = new ConcurrentHashMap<>();
    private final SchedulerAdapter scheduler;
    private final File dataFile;
    private final Gson gson;
    
    private Object cleanupTask;
    private boolean enabled;
    private long defaultDuration;
    private long maxDuration;
    private long cleanupInterval;
    
    public TemporaryPassManager(AccessPass plugin) {
        this.plugin = plugin;
        this.scheduler = new SchedulerAdapter(plugin);
        this.gson = new GsonBuilder().setPrettyPrinting().create();
        this.dataFile = new File(plugin.getDataFolder(), "temp_passes.json");
        
        loadConfig();
        loadData();
        startCleanupTask();
    }
    
    private void loadConfig() {
        this.enabled = plugin.getConfig().getBoolean("temporaryPasses.enabled", true);
        // Config values are in seconds and are stored here in milliseconds, so the default 3600
        // becomes 3,600,000 ms and the 86400 cap becomes 86,400,000 ms.
        this.defaultDuration = plugin.getConfig().getLong("temporaryPasses.defaultDuration", 3600) * 1000;
        this.maxDuration = plugin.getConfig().getLong("temporaryPasses.maxDuration", 86400) * 1000;
        // Converted to server ticks at 20 per second, so the default 300 seconds gives a 6000-tick
        // period.
        this.cleanupInterval = plugin.getConfig().getLong("temporaryPasses.cleanupInterval", 300) * 20;
    }
    
    /**
     * Sets or overwrites the player's expiry to now plus the duration, capped at maxDuration; for
     * example, 100000 seconds with the default cap becomes 86400 seconds. Returns false without
     * storing anything when the feature is disabled.
     */
    public boolean grantTemporaryPass(UUID playerId, long durationSeconds) {
        if (!enabled) {
            return false;
        }
        
        // A negative duration yields an expiry already in the past, which hasValidPass then treats
        // as expired.
        long durationMs = durationSeconds * 1000;
        if (durationMs > maxDuration) {
            durationMs = maxDuration;
        }
        
        long expirationTime = System.currentTimeMillis() + durationMs;
        temporaryPasses.put(playerId, expirationTime);
        
        saveData();
        return true;
    }
    
    public boolean grantTemporaryPass(UUID playerId) {
        // defaultDuration is held in milliseconds, so it is divided back to seconds; the other
        // overload still applies the cap, so a default above maxDuration is clamped.
        return grantTemporaryPass(playerId, defaultDuration / 1000);
    }
    
    /**
     * Also cleans up lazily: finding an expired entry removes it and rewrites the file. When the
     * feature is disabled, no pass is reported even if entries remain stored.
     */
    public boolean hasValidPass(UUID playerId) {
        if (!enabled) {
            return false;
        }
        
        Long expirationTime = temporaryPasses.get(playerId);
        if (expirationTime == null) {
            return false;
        }
        
        // Check if pass has expired
        if (System.currentTimeMillis() > expirationTime) {
            temporaryPasses.remove(playerId);
            saveData();
            return false;
        }
        
        return true;
    }
    
    public long getRemainingTime(UUID playerId) {
        Long expirationTime = temporaryPasses.get(playerId);
        if (expirationTime == null) {
            return 0;
        }
        
        // Integer division drops fractions, so 1999 ms left shows as 1 second, and an expired
        // entry not yet removed is clamped to 0. Unlike hasValidPass, this does not check enabled.
        long remaining = (expirationTime - System.currentTimeMillis()) / 1000;
        return Math.max(0, remaining);
    }
    
    public boolean revokePass(UUID playerId) {
        boolean removed = temporaryPasses.remove(playerId) != null;
        if (removed) {
            saveData();
        }
        return removed;
    }
    
    public int getActivePassCount() {
        // Counts stored entries, which can include passes that have expired but not yet been
        // removed by a check or by the cleanup task.
        return temporaryPasses.size();
    }
    
    public String formatTime(long seconds) {
        if (seconds <= 0) {
            return "0s";
        }
        
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("h ");
        }
        if (minutes > 0) {
            sb.append(minutes).append("m ");
        }
        if (secs > 0 || sb.length() == 0) {
            sb.append(secs).append("s");
        }
        
        // Trim removes the trailing space left when the last printed unit is hours or minutes; for
        // example, 3725 gives "1h 2m 5s" and 120 gives "2m".
        return sb.toString().trim();
    }
    
    private void startCleanupTask() {
        stopCleanupTask();
        
        // First runs after one interval and then every interval, both in ticks; the debug flag is
        // read on each run, so changing it in config takes effect at the next pass.
        scheduler.runTaskTimer(() -> {
            int removed = cleanupExpired();
            if (removed > 0 && plugin.getConfig().getBoolean("debug.enabled", false)) {
                plugin.getLogger().info("Cleaned up " + removed + " expired temporary passes");
            }
        }, cleanupInterval, cleanupInterval);
    }
    
    private void stopCleanupTask() {
        if (cleanupTask != null) {
            cleanupTask = null;
        }
    }
    
    private int cleanupExpired() {
        long currentTime = System.currentTimeMillis();
        List<UUID> toRemove = new ArrayList<>();
        
        // Keys are collected before any removal so the file is saved once per pass and the number
        // of removed entries can be returned.
        temporaryPasses.entrySet().forEach(entry -> {
            if (currentTime > entry.getValue()) {
                toRemove.add(entry.getKey());
            }
        });
        
        toRemove.forEach(temporaryPasses::remove);
        if (!toRemove.isEmpty()) {
            saveData();
        }
        
        return toRemove.size();
    }
    
    /**
     * Replaces the in-memory map only when the file parses to a non-null map; entries already
     * expired at load time are not restored, and invalid UUID keys are logged and skipped.
     */
    private void loadData() {
        if (!dataFile.exists()) {
            return;
        }
        
        try (FileReader reader = new FileReader(dataFile)) {
            Type type = new TypeToken<Map<String, Long>>(){}.getType();
            Map<String, Long> data = gson.fromJson(reader, type);
            
            if (data != null) {
                temporaryPasses.clear();
                data.forEach((uuidStr, expiration) -> {
                    try {
                        UUID uuid = UUID.fromString(uuidStr);
                        // Only load non-expired passes
                        if (System.currentTimeMillis() < expiration) {
                            temporaryPasses.put(uuid, expiration);
                        }
                    } catch (IllegalArgumentException e) {
                        plugin.getLogger().warning("Invalid UUID in temp passes data: " + uuidStr);
                    }
                });
            }
        } catch (IOException e) {
            plugin.getLogger().warning("Failed to load temporary passes data: " + e.getMessage());
        }
    }
    
    private void saveData() {
        try {
            // Creates the data folder if needed, then writes a snapshot with string keys, matching
            // the Map<String, Long> type that loadData reads back; write failures are only logged.
            dataFile.getParentFile().mkdirs();
            
            Map<String, Long> data = new HashMap<>();
            temporaryPasses.forEach((uuid, expiration) -> {
                data.put(uuid.toString(), expiration);
            });
            
            try (FileWriter writer = new FileWriter(dataFile)) {
                gson.toJson(data, writer);
            }
        } catch (IOException e) {
            plugin.getLogger().severe("Failed to save temporary passes data: " + e.getMessage());
        }
    }
    
    /**
     * Rereads durations and the interval from config; stored expiry times keep the values computed
     * when they were granted.
     */
    public void reload() {
        loadConfig();
        startCleanupTask();
    }
    
    /**
     * Writes the current map once more so the file holds the final state.
     */
    public void shutdown() {
        stopCleanupTask();
        saveData();
    }
}
