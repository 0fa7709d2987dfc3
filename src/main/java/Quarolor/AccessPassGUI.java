/*
 * Builds a chest-style management menu for players with the accesspass.gui permission and reacts
 * to clicks on it. openMainGUI fills an inventory with status items read from the config,
 * TemporaryPassManager and ZoneManager, opens it, records it in openGuis by player UUID, and
 * starts a repeating refresh. The click listener acts only on the inventory recorded for that
 * player, cancels the click, and picks a handler by the clicked item's display name; most handlers
 * only send chat messages, while the reload handler reloads the plugin. Closing any inventory
 * drops the player's entry, which also ends the refresh chain.
 */
package Quarolor;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Графический интерфейс для управления AccessPass
 */
public class AccessPassGUI implements Listener {
    
    private final AccessPass plugin;
    /**
     * Maps each player to the menu inventory currently shown to them; entries are added after
     * opening and removed on any inventory close, and both the click handler and the refresh task
     * check this map before acting.
     */
    private final Map<UUID, Inventory> openGuis = new HashMap<>();
    private final SchedulerAdapter scheduler;
    
    public AccessPassGUI(AccessPass plugin) {
        this.plugin = plugin;
        this.scheduler = new SchedulerAdapter(plugin);
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }
    
    /**
     * Открыть главное меню для игрока
     */
    public void openMainGUI(Player player) {
        if (!player.hasPermission("accesspass.gui")) {
            player.sendMessage("§cУ вас нет прав для доступа к GUI!");
            return;
        }
        
        String title = plugin.getConfig().getString("gui.title", "AccessPass Management");
        // The slots filled below reach index 22, so the default of 27 (three rows of nine) holds
        // them all; Bukkit expects the size to be a multiple of nine.
        int size = plugin.getConfig().getInt("gui.size", 27);
        Inventory gui = Bukkit.createInventory(null, size, title);
        
        setupMainGUI(gui, player);
        player.openInventory(gui);
        // The entry is stored only after openInventory: if another menu from this class was open,
        // opening the new one fires a close event that removes the player's entry, and storing
        // afterwards keeps the new menu recorded.
        openGuis.put(player.getUniqueId(), gui);
        
        // Обновляем GUI в реальном времени
        scheduleGUIUpdate(player);
    }
    
    /**
     * Настроить главное меню
     */
    private void setupMainGUI(Inventory gui, Player player) {
        // Clearing first lets the same inventory be rebuilt on each refresh, so counts and config
        // values are re-read and the filler from the previous pass is replaced.
        gui.clear();
        
        // Информация о плагине
        ItemStack infoItem = createItem(Material.BOOK, "§6AccessPass 2.0", 
            Arrays.asList("§7Версия: §a2.0", "§7Автор: §aExampleAuthor", "§7Статус: §aАктивен", "", "§eНажмите для подробной информации"));
        // Slots 4, 10, 12, 14, 16 and 22 hold the active items; onInventoryClick recognises them
        // only by their display names, so renaming an item here needs the matching case renamed
        // there.
        gui.setItem(4, infoItem);
        
        // Информация о временных пропусках
        TemporaryPassManager tempManager = plugin.getTemporaryPassManager();
        ItemStack tempPassItem = createItem(Material.CLOCK, "§6Временные пропуски", 
            Arrays.asList(
                "§7Активных пропусков: §a" + tempManager.getActivePassCount(),
                "§7Статус: §a" + (plugin.getConfig().getBoolean("temporaryPasses.enabled") ? "Включен" : "Выключен"),
                "",
                "§eЛКМ - управление пропусками",
                "§eПКМ - настройки"
            ));
        gui.setItem(10, tempPassItem);
        
        // Информация о зонах
        ZoneManager zoneManager = plugin.getZoneManager();
        ItemStack zoneItem = createItem(Material.MAP, "§6Управление зонами", 
            Arrays.asList(
                "§7" + zoneManager.getZoneStats(),
                "",
                zoneManager.getGlobalBoundsInfo(),
                "",
                "§eЛКМ - список зон",
                "§eПКМ - создать зону"
            ));
        gui.setItem(12, zoneItem);
        
        // Кнопка перезагрузки
        ItemStack reloadItem = createItem(Material.REDSTONE, "§cПерезагрузить конфиг", 
            Arrays.asList("§7Перезагружает настройки плагина", "", "§eНажмите для перезагрузки"));
        gui.setItem(14, reloadItem);
        
        // Информация о производительности
        ItemStack performanceItem = createItem(Material.COMPARATOR, "§6Производительность", 
            Arrays.asList(
                "§7Интервал проверки: §a" + plugin.getConfig().getInt("performance.checkInterval") + " тиков",
                "§7Макс игроков/тик: §a" + plugin.getConfig().getInt("performance.maxPlayersPerTick"),
                "§7Метрики: §a" + (plugin.getConfig().getBoolean("performance.enableMetrics") ? "Включены" : "Выключены"),
                "",
                "§eНажмите для настройки"
            ));
        gui.setItem(16, performanceItem);
        
        // Кнопка закрытия
        ItemStack closeItem = createItem(Material.BARRIER, "§cЗакрыть", 
            Arrays.asList("§7Закрыть это меню"));
        gui.setItem(22, closeItem);
        
        // Заполняем пустые слоты
        ItemStack glass = createItem(Material.GRAY_STAINED_GLASS_PANE, " ", Collections.emptyList());
        // Any slot still empty after the items are placed gets a filler pane named with a single
        // space, which matches no case in onInventoryClick, so clicking it does nothing beyond the
        // cancelled click.
        for (int i = 0; i < gui.getSize(); i++) {
            if (gui.getItem(i) == null) {
                gui.setItem(i, glass);
            }
        }
    }
    
