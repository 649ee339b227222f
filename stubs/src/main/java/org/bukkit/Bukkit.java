// Bukkit API stand-in: the static front of the one server the host runs.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

	/** Set by the host before it enables a plug-in. */
	public static Server server;

	public static Server getServer() {
		return server;
	}

	public static CommandSender getConsoleSender() {
		return message -> System.out.println("[console] " + message);
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	/**
	 * Fixed here; Bukkit returns the server's configured name.
	 */
	public static String getServerName() {
		return "Console Host";
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static int getMaxPlayers() {
		return server.getMaxPlayers();
	}

	public static void broadcastMessage(String message) {
		System.out.println("[broadcast] " + message);
	}

	public static ScoreboardManager getScoreboardManager() {
		return new ScoreboardManager();
	}
}
