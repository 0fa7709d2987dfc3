/*
 * Runs a Bukkit plugin that keeps players inside configured limits and zones unless they hold a
 * bypass permission or an unexpired temporary pass. On enable it detects the server type and
 * version, loads the config and a per-language message cache, builds the pass and zone managers,
 * registers itself as listener and command executor, and starts repeating tasks. Move, block
 * break, block place and block click events all go through checkAccess, and denied ones are
 * cancelled; only movement also sends chat, title and sound feedback, limited by a per-player
 * cooldown. The /accesspass command dispatches to handlers that reload, set limits, grant passes,
 * create zones, open the GUI or print info.
 */
package Quarolor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class is both the plugin and its own listener, which is why onEnable passes this twice to
 * registerEvents.
 */
public class AccessPass extends JavaPlugin implements Listener {
    
    // Core managers
    private TemporaryPassManager temporaryPassManager;
    private ZoneManager zoneManager;
    /**
     * Stays null when gui.enabled is false; handleGuiCommand reports that case instead of opening
     * anything.
     */
    private AccessPassGUI gui;
    private SchedulerAdapter scheduler;
    
    // Configuration
    private final Map<String, String> messageCache = new HashMap<>();
    /**
     * Milliseconds, compared against differences of System.currentTimeMillis, so a player gets at
     * most one deny notification every two seconds.
     */
    private static final int NOTIFY_COOLDOWN = 2000;
    /**
     * Time of the last deny notification per player; emptied wholesale by the repeating task in
     * startMaintenanceTasks, so it cannot grow without bound across many players.
     */
    private final Map<UUID, Long> lastNotify = new HashMap<>();
    
    // Server detection
    private boolean isLegacyVersion;
    /**
     * Set by probing for a Folia-only class, not from the version string.
     */
    private boolean isFolia;
    private String serverVersion;
    
    // Patterns
    private static final Pattern TIME_PATTERN = Pattern.compile("(\\d+)([smhd]?)");
    
    /**
     * Order matters: reloadAll runs before the managers exist, so its null checks skip manager
     * reloads on this first call, and the managers are then built against an already loaded
     * config.
     */
    @Override
    public void onEnable() {
        // Detect server type and version
        detectServerType();
        
        // Initialize scheduler adapter
        scheduler = new SchedulerAdapter(this);
        
        // Save default config
        saveDefaultConfig();
        
        // Load configuration and messages
        reloadAll();
        
        // Initialize managers
        temporaryPassManager = new TemporaryPassManager(this);
        // Both managers must exist before the events and command are registered, since every
        // handler dereferences them without null checks.
        zoneManager = new ZoneManager(this);
        
        // Initialize GUI if enabled
        if (getConfig().getBoolean("gui.enabled", true)) {
            gui = new AccessPassGUI(this);
        }
        
        // Register events
        Bukkit.getPluginManager().registerEvents(this, this);
        
        // Register command
        getCommand("accesspass").setExecutor(this::onCommand);
        
        // Start maintenance tasks
        startMaintenanceTasks();
        
        // Initialize API
        AccessPassAPI.initialize(this);
        
        getLogger().info("AccessPass 2.0 запущен!");
        getLogger().info("Сервер: " + (isFolia ? "Folia" : "Paper/Spigot") + (isLegacyVersion ? " (Legacy)" : " (Modern)"));
        getLogger().info("Версия сервера: " + serverVersion);
    }
    
    @Override
    public void onDisable() {
        // Cleanup managers
        if (temporaryPassManager != null) {
            // Only the pass manager is shut down here; the zone manager and scheduled tasks get no
            // explicit cleanup in this method.
            temporaryPassManager.shutdown();
        }
        
        getLogger().info("AccessPass 2.0 отключен!");
    }
    
