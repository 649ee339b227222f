// Bukkit API stand-in: an event about one player, which handlers may cancel.
package org.bukkit.event;

import org.bukkit.entity.Player;

public class Event {

	private final Player player;
	protected String message;
	private boolean cancelled;

	public Event(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	/** The join, quit or death message where the event has one, shown when the handlers leave it. */
	public String getMessage() {
		return message;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
