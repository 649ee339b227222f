// Bukkit API stand-in.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class Objective {

	DisplaySlot slot;
	private String displayName;
	private final Map<String, Score> scores = new LinkedHashMap<>();

	/**
	 * Bukkit throws IllegalStateException here once the objective is unregistered, but this stub
	 * has no such check.
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		this.slot = slot;
	}

	public Score getScore(String entry) {
		return scores.computeIfAbsent(entry, key -> new Score());
	}

	/** The title, then the entries from the highest score down. */
	@Override
	public String toString() {
		return displayName + ": " + scores.entrySet().stream()
				.sorted((a, b) -> b.getValue().getScore() - a.getValue().getScore())
				.map(Map.Entry::getKey).collect(Collectors.joining(" | "));
	}
}
