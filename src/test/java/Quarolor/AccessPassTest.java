// Тесты команд, пропусков, зон и AccessPassAPI через плагин, запущенный в заглушке сервера.
package Quarolor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class AccessPassTest extends ServerHarness {

    @Test
    void startWritesConfigAndStopSavesPasses() throws Exception {
        String log = start();
        assertTrue(Files.exists(dataFile("config.yml")));
        assertTrue(log.contains("AccessPass 2.0 запущен!"), log);
        assertTrue(log.contains("Сервер: Paper/Spigot (Modern)"), log);
        String info = run("accesspass info");
        assertTrue(info.contains("§7Автор: §aQuillmere") && info.contains("Активных пропусков: §a0"), info);
        run("join Ivan ru_RU", "accesspass temp Ivan 1h");
        String ivan = Bukkit.getPlayer("Ivan").getUniqueId().toString();
        assertTrue(stop().contains("AccessPass 2.0 отключен!"));
        assertTrue(Files.readString(dataFile("temp_passes.json")).contains(ivan));
    }
}
