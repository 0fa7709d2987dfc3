// Stand-in for the Paper server: loads a plugin by its plugin.yml, runs 20 ticks a second and takes console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    static final String VERSION = "1.21.1-R0.1-SNAPSHOT";

    final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final Map<String, Player> players = new LinkedHashMap<>();
    private final JavaPlugin plugin;
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    /** Loads the plugin (a jar or a classes folder) by its plugin.yml and enables it, with plugins/<name> under serverFolder. */
    public Server(File serverFolder, File pluginFile) throws Exception {
        Bukkit.server = this;
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, Server.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(serverFolder, "plugins/" + description.get("name")));
        System.out.println("Enabling " + description.get("name") + " v" + description.get("version"));
        plugin.onEnable();
    }

    /** Runs one console line; false for "stop". */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        Player player = words.length > 1 ? players.get(words[1]) : null;
        switch (words[0]) {
            case "stop" -> {
                return false;
            }
            case "" -> { }
            case "join" -> {
                // No PlayerJoinEvent is fired here, unlike Paper; the words after the locale
                // become the player's permissions.
                players.put(words[1], new Player(words[1], Locale.forLanguageTag(words[2].replace('_', '-')),
                        Arrays.asList(words).subList(3, words.length)));
                System.out.println(words[1] + " joined the game");
            }
            case "as" -> dispatch(player, Arrays.copyOfRange(words, 2, words.length));
            case "move" -> {
                PlayerMoveEvent event = fire(new PlayerMoveEvent(player, player.getLocation(), block(words).getLocation()));
                player.teleport(event.isCancelled() ? event.getFrom() : event.getTo());
                System.out.println(player.getName() + " stands at " + player.getLocation());
            }
            case "break" -> fire(new BlockBreakEvent(block(words), player));
            case "place" -> fire(new BlockPlaceEvent(block(words), player));
            case "interact" -> fire(new PlayerInteractEvent(player, block(words)));
            // Only the event is fired: an uncancelled click, break or place changes no item or
            // block, unlike Paper.
            case "click" -> fire(new InventoryClickEvent(player, player.getOpenInventory().getTopInventory(),
                    Integer.parseInt(words[2]), words.length > 3 && words[3].equals("right")));
            case "close" -> player.closeInventory();
            default -> dispatch(console, words);
        }
        return true;
    }

    private static Block block(String[] words) {
        return new Block(new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3])));
    }

    private <T extends Event> T fire(T event) {
        pluginManager.callEvent(event);
        System.out.println(event.isCancelled() ? "cancelled" : "done");
        return event;
    }

    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].replaceFirst("^/", "");
        // Only commands from the loaded plugin's plugin.yml are known here; Paper also has its own
        // and vanilla commands.
        PluginCommand command = plugin.getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command: " + label);
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    public void stop() {
        // Paper also cancels the plugin's scheduled tasks on disable; here they stay, but no
        // further ticks run.
        plugin.onDisable();
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        if (args.length != 1) {
            System.out.println("Usage: java -jar paper-stub-1.0.jar <plugin jar or classes folder>");
            return;
        }
        Server server = new Server(new File("."), new File(args[0]));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            try {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
            }
            lines.add("stop");
        });
        console.setDaemon(true);
        console.start();
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == null) {
                // A tick runs only after 50 ms pass with no console line, so steady input holds
                // ticks back, unlike Paper's fixed 20 ticks a second.
                server.tick(1);
                continue;
            }
            try {
                if (!server.run(line)) break;
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        server.stop();
    }
}