    private void detectServerType() {
        try {
            // Class.forName succeeds only when the Folia region class is on the classpath; the
            // resulting exception is the normal path on Paper or Spigot.
            Class.forName("io.papermc.paper.threadedregions.RegionizedServer");
            isFolia = true;
        } catch (ClassNotFoundException e) {
            isFolia = false;
        }
        
        serverVersion = Bukkit.getBukkitVersion();
        // Prefix test on the Bukkit version string, e.g. "1.12.2-R0.1-SNAPSHOT" counts as legacy
        // while "1.20.4-R0.1-SNAPSHOT" matches none of the prefixes and counts as modern.
        isLegacyVersion = serverVersion.startsWith("1.8") || 
                         serverVersion.startsWith("1.9") || 
                         serverVersion.startsWith("1.10") || 
                         serverVersion.startsWith("1.11") || 
                         serverVersion.startsWith("1.12");
    }
    
    /**
     * Public so the reload command can call it; reloadConfig rereads the file before loadMessages
     * rebuilds the cache from it, and only then are existing managers told to reload.
     */
    public void reloadAll() {
        reloadConfig();
        loadMessages();
        
        if (temporaryPassManager != null) {
            temporaryPassManager.reload();
        }
        
        if (zoneManager != null) {
            zoneManager.loadConfig();
        }
    }
    
    private void loadMessages() {
        // The cache is rebuilt from scratch on every reload so edited config values replace the
        // old ones.
        messageCache.clear();
        
        // Загружаем сообщения для всех языков
        loadMessagesForLanguage("ru", "russian");
        loadMessagesForLanguage("en", "english");
        
        // Общие настройки
        messageCache.put("colorMain", getConfig().getString("messages.colorMain", "§c"));
        // The two color prefixes are stored without a language suffix and are prepended raw to
        // title and subtitle in sendTitle.
        messageCache.put("colorSub", getConfig().getString("messages.colorSub", "§6"));
    }
    
    /**
     * Stores each message under key plus underscore plus language code, e.g.
     * messages.english.denyMessage becomes denyMessage_en, with a built-in default when the config
     * path is absent.
     */
    private void loadMessagesForLanguage(String langCode, String configSection) {
        String path = "messages." + configSection + ".";
        
        messageCache.put("denyMessage_" + langCode, getConfig().getString(path + "denyMessage", "§cAccess denied!"));
        messageCache.put("tempPassExpired_" + langCode, getConfig().getString(path + "tempPassExpired", "§cPass expired!"));
        messageCache.put("tempPassGranted_" + langCode, getConfig().getString(path + "tempPassGranted", "§aPass granted!"));
        messageCache.put("tempPassRemaining_" + langCode, getConfig().getString(path + "tempPassRemaining", "§aTime remaining: {time}"));
        messageCache.put("title_" + langCode, getConfig().getString(path + "title", "Stop!"));
        messageCache.put("subtitle_" + langCode, getConfig().getString(path + "subtitle", "Pass required"));
        messageCache.put("zoneCreated_" + langCode, getConfig().getString(path + "zoneCreated", "§aZone created!"));
        messageCache.put("zoneRemoved_" + langCode, getConfig().getString(path + "zoneRemoved", "§aZone removed!"));
    }
    
    /**
     * The notify cache clear uses 20*60*5 = 6000 for both timer values, and metrics use 20*60 =
     * 1200.
     */
    private void startMaintenanceTasks() {
        // Очистка кэша уведомлений каждые 5 минут
        scheduler.runTaskTimer(lastNotify::clear, 20 * 60 * 5, 20 * 60 * 5);
        
        // Сбор метрик
        if (getConfig().getBoolean("performance.enableMetrics", true)) {
            scheduler.runTaskTimer(this::collectMetrics, 20 * 60, 20 * 60);
        }
    }
    
    /**
     * Scheduled only when performance.enableMetrics is on, but writes to the log only when
     * debug.enabled is also on.
     */
    private void collectMetrics() {
        if (getConfig().getBoolean("debug.enabled", false)) {
            int onlinePlayers = Bukkit.getOnlinePlayers().size();
            int activePasses = temporaryPassManager.getActivePassCount();
            int totalZones = zoneManager.getZones().size();
            
            getLogger().info(String.format("Метрики: Игроков=%d, Пропусков=%d, Зон=%d", 
                onlinePlayers, activePasses, totalZones));
        }
    }
    
