// Тесты границы при движении, защиты блоков, языков и фоновых задач через плагин в заглушке сервера.
package Quarolor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BorderTest extends ServerHarness {

    @Test
    void playerIsPutBackAtTheBorderUnlessBypassed() {
        start();
        String out = run("join Ivan ru_RU", "move Ivan 999 0", "move Ivan 1001 0");
        // 999 is inside. At 1001 the message, title and sound are sent in that order, then the
        // move is cancelled and Ivan stays at 999.
        assertTrue(out.contains("done\nIvan stands at 999 0\n[Ivan] §cДоступ запрещён! Дальше нельзя.\n"
                + "[Ivan] title: §cСтоп! / §6Нужен пропуск\n[Ivan] sound: BLOCK_NOTE_BLOCK_BASS\ncancelled\nIvan stands at 999 0"), out);
        // The accesspass.bypass permission lets a player past the limit with no check.
        assertTrue(run("join Boss ru_RU accesspass.bypass", "move Boss 2000 0").contains("Boss stands at 2000 0"));
    }

    @Test
    void noticeCooldownEffectsOffAndMovementLog() throws Exception {
        start();
        editConfig("showTitle: true", "showTitle: false");
        editConfig("playSound: true", "playSound: false");
        editConfig("logMovement: false", "logMovement: true");
        String out = run("accesspass reload", "join Ivan ru_RU", "move Ivan 1001 0", "move Ivan 1001 0");
        // Both moves are cancelled, but the second comes within the notice cooldown, so the
        // message is sent once.
        assertEquals(1, count(out, "Доступ запрещён"), out);
        assertEquals(2, count(out, "cancelled"), out);
        assertFalse(out.contains("title:") || out.contains("sound:"), out);
        assertTrue(out.contains("Ivan tried to access restricted area at 1001,0"), out);
        // After 2.1 seconds the cooldown has run out and the message is sent again.
        Thread.sleep(2100);
        assertTrue(run("move Ivan 1001 0").contains("Доступ запрещён"));
    }

    @Test
    void blocksOutsideLimitsAreProtectedSilently() {
        start();
        String out = run("join Ivan ru_RU", "break Ivan 1500 0", "place Ivan 1500 0", "interact Ivan 1500 0",
                "break Ivan 10 0", "place Ivan 10 0", "interact Ivan 10 0");
        // Whole output compared: break, place and interact at 1500 are cancelled without any
        // message, and the same at 10 go through.
        assertEquals("Ivan joined the game\ncancelled\ncancelled\ncancelled\ndone\ndone\ndone\n", out);
    }

    @Test
    void messagesFollowClientLocaleOrConfiguredLanguage() throws Exception {
        start();
        // Each player gets messages in his client locale. The console zone message is in the
        // configured language, ru.
        String out = run("join John en_US", "join Ivan ru_RU", "move John 2000 0", "move Ivan 2000 0", "accesspass zone a 1 1 2 2");
        assertTrue(out.contains("[John] §cAccess denied!") && out.contains("[Ivan] §cДоступ запрещён!"), out);
        assertTrue(out.contains("§aЗона a создана!"), out);
        editConfig("autoDetectLanguage: true", "autoDetectLanguage: false");
        editConfig("language: ru", "language: en");
        // With auto-detection off and language: en, Olga's ru_RU client is ignored and every
        // message is in English.
        out = run("accesspass reload", "join Olga ru_RU", "move Olga 2000 0", "accesspass zone b 1 1 2 2");
        assertTrue(out.contains("[Olga] §cAccess denied!") && out.contains("§aZone b created!"), out);
    }

    @Test
    void metricsEveryMinuteAndNoticeCooldownClearedEveryFiveMinutes() throws Exception {
        start();
        run("join Ivan ru_RU", "move Ivan 2000 0");
        // 1200 ticks is one minute. Metrics are off by default, so nothing is printed.
        assertFalse(output(() -> server.tick(1200)).contains("Метрики"));
        // This replace targets the enabled flag right above logMovement, the metrics switch.
        editConfig("enabled: false\n  logMovement", "enabled: true\n  logMovement");
        run("accesspass reload");
        assertTrue(output(() -> server.tick(1200)).contains("Метрики: Игроков=1, Пропусков=0, Зон=0"));
        // Still within the notice cooldown from the first move, so only the cancel happens.
        assertFalse(run("move Ivan 2000 0").contains("Доступ запрещён"));
        // 6000 ticks (five minutes) run the task that clears cooldowns, so the next attempt is
        // told again.
        server.tick(6000);
        assertTrue(run("move Ivan 2000 0").contains("Доступ запрещён"));
    }
}
