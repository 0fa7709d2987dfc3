// Stand-in for the Paper API's Listener: a holder of @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