    /**
     * Only players on non-legacy servers are auto-detected; consoles, legacy servers or a disabled
     * autoDetectLanguage fall back to messages.language, default "ru".
     */
    private String getLang(CommandSender sender) {
        if (getConfig().getBoolean("messages.autoDetectLanguage", true) && 
            sender instanceof Player p && !isLegacyVersion) {
            try {
                // Any language tag starting with "en", such as "en-us", maps to en; every other
                // locale, e.g. "de-de", maps to ru.
                String lang = p.locale().toLanguageTag().toLowerCase();
                return lang.startsWith("en") ? "en" : "ru";
            } catch (Exception e) {
                return "ru";
            }
        }
        return getConfig().getString("messages.language", "ru");
    }
    
    /**
     * Lookup falls back from the requested language to the ru entry, and if both are missing, the
     * bare key itself is shown; the result is already color-translated.
     */
    private String getMessage(String key, String lang) {
        String message = messageCache.get(key + "_" + lang);
        if (message == null) {
            message = messageCache.get(key + "_ru"); // Fallback to Russian
        }
        return formatMessage(message != null ? message : key);
    }
    
    /**
     * Replacements are read as search/replace pairs, so ("{time}", "5m") swaps every "{time}"; an
     * unpaired trailing element is skipped by the inner bounds check.
     */
    private String formatMessage(String message, String... replacements) {
        // With a single argument Java picks the fixed-arity overload below, so this is not a
        // recursive call.
        String result = formatMessage(message);
        for (int i = 0; i < replacements.length; i += 2) {
            if (i + 1 < replacements.length) {
                result = result.replace(replacements[i], replacements[i + 1]);
            }
        }
        return result;
    }
    
    private String formatMessage(String message) {
        if (message == null) return "";
        // Converts '&' color codes to section-sign codes; a null message becomes an empty string.
        return ChatColor.translateAlternateColorCodes('&', message);
    }
    
    /**
     * Always sends the chat message, then the title and sound, each of which may be switched off
     * in config.
     */
    private void sendDenyNotification(Player player, String lang) {
        player.sendMessage(getMessage("denyMessage", lang));
        sendTitle(player, lang);
        playDenySound(player);
        
        // Если у игрока есть временный пропуск, показываем время
        if (temporaryPassManager.hasValidPass(player.getUniqueId())) {
            // Shown only when the player holds a valid pass, e.g. when the deny came from
            // somewhere other than checkAccess failing on the pass.
            long remaining = temporaryPassManager.getRemainingTime(player.getUniqueId());
            String timeStr = temporaryPassManager.formatTime(remaining);
            player.sendMessage(formatMessage(getMessage("tempPassRemaining", lang), "{time}", timeStr));
        }
    }
    
    private void sendTitle(Player player, String lang) {
        if (!getConfig().getBoolean("effects.showTitle", true)) return;
        
        try {
            String title = messageCache.get("colorMain") + getMessage("title", lang);
            String subtitle = messageCache.get("colorSub") + getMessage("subtitle", lang);
            // The three numbers are fade-in, stay and fade-out in ticks; if the call throws, the
            // title alone is sent as chat instead.
            player.sendTitle(title, subtitle, 10, 40, 10);
        } catch (Exception e) {
            // Fallback для старых версий
            player.sendMessage(messageCache.get("colorMain") + getMessage("title", lang));
        }
    }
    
    private void playDenySound(Player player) {
        if (!getConfig().getBoolean("effects.playSound", true)) return;
        
        try {
            String soundName = getConfig().getString("effects.soundType", "BLOCK_NOTE_BLOCK_BASS");
            // Sound.valueOf throws for a name absent from the running server's Sound enum, which
            // sends control to the NOTE_BASS fallback; if that fails too, no sound plays.
            Sound sound = Sound.valueOf(soundName);
            player.playSound(player.getLocation(), sound, 1f, 0.5f);
        } catch (Exception e) {
            // Fallback для старых версий
            try {
                player.playSound(player.getLocation(), Sound.valueOf("NOTE_BASS"), 1f, 0.5f);
            } catch (Exception ignored) {}
        }
    }
    
