// Bukkit API stand-in: online players, worlds, scheduled tasks and the plug-in manager.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {

	public final Map<String, Player> players = new LinkedHashMap<>();
	public final List<BukkitRunnable> tasks = new ArrayList<>();
	public long currentTick;
	private final Map<String, World> worlds = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * Always 20 here; Bukkit returns the configured limit.
	 */
	public int getMaxPlayers() {
		return 20;
	}

	/** Every world named exists, made empty the first time. */
	public World getWorld(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}
}
