// Stand-in for the Paper API's JavaPlugin: the plugin's data folder, config.yml, logger and commands, set up by the stand-in server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Logger logger = Logger.getAnonymousLogger();
    private File dataFolder;
    private Map<String, Object> configValues;
    private ConfigurationSection config;

    /** Called by the server before onEnable, with the plugin.yml it was loaded by. */
    @SuppressWarnings("unchecked")
    public final void init(Map<String, Object> description, File dataFolder) {
        String name = (String) description.get("name");
        this.dataFolder = dataFolder;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                System.out.println(record.getLevel() + " [" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        if (declared != null) {
            // Only usage is read from each command's options; aliases, permission and description
            // are ignored, unlike Paper.
            declared.forEach((command, options) -> commands.put(command, new PluginCommand(
                    options == null ? null : (String) options.get("usage"))));
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    private File configFile() {
        return new File(dataFolder, "config.yml");
    }

    public void saveDefaultConfig() {
        if (configFile().exists()) return;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            dataFolder.mkdirs();
            // With no config.yml resource, in is null and this throws NullPointerException; Paper
            // throws IllegalArgumentException instead.
            Files.copy(in, configFile().toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public ConfigurationSection getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /**
     * The jar's config.yml is not set as defaults here, unlike Paper, so keys missing from the
     * file read as the getter's default.
     */
    public void reloadConfig() {
        configValues = new LinkedHashMap<>();
        if (configFile().exists()) {
            try (Reader reader = Files.newBufferedReader(configFile().toPath(), StandardCharsets.UTF_8)) {
                Map<String, Object> loaded = new Yaml().load(reader);
                if (loaded != null) configValues = loaded;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        config = new ConfigurationSection(configValues);
    }

    public void saveConfig() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        getConfig();
        dataFolder.mkdirs();
        try (Writer writer = Files.newBufferedWriter(configFile().toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(configValues, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