    /**
     * Checks run cheapest first: bypass permission, then a valid temporary pass, and only then the
     * zone manager's bounds test on the location.
     */
    private boolean checkAccess(Player player, Location location) {
        // Проверяем bypass права
        if (player.hasPermission("accesspass.bypass")) return true;
        
        // Проверяем временный пропуск
        if (temporaryPassManager.hasValidPass(player.getUniqueId())) return true;
        
        // Проверяем зоны и границы
        return !zoneManager.isOutOfBounds(location);
    }
    
    /**
     * Shared by all event handlers; does nothing when access is allowed, otherwise cancels the
     * event and, only when notify is true, sends feedback.
     */
    private void handleBorderViolation(Player player, Location location, Cancellable event, boolean notify) {
        if (checkAccess(player, location)) return;
        
        // Cancellation happens before the cooldown check, so a throttled violation is still
        // blocked, just silently.
        event.setCancelled(true);
        
        if (notify) {
            long now = System.currentTimeMillis();
            Long lastNotifyTime = lastNotify.get(player.getUniqueId());
            
            // Example: a deny at t=10000 is stored; at t=11500 the gap 1500 is under 2000 and
            // nothing is sent; at t=12000 the gap 2000 is not under the cooldown, so the player is
            // notified again.
            if (lastNotifyTime != null && (now - lastNotifyTime) < NOTIFY_COOLDOWN) {
                return;
            }
            
            // The timestamp is stored before sending, so the cooldown counts from this
            // notification.
            lastNotify.put(player.getUniqueId(), now);
            String lang = getLang(player);
            sendDenyNotification(player, lang);
            
            // Логируем попытку доступа если включено
            if (getConfig().getBoolean("debug.logMovement", false)) {
                getLogger().info(player.getName() + " tried to access restricted area at " + 
                    location.getBlockX() + "," + location.getBlockZ());
            }
        }
    }
    
    /**
     * Only movement notifies the player; block events pass notify as false and are cancelled
     * silently.
     */
    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        Player player = e.getPlayer();
        Location to = e.getTo();
        Location from = e.getFrom();
        
        // Moves that stay within the same X and Z block, including purely vertical ones, are
        // ignored by the next check.
        if (to == null || from == null) return;
        
        // Проверяем только изменение блока
        if (to.getBlockX() == from.getBlockX() && to.getBlockZ() == from.getBlockZ()) return;
        
