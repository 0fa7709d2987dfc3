// Тесты меню управления (/accesspass gui) через плагин в заглушке сервера.
package Quarolor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

/**
 * Each test starts the plugin fresh. In console script lines, join takes a player name, a client
 * locale and the permissions to grant. as runs the rest of the line as that player, and a line
 * without as runs from the console.
 */
class AccessPassGUITest extends ServerHarness {

    @Test
    void menuOpensAndAnswersClicks() {
        start();
        String out = run("join Steve ru_RU accesspass.gui", "as Steve accesspass gui");
        assertTrue(out.contains("[Steve] opens 'AccessPass Management'"), out);
        // Each entry is a slot number and its material as the printed inventory shows them, so a
        // moved or swapped button fails here.
        for (String slot : new String[] {"4: BOOK", "10: CLOCK", "12: MAP", "14: REDSTONE", "16: COMPARATOR", "22: BARRIER", "26: GLASS"}) {
            assertTrue(out.contains(slot), slot);
        }
        out = run("click Steve 4", "click Steve 10", "click Steve 10 right", "click Steve 12", "click Steve 12 right",
                "click Steve 14", "click Steve 16", "click Steve 0");
        // All eight clicks are cancelled, right-clicks and slot 0 included, so no click lets an
        // item be taken out of the menu.
        assertEquals(8, count(out, "cancelled"), out);
        assertTrue(out.contains("[Steve] §7Поддержка:") && out.contains("[Steve] §6Активные временные пропуски: §a0"), out);
        assertTrue(out.contains("§7- Время по умолчанию: §a60 минут") && out.contains("§7- Максимальное время: §a24 часов"), out);
        assertTrue(out.contains("[Steve] Global limits: X(-1000 to 1000)") && out.contains("[Steve] §6Создание зоны:"), out);
        assertTrue(out.contains("§aКонфигурация успешно перезагружена!") && out.contains("[Steve] §6Настройки производительности:"), out);
        // Slot 22 (BARRIER) closes the menu rather than answering in chat.
        assertTrue(run("click Steve 22").contains("[Steve] closes the inventory"));
    }

    @Test
    void openMenuRefreshesUntilClosed() {
        start();
        run("join Steve ru_RU accesspass.gui", "as Steve accesspass gui", "accesspass temp Steve 1h");
        Inventory menu = Bukkit.getPlayer("Steve").getOpenInventory().getTopInventory();
        assertTrue(menu.getItem(10).toString().contains("Активных пропусков: §a0"));
        // Twenty ticks are one second of server time. The same Inventory object now shows the pass
        // granted after the menu opened, so the menu is refreshed in place.
        server.tick(20);
        assertTrue(menu.getItem(10).toString().contains("Активных пропусков: §a1"));
        run("close Steve");
        AccessPassAPI.revokeTemporaryPass(Bukkit.getPlayer("Steve").getUniqueId());
        server.tick(40);
        // Still 1 after the revoke and two more seconds, so refreshing stops once the menu is
        // closed.
        assertTrue(menu.getItem(10).toString().contains("Активных пропусков: §a1"));
    }

    @Test
    void menuRefusals() throws Exception {
        start();
        // The first refusal is for Ivan, who lacks accesspass.gui. The second comes from the
        // console, which is not a player.
        String out = run("join Ivan ru_RU", "as Ivan accesspass gui", "accesspass gui");
        assertTrue(out.contains("[Ivan] §cУ вас нет прав для доступа к GUI!"), out);
        assertTrue(out.contains("§cКоманда доступна только игрокам."), out);
        stop();
        // The edit is made with the server stopped, and the new value is read on the next start.
        editConfig("gui:\n  enabled: true", "gui:\n  enabled: false");
        start();
        assertTrue(run("join Ivan ru_RU accesspass.gui", "as Ivan accesspass gui").contains("§cGUI отключен в конфигурации."));
    }
}
