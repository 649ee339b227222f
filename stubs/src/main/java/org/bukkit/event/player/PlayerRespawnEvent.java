// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerRespawnEvent extends Event {

	/**
	 * No respawn location here, unlike Bukkit's event.
	 */
	public PlayerRespawnEvent(Player player) {
		super(player);
	}
}
