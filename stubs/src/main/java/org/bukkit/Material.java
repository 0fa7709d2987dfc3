// Stand-in for the Paper API's Material: the item types AccessPass shows in its menu.
package org.bukkit;

public enum Material {
    BARRIER, BOOK, CLOCK, COMPARATOR, GLASS, GRAY_STAINED_GLASS_PANE, MAP, REDSTONE
}
