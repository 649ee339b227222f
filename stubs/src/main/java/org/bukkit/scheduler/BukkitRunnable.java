// Bukkit API stand-in: a task run by server ticks, which the host advances.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	private long next, period;

	public void runTaskLater(Plugin plugin, long delay) {
		runTaskTimer(plugin, delay, 0);
	}

	/** Runs after delay ticks, then every period ticks while period is above 0. */
	public void runTaskTimer(Plugin plugin, long delay, long period) {
		this.next = Bukkit.getServer().currentTick + Math.max(delay, 1);
		// Period 0: once here, each tick in Bukkit.
		this.period = period;
		Bukkit.getServer().tasks.add(this);
	}

	public void cancel() {
		Bukkit.getServer().tasks.remove(this);
	}

	/** Called by the host at each tick. */
	public void tick(long now) {
		if (now < next) {
			return;
		}
		if (period > 0) {
			next += period;
		} else {
			cancel();
		}
		run();
	}
}
