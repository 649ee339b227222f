// Bukkit API stand-in: one block of a world; each change of its type is printed.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

	private final String where;
	private Material type = Material.AIR;

	public Block(String where) {
		this.where = where;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		System.out.println("[block] " + where + " " + this.type + " -> " + type);
		this.type = type;
	}

	@Override
	public String toString() {
		return where;
	}
}
