// Тесты команд, пропусков, зон и AccessPassAPI через плагин, запущенный в заглушке сервера.
package Quarolor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class AccessPassTest extends ServerHarness {

    @Test
    void startWritesConfigAndStopSavesPasses() throws Exception {
        String log = start();
        // The first start writes the default config.yml into the plugin's data folder.
        assertTrue(Files.exists(dataFile("config.yml")));
        assertTrue(log.contains("AccessPass 2.0 запущен!"), log);
        assertTrue(log.contains("Сервер: Paper/Spigot (Modern)"), log);
        String info = run("accesspass info");
        assertTrue(info.contains("§7Автор: §aQuillmere") && info.contains("Активных пропусков: §a0"), info);
        assertTrue(info.contains("Zones: 0 total, 0 enabled, global: enabled"), info);
        run("join Ivan ru_RU", "accesspass temp Ivan 1h");
        String ivan = Bukkit.getPlayer("Ivan").getUniqueId().toString();
        assertTrue(stop().contains("AccessPass 2.0 отключен!"));
        // Passes granted while running are written on stop to temp_passes.json, keyed by the
        // player's UUID.
        assertTrue(Files.readString(dataFile("temp_passes.json")).contains(ivan));
    }

    @Test
    void helpOnlyForAdminsAndUnknownWordsAnswered() {
        start();
        String out = run("join Steve en_US accesspass.admin", "join Ivan ru_RU", "as Steve accesspass", "as Ivan accesspass",
                "accesspass nope");
        // Steve's client is en_US, yet the help line expected is the Russian one.
        assertTrue(out.contains("[Steve] §e/accesspass temp <игрок> <время>"), out);
        assertTrue(out.contains("[Ivan] §cУ вас нет прав."), out);
        assertTrue(out.contains("§cНеизвестная команда."), out);
    }

    @Test
    void reloadReadsHandEditedZonesAndMessages() throws Exception {
        start();
        // The search text must match config.yml exactly, four-space indent included, or replace
        // changes nothing and the zone never appears.
        editConfig("zones: {}", "zones:\n    spawn: {x1: 900, z1: 900, x2: 1200, z2: 1200}");
        editConfig("Доступ запрещён! Дальше нельзя.", "Нельзя!");
        assertTrue(run("accesspass reload").contains("§aКонфигурация перезагружена!"));
        // Spawn covers 900..1200. 950 is inside the global limit, 1100 is past it but inside
        // spawn, and 1300 is outside both, so only the last step is refused, with the edited
        // message.
        String out = run("join Ivan ru_RU", "move Ivan 950 950", "move Ivan 1100 1100", "move Ivan 1300 1100");
        assertTrue(out.contains("Ivan stands at 1100 1100") && out.contains("[Ivan] §cНельзя!"), out);
    }

    @Test
    void setLimitTakesEffectAndIsSaved() throws Exception {
        start();
        String out = run("join Ivan ru_RU", "accesspass setlimit 50 50 -50 -50", "move Ivan 60 0",
                "accesspass setlimit 1 2", "accesspass setlimit a b c d");
        // With limits of ±50, x = 60 is out of bounds, so the move is cancelled and Ivan stays at
        // his join spot 0 0.
        assertTrue(out.contains("cancelled\nIvan stands at 0 0"), out);
        // Two numbers instead of four give the usage text. Letters give the number format error.
        assertTrue(out.contains("§cИспользование: /accesspass setlimit") && out.contains("§cНеверный формат числа."), out);
        // The new limit is written to config.yml, not only kept in memory.
        assertTrue(Files.readString(dataFile("config.yml")).contains("limitX: 50"));
    }

    @Test
    void tempPassLetsPlayerOutAndOutlivesRestart() throws Exception {
        start();
        String out = run("join Ivan en_US", "accesspass temp Ivan 1h", "move Ivan 2000 0");
        assertTrue(out.contains("[Ivan] §aPass granted for 1h!") && out.contains("Ivan stands at 2000 0"), out);
        UUID ivan = Bukkit.getPlayer("Ivan").getUniqueId();
        // A second grant replaces the first. 3d asks for 259200 seconds, yet at most 86400 (24
        // hours) remain, so the length is capped.
        run("accesspass temp Ivan 3d");
        assertTrue(AccessPassAPI.getRemainingPassTime(ivan) <= 86400);
        stop();
        start();
        // The pass is read back from temp_passes.json on the next start.
        assertTrue(AccessPassAPI.hasValidTemporaryPass(ivan));
    }

    @Test
    void expiredPassesStopPlayersAndAreDropped() throws Exception {
        Files.createDirectories(dataFile(""));
        // Values are expiry times in epoch milliseconds. 1 is long past and the other is ten
        // minutes ahead, so only the second is counted after loading.
        Files.writeString(dataFile("temp_passes.json"), "{\"" + UUID.randomUUID() + "\": 1, \""
                + UUID.randomUUID() + "\": " + (System.currentTimeMillis() + 600000) + "}");
        start();
        assertEquals(1, AccessPassAPI.getActivePassCount());
        run("join Bob ru_RU", "join Carl ru_RU", "accesspass temp Bob 1s", "accesspass temp Carl 1");
        Thread.sleep(1100);
        // Bob's one-second pass has run out after the 1.1 s sleep, so crossing the border is
        // refused again.
        assertTrue(run("move Bob 2000 0").contains("cancelled"));
        assertEquals(2, AccessPassAPI.getActivePassCount());
        // 300 * 20 ticks is five minutes of server time at 20 ticks a second, enough for the
        // periodic cleanup to drop a pass that has run out.
        server.tick(300 * 20);
        assertEquals(1, AccessPassAPI.getActivePassCount());
    }

    @Test
    void tempCommandErrors() {
        start();
        String out = run("join Ivan ru_RU", "accesspass temp Bob 1h", "accesspass temp Ivan xyz", "accesspass temp Ivan",
                "as Ivan accesspass temp Ivan 1h");
        assertTrue(out.contains("§cИгрок не найден.") && out.contains("§cНеверный формат времени."), out);
        assertTrue(out.contains("§cИспользование: /accesspass temp") && out.contains("[Ivan] §cУ вас нет прав."), out);
    }

    @Test
    void zoneCommandCreatesSavedZoneOnce() throws Exception {
        start();
        String out = run("join Ivan ru_RU", "accesspass zone spawn 900 900 1200 1200", "move Ivan 950 950",
                "move Ivan 1100 1100", "accesspass zone spawn 1 1 2 2", "as Ivan accesspass zone x 1 1 2 2");
        // The 1100 1100 position is past the global limit of 1000 but inside the new zone, so the
        // zone opens that area.
        assertTrue(out.contains("§aЗона spawn создана!") && out.contains("Ivan stands at 1100 1100"), out);
        // The second zone with the same name is refused. Ivan lacks the admin permission for the
        // zone command.
        assertTrue(out.contains("§cЗона с таким именем уже существует.") && out.contains("[Ivan] §cУ вас нет прав."), out);
        assertTrue(Files.readString(dataFile("config.yml")).contains("spawn:"));
    }

    @Test
    void disabledZonesAndGlobalLimits() throws Exception {
        start();
        // Limits are inclusive: 1000 and -1000 are still inside, and 1001 is out.
        assertFalse(AccessPassAPI.isOutOfBounds(new Location(1000, -1000)));
        assertTrue(AccessPassAPI.isOutOfBounds(new Location(1001, 0)));
        editConfig("zones: {}", "zones:\n    off: {x1: 2000, z1: 2000, x2: 3000, z2: 3000, enabled: false}");
        run("accesspass reload");
        // A zone with enabled: false does not open its area, so 2500,2500 stays out of bounds.
        assertTrue(AccessPassAPI.isOutOfBounds(new Location(2500, 2500)));
        // The enabled flag right above limitX is the global-limits switch. With it off, nothing
        // counts as out of bounds.
        editConfig("enabled: true\n    limitX", "enabled: false\n    limitX");
        run("accesspass reload");
        assertFalse(AccessPassAPI.isOutOfBounds(new Location(5000, 0)));
    }

    @Test
    void apiAnswersThroughRunningPlugin() throws Exception {
        start();
        run("join Ivan ru_RU");
        Player ivan = Bukkit.getPlayer("Ivan");
        UUID id = ivan.getUniqueId();
        Location far = new Location(2000, 0);
        assertFalse(AccessPassAPI.hasAccess(ivan, far));
        assertTrue(AccessPassAPI.grantTemporaryPass(id));
        // A grant without a length lasts about an hour, hence more than 3590 seconds left.
        assertTrue(AccessPassAPI.hasAccess(ivan, far) && AccessPassAPI.getRemainingPassTime(id) > 3590);
        // A 60-second grant replaces the hour-long one instead of adding to it, and the count
        // stays 1.
        assertTrue(AccessPassAPI.grantTemporaryPass(id, 60) && AccessPassAPI.getRemainingPassTime(id) <= 60);
        assertEquals(1, AccessPassAPI.getActivePassCount());
        assertTrue(AccessPassAPI.revokeTemporaryPass(id));
        // A second revoke of the same player returns false.
        assertFalse(AccessPassAPI.hasValidTemporaryPass(id) || AccessPassAPI.revokeTemporaryPass(id));
        // The corners are given high-to-low. getX1() == 1500 below shows they are stored smallest
        // first, and far (2000, 0) lies inside 1500..2500 by -10..10.
        assertTrue(AccessPassAPI.createZone("far", 2500, 10, 1500, -10, 1));
        assertFalse(AccessPassAPI.createZone("far", 0, 0, 1, 1, 0));
        assertTrue(AccessPassAPI.hasAccess(ivan, far) && AccessPassAPI.getZone("far").getX1() == 1500);
        assertTrue(AccessPassAPI.removeZone("far"));
        assertNull(AccessPassAPI.getZone("far"));
        // Removing the zone also deletes it from config.yml.
        assertFalse(Files.readString(dataFile("config.yml")).contains("far:"));
        assertTrue(AccessPassAPI.isOutOfBounds(far));
        // 3725 = 3600 + 120 + 5 seconds. Zero still prints as "0s", not an empty string.
        assertEquals("1h 2m 5s", AccessPassAPI.formatTime(3725));
        assertEquals("0s", AccessPassAPI.formatTime(0));
        assertFalse(AccessPassAPI.isFoliaServer() || AccessPassAPI.isLegacyServer());
        assertEquals(Bukkit.getBukkitVersion(), AccessPassAPI.getServerVersion());
    }
}
