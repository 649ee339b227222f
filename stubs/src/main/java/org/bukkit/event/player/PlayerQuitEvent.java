// Bukkit API stand-in: a player quits; the player is still online during the event.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerQuitEvent extends Event {

	public PlayerQuitEvent(Player player, String quitMessage) {
		super(player);
		message = quitMessage;
	}

	public void setQuitMessage(String quitMessage) {
		message = quitMessage;
	}
}
