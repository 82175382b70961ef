// Stand-in of the Bukkit API.
package org.bukkit.event.inventory;

public enum ClickType { LEFT, RIGHT, SHIFT_RIGHT }
