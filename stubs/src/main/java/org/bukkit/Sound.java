// Stand-in for the Paper API's Sound: a few of the sounds a modern server knows.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_BASS, BLOCK_NOTE_BLOCK_PLING, ENTITY_VILLAGER_NO, ENTITY_ENDERMAN_TELEPORT
}
