// Stand-in for the Paper API's PlayerInteractEvent: a player clicks a block.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockEvent;

public class PlayerInteractEvent extends BlockEvent {
    public PlayerInteractEvent(Player who, Block clickedBlock) {
        super(clickedBlock, who);
    }

    public Block getClickedBlock() {
        return getBlock();
    }
}