        // Проверяем доступ к области
        if (!checkAccess(player, to)) {
            // Если доступ был, а теперь нет - возвращаем игрока
            if (checkAccess(player, from)) {
                // A player is pushed back only when crossing from an allowed location into a
                // denied one; a player already in a denied area can move on freely because the
                // from-check fails.
                e.setTo(from);
                // Cancelling the event inside handleBorderViolation also keeps the player at from,
                // and its own access check repeats the denied result for to.
                handleBorderViolation(player, to, e, true);
            }
        }
    }
    
    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        handleBorderViolation(e.getPlayer(), e.getBlock().getLocation(), e, false);
    }
    
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        handleBorderViolation(e.getPlayer(), e.getBlock().getLocation(), e, false);
    }
    
    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        // Clicks on air have no block and are not checked.
        if (e.getClickedBlock() != null) {
            handleBorderViolation(e.getPlayer(), e.getClickedBlock().getLocation(), e, false);
        }
    }
    
    /**
     * The language is resolved once and passed to every handler; the subcommand name is matched
     * case-insensitively.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String lang = getLang(sender);
        
        if (args.length == 0) {
            showHelp(sender, lang);
            return true;
        }
        
        switch (args[0].toLowerCase()) {
            case "reload":
                return handleReloadCommand(sender, lang);
                
            case "setlimit":
                return handleSetLimitCommand(sender, args, lang);
                
            case "gui":
                return handleGuiCommand(sender);
                
            case "temp":
                return handleTempCommand(sender, args, lang);
                
            case "zone":
                return handleZoneCommand(sender, args, lang);
                
            case "info":
                return handleInfoCommand(sender, lang);
                
            default:
                sender.sendMessage("§cНеизвестная команда. Используйте /accesspass без аргументов для помощи.");
                // Returning false lets Bukkit also print the command's usage text.
                return false;
        }
    }
    
    /**
     * Only admins see the help list; others get the no-permission message.
     */
    private void showHelp(CommandSender sender, String lang) {
        if (!sender.hasPermission("accesspass.admin")) {
            sender.sendMessage("§cУ вас нет прав.");
            return;
        }
        
        sender.sendMessage("§6=== AccessPass 2.0 ===");
        sender.sendMessage("§e/accesspass reload §7- перезагрузить конфиг");
        sender.sendMessage("§e/accesspass setlimit <X> <Z> <minX> <minZ> §7- установить границы");
        sender.sendMessage("§e/accesspass gui §7- открыть GUI управления");
        sender.sendMessage("§e/accesspass temp <игрок> <время> §7- выдать временный пропуск");
        sender.sendMessage("§e/accesspass zone <имя> <x1> <z1> <x2> <z2> §7- создать зону");
        sender.sendMessage("§e/accesspass info §7- информация о плагине");
    }
    
    /**
     * Any exception from reloadAll is reported to the sender instead of propagating.
     */
    private boolean handleReloadCommand(CommandSender sender, String lang) {
        if (!sender.hasPermission("accesspass.admin")) {
            sender.sendMessage("§cУ вас нет прав.");
            return true;
        }
        
        try {
            reloadAll();
            sender.sendMessage("§aКонфигурация перезагружена!");
            return true;
        } catch (Exception e) {
            sender.sendMessage("§cОшибка при перезагрузке: " + e.getMessage());
            return false;
        }
    }
    
    /**
     * Arguments are limitX, limitZ, minX, minZ, e.g. "setlimit 500 400 -500 -400" reports X(-500
     * to 500), Z(-400 to 400).
     */
    private boolean handleSetLimitCommand(CommandSender sender, String[] args, String lang) {
        if (!sender.hasPermission("accesspass.admin")) {
            sender.sendMessage("§cУ вас нет прав.");
            return true;
        }
        
        if (args.length < 5) {
            sender.sendMessage("§cИспользование: /accesspass setlimit <X> <Z> <minX> <minZ>");
            return true;
        }
        
        try {
            int limitX = Integer.parseInt(args[1]);
            int limitZ = Integer.parseInt(args[2]);
            int minX = Integer.parseInt(args[3]);
            int minZ = Integer.parseInt(args[4]);
            
            // Values are passed to the zone manager as parsed; a non-numeric argument stops before
            // this call via NumberFormatException.
            zoneManager.updateGlobalLimits(limitX, limitZ, minX, minZ);
            sender.sendMessage(String.format("§aГраницы установлены: X(%d to %d), Z(%d to %d)", 
                minX, limitX, minZ, limitZ));
            return true;
        } catch (NumberFormatException e) {
            sender.sendMessage("§cНеверный формат числа.");
            return false;
        }
    }
    
    /**
     * Needs a player sender because the GUI is opened as that player's inventory view.
     */
    private boolean handleGuiCommand(CommandSender sender) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cКоманда доступна только игрокам.");
            return true;
        }
        
        if (gui == null) {
            sender.sendMessage("§cGUI отключен в конфигурации.");
            return true;
        }
        
        gui.openMainGUI((Player) sender);
        return true;
    }
    
    private boolean handleTempCommand(CommandSender sender, String[] args, String lang) {
        if (!sender.hasPermission("accesspass.temp")) {
            sender.sendMessage("§cУ вас нет прав.");
            return true;
        }
        
        if (args.length < 3) {
            sender.sendMessage("§cИспользование: /accesspass temp <игрок> <время>");
            sender.sendMessage("§7Примеры времени: 1h, 30m, 3600s, 2d");
            return true;
        }
        
        // Bukkit.getPlayer resolves only online players, so offline names get "not found".
        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            sender.sendMessage("§cИгрок не найден.");
            return true;
        }
        
        // parseTime returns -1 on bad input, and zero or negative results are also rejected here.
        long seconds = parseTime(args[2]);
        if (seconds <= 0) {
            sender.sendMessage("§cНеверный формат времени.");
            return true;
        }
        
        // The manager decides success; on success the sender sees the formatted duration and the
        // target gets the granted message in the target's own language.
        if (temporaryPassManager.grantTemporaryPass(target.getUniqueId(), seconds)) {
            String timeStr = temporaryPassManager.formatTime(seconds);
            sender.sendMessage("§aВременный пропуск выдан игроку §6" + target.getName() + "§a на §6" + timeStr);
            // {time} is replaced only if the configured message contains that placeholder.
            target.sendMessage(formatMessage(getMessage("tempPassGranted", getLang(target)), "{time}", timeStr));
            return true;
        } else {
            sender.sendMessage("§cОшибка при выдаче временного пропуска.");
            return false;
        }
    }
    
    private boolean handleZoneCommand(CommandSender sender, String[] args, String lang) {
        if (!sender.hasPermission("accesspass.zone")) {
            sender.sendMessage("§cУ вас нет прав.");
            return true;
        }
        
        if (args.length < 6) {
            sender.sendMessage("§cИспользование: /accesspass zone <имя> <x1> <z1> <x2> <z2>");
            return true;
        }
        
        try {
            String name = args[1];
            int x1 = Integer.parseInt(args[2]);
            int z1 = Integer.parseInt(args[3]);
            int x2 = Integer.parseInt(args[4]);
            int z2 = Integer.parseInt(args[5]);
            
            // A false result from createZone is reported as an existing name, and the name appears
            // in the success text only if the zoneCreated message contains {name}.
            if (zoneManager.createZone(name, x1, z1, x2, z2, 0)) {
                sender.sendMessage(formatMessage(getMessage("zoneCreated", lang), "{name}", name));
                return true;
            } else {
                sender.sendMessage("§cЗона с таким именем уже существует.");
                return false;
            }
        } catch (NumberFormatException e) {
            sender.sendMessage("§cНеверный формат координат.");
            return false;
        }
    }
    
    /**
     * Requires no permission, unlike most other subcommands.
     */
    private boolean handleInfoCommand(CommandSender sender, String lang) {
        sender.sendMessage("§6=== AccessPass 2.0 ===");
        sender.sendMessage("§7Автор: §aQuillmere");
        sender.sendMessage("§7Сервер: §a" + (isFolia ? "Folia" : "Paper/Spigot") + 
            (isLegacyVersion ? " (Legacy)" : ""));
        sender.sendMessage("§7Версия сервера: §a" + serverVersion);
        sender.sendMessage("§7Активных пропусков: §a" + temporaryPassManager.getActivePassCount());
        sender.sendMessage("§7" + zoneManager.getZoneStats());
        return true;
    }
    
    /**
     * Accepts digits with an optional s, m, h or d suffix, e.g. "30m" gives 30*60 = 1800, "2d"
     * gives 172800, "1H" is lowercased to 3600 and "90" gives 90 seconds.
     */
    private long parseTime(String timeStr) {
        Matcher matcher = TIME_PATTERN.matcher(timeStr.toLowerCase());
        // A string that fails the pattern, such as "-5", is tried as a plain number; "-5" parses
        // to -5 and the caller rejects it, while "1h30m" throws and yields -1.
        if (!matcher.matches()) {
            try {
                // Если просто число, считаем секундами
                return Long.parseLong(timeStr);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        
        long value = Long.parseLong(matcher.group(1));
        String unit = matcher.group(2);
        
        // The pattern allows only these four letters or nothing, so the default branch is never
        // reached.
        return switch (unit) {
            case "s", "" -> value; // секунды
            case "m" -> value * 60; // минуты
            case "h" -> value * 3600; // часы
            case "d" -> value * 86400; // дни
            default -> -1;
        };
    }
    
    // Getters
    public TemporaryPassManager getTemporaryPassManager() {
        // Null until onEnable has run, like the zone manager returned below.
        return temporaryPassManager;
    }
    
    public ZoneManager getZoneManager() {
        return zoneManager;
    }
    
    public boolean isFolia() {
        return isFolia;
    }
    
    public boolean isLegacyVersion() {
        return isLegacyVersion;
    }
    
    public String getServerVersion() {
        return serverVersion;
    }
}
