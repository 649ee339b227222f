// Bukkit API stand-in.
package org.bukkit;

public enum Sound {
	CLICK, LEVEL_UP, VILLAGER_NO, WITHER_SPAWN, SLIME_ATTACK, AMBIENCE_THUNDER
}
