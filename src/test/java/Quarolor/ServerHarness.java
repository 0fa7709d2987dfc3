// Тестовая обвязка: запускает AccessPass из target/classes в заглушке сервера во временной папке и собирает вывод консоли.
package Quarolor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test gets a fresh temporary server folder, so config.yml and temp_passes.json never carry
 * over between tests. A stop and start inside one test keeps the folder, which is how restarts are
 * tested.
 */
abstract class ServerHarness {
    @TempDir
    File serverFolder;
    Server server;

    /** Запуск сервера; возвращает вывод консоли. */
    String start() {
        return output(() -> server = new Server(serverFolder, new File("target/classes")));
    }

    /** Строки консоли по очереди; возвращает их вывод. */
    String run(String... lines) {
        return output(() -> {
            for (String line : lines) {
                server.run(line);
            }
        });
    }

    String stop() {
        String out = output(server::stop);
        // Clearing the field keeps stopServer from stopping a server the test already stopped.
        server = null;
        return out;
    }

    @AfterEach
    void stopServer() {
        if (server != null) stop();
    }

    Path dataFile(String name) {
        return serverFolder.toPath().resolve("plugins/AccessPass/" + name);
    }

    /** Правка config.yml на диске, как руками. */
    void editConfig(String from, String to) throws IOException {
        String text = Files.readString(dataFile("config.yml"), StandardCharsets.UTF_8);
        // String.replace changes every match and leaves the file unchanged when from is absent, so
        // a mistyped fragment only shows up later as a failed assertion.
        Files.writeString(dataFile("config.yml"), text.replace(from, to), StandardCharsets.UTF_8);
    }

    static int count(String text, String part) {
        // Pattern.quote makes brackets and § literal. Limit -1 keeps trailing empty pieces, so
        // "a,b," split on "," gives three pieces and a count of 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    interface Action {
        void run() throws Exception;
    }

    static String output(Action action) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush and UTF-8 keep each line and the § codes intact. The real console is restored
        // in finally even when the action throws, and checked exceptions come out wrapped in
        // IllegalStateException.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
