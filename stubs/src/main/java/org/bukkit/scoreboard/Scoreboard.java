// Bukkit API stand-in.
package org.bukkit.scoreboard;

public class Scoreboard {

	private Objective objective;

	/**
	 * Name and criteria are ignored here, and a repeated name replaces the objective; Bukkit
	 * rejects it.
	 */
	public Objective registerNewObjective(String name, String criteria) {
		return objective = new Objective();
	}

	/** The sidebar as a player sees it. */
	@Override
	public String toString() {
		return objective != null && objective.slot == DisplaySlot.SIDEBAR ? objective.toString() : "";
	}
}
