// Stand-in for the Paper API's Player: an online player of the stand-in server; what he is sent is printed on the console.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player extends HumanEntity implements CommandSender {
    private final UUID uniqueId;
    private final Locale locale;
    private final Set<String> permissions;
    private Location location = new Location(0, 0);

    public Player(String name, Locale locale, Collection<String> permissions) {
        super(name);
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.locale = locale;
        this.permissions = new HashSet<>(permissions);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Locale locale() {
        return locale;
    }

    @Override
    public boolean hasPermission(String name) {
        // Only permissions listed at join count; Paper also applies each permission's default,
        // such as granting it to operators.
        return permissions.contains(name);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + getName() + "] " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        sendMessage("title: " + title + " / " + subtitle);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sendMessage("sound: " + sound);
    }

    public Location getLocation() {
        return location;
    }

    /**
     * No PlayerTeleportEvent is fired here, unlike Paper.
     */
    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().contains(this);
    }
}
