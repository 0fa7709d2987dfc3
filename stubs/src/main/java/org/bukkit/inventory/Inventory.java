// Stand-in for the Paper API's Inventory: a titled row of slots; it prints as its title and slots.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    private final String title;
    private final ItemStack[] items;

    public Inventory(int size, String title) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public int getSize() {
        return items.length;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("'" + title + "'");
        for (int i = 0; i < items.length; i++) {
            text.append(System.lineSeparator()).append("  ").append(i).append(": ").append(items[i]);
        }
        return text.toString();
    }
}
