// Stand-in for the Paper API's HumanEntity: a player's name and the inventory he has open.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class HumanEntity {
    private final String name;
    /**
     * With nothing open, the top inventory is null here; in Paper it is the player's crafting
     * grid.
     */
    private InventoryView openInventory = new InventoryView(null);

    public HumanEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        openInventory = new InventoryView(inventory);
        System.out.println("[" + name + "] opens " + inventory);
        return openInventory;
    }

    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public void closeInventory() {
        if (openInventory.getTopInventory() == null) return;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this));
        openInventory = new InventoryView(null);
        System.out.println("[" + name + "] closes the inventory");
    }
}