    /**
     * Создать предмет для GUI
     */
    private ItemStack createItem(Material material, String name, List<String> lore) {
        // Fallback для старых версий
        Material actualMaterial = material;
        // Only the glass-pane material is swapped: it is looked up by the name STAINED_GLASS_PANE,
        // and when the server's Material enum has no such constant, valueOf throws
        // IllegalArgumentException and plain GLASS is used instead.
        try {
            if (material == Material.GRAY_STAINED_GLASS_PANE) {
                // Проверяем, есть ли такой предмет в этой версии
                actualMaterial = Material.valueOf("STAINED_GLASS_PANE");
            }
        } catch (IllegalArgumentException e) {
            // Используем обычное стекло как fallback
            actualMaterial = Material.GLASS;
        }
        
        ItemStack item = new ItemStack(actualMaterial);
        ItemMeta meta = item.getItemMeta();
        // getItemMeta can return null, for example for air, in which case the item is returned
        // without name or lore.
        if (meta != null) {
            meta.setDisplayName(name);
            meta.setLore(lore);
            item.setItemMeta(meta);
        }
        return item;
    }
    
    /**
     * Планировать обновление GUI
     */
    private void scheduleGUIUpdate(Player player) {
        // Each run schedules the next one only after rebuilding, so refreshes form a chain one
        // interval apart rather than running on a fixed timer.
        int updateInterval = plugin.getConfig().getInt("gui.updateInterval", 20);
        
        scheduler.runTaskLater(() -> {
            // The chain stops as soon as the player's entry is gone, the player is offline, or
            // their top inventory is no longer this menu; in each case nothing further is
            // scheduled.
            if (openGuis.containsKey(player.getUniqueId()) && player.isOnline()) {
                Inventory gui = openGuis.get(player.getUniqueId());
                if (gui != null && gui.equals(player.getOpenInventory().getTopInventory())) {
                    setupMainGUI(gui, player);
                    scheduleGUIUpdate(player); // Планируем следующее обновление
                }
            }
        }, updateInterval);
    }
    
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Only players have entries in openGuis, so clicks by any other human entity are ignored.
        if (!(event.getWhoClicked() instanceof Player)) return;
        
        Player player = (Player) event.getWhoClicked();
        Inventory clickedInventory = event.getClickedInventory();
        
        // Clicks are handled only inside the recorded menu itself; clicks in the player's own
        // inventory below it are a different Inventory and pass through untouched.
        if (clickedInventory == null || !openGuis.containsKey(player.getUniqueId())) {
            return;
        }
        
        if (!clickedInventory.equals(openGuis.get(player.getUniqueId()))) {
            return;
        }
        
        // Cancelling stops items being taken out of or moved within the menu; it happens before
        // the item checks, so clicks on filler or empty slots are blocked too.
        event.setCancelled(true);
        
        ItemStack clickedItem = event.getCurrentItem();
        if (clickedItem == null || !clickedItem.hasItemMeta()) {
            return;
        }
        
        String itemName = clickedItem.getItemMeta().getDisplayName();
        
