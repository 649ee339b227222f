// Bukkit API stand-in: a stack of items; a JavaBean, so YAML keeps it.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private Material type;
	private int amount = 1;
	private ItemMeta itemMeta = new ItemMeta();

	public ItemStack() {
	}

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * Returns the meta itself, so edits apply; Bukkit returns a copy.
	 */
	public ItemMeta getItemMeta() {
		return itemMeta;
	}

	public void setItemMeta(ItemMeta itemMeta) {
		this.itemMeta = itemMeta;
	}

	@Override
	public String toString() {
		String name = itemMeta.getDisplayName();
		return type + " " + amount + (name == null ? "" : " " + name);
	}
}
