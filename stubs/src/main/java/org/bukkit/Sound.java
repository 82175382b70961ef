// Stand-in of the Bukkit API.
package org.bukkit;

public enum Sound { UI_BUTTON_CLICK, BLOCK_GRINDSTONE_USE, ENTITY_VILLAGER_NO, ENTITY_PLAYER_LEVELUP }