        // Dispatch relies on exact display names including their colour codes; a name with no case
        // falls through without action.
        switch (itemName) {
            case "§6AccessPass 2.0":
                handleInfoClick(player);
                break;
            case "§6Временные пропуски":
                handleTempPassClick(player, event.isRightClick());
                break;
            case "§6Управление зонами":
                handleZoneClick(player, event.isRightClick());
                break;
            case "§cПерезагрузить конфиг":
                handleReloadClick(player);
                break;
            case "§6Производительность":
                handlePerformanceClick(player);
                break;
            case "§cЗакрыть":
                player.closeInventory();
                break;
        }
    }
    
    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        // Removing the entry on every close, not just this menu's, also ends the refresh chain at
        // its next run.
        if (event.getPlayer() instanceof Player) {
            Player player = (Player) event.getPlayer();
            openGuis.remove(player.getUniqueId());
        }
    }
    
    // Обработчики кликов
    private void handleInfoClick(Player player) {
        player.sendMessage("§6=== AccessPass 2.0 ===");
        player.sendMessage("§7Автор: §aExampleAuthor");
        player.sendMessage("§7Версия: §a2.0");
        player.sendMessage("§7Поддержка: §aMinecraft 1.8.9 - 1.21.8");
        player.sendMessage("§7Folia: §a" + (plugin.isFolia() ? "Поддерживается" : "Не обнаружена"));
        player.sendMessage("§7Активных пропусков: §a" + plugin.getTemporaryPassManager().getActivePassCount());
        player.sendMessage("§7Зон: §a" + plugin.getZoneManager().getZones().size());
    }
    
    private void handleTempPassClick(Player player, boolean rightClick) {
        if (rightClick) {
            player.sendMessage("§6Настройки временных пропусков:");
            player.sendMessage("§7- Используйте §e/accesspass temp <игрок> <время>§7 для выдачи");
            // Config values are treated as seconds and shown with integer division, so a
            // maxDuration of 5400 displays as 1 hour, and a missing key reads as 0.
            player.sendMessage("§7- Время по умолчанию: §a" + (plugin.getConfig().getLong("temporaryPasses.defaultDuration") / 60) + " минут");
            player.sendMessage("§7- Максимальное время: §a" + (plugin.getConfig().getLong("temporaryPasses.maxDuration") / 3600) + " часов");
        } else {
            player.sendMessage("§6Активные временные пропуски: §a" + plugin.getTemporaryPassManager().getActivePassCount());
            player.sendMessage("§7Используйте команды для управления пропусками.");
        }
    }
    
    private void handleZoneClick(Player player, boolean rightClick) {
        ZoneManager zoneManager = plugin.getZoneManager();
        
        if (rightClick) {
            player.sendMessage("§6Создание зоны:");
            player.sendMessage("§7Используйте: §e/accesspass zone <имя> <x1> <z1> <x2> <z2>");
            player.sendMessage("§7Пример: §e/accesspass zone spawn -100 -100 100 100");
        } else {
            player.sendMessage("§6Список зон:");
            if (zoneManager.getZones().isEmpty()) {
                player.sendMessage("§7Зоны не настроены");
            } else {
                zoneManager.getZones().forEach((name, zone) -> 
                    player.sendMessage("§7- §a" + name + "§7: " + zone.toString())
                );
            }
            player.sendMessage("");
            player.sendMessage(zoneManager.getGlobalBoundsInfo());
        }
    }
    
    private void handleReloadClick(Player player) {
        try {
            // reloadConfig re-reads the file before reloadAll runs; any exception from either is
            // caught and its message is sent to the player instead of propagating out of the click
            // event.
            plugin.reloadConfig();
            plugin.reloadAll();
            player.sendMessage("§aКонфигурация успешно перезагружена!");
        } catch (Exception e) {
            player.sendMessage("§cОшибка при перезагрузке: " + e.getMessage());
        }
    }
    
    private void handlePerformanceClick(Player player) {
        player.sendMessage("§6Настройки производительности:");
        player.sendMessage("§7- Интервал проверки: §a" + plugin.getConfig().getInt("performance.checkInterval") + " тиков");
        player.sendMessage("§7- Макс игроков за тик: §a" + plugin.getConfig().getInt("performance.maxPlayersPerTick"));
        player.sendMessage("§7- Метрики: §a" + (plugin.getConfig().getBoolean("performance.enableMetrics") ? "Включены" : "Выключены"));
        player.sendMessage("§7Измените значения в config.yml и перезагрузите конфиг.");
    }
}
