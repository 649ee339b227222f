// Console host: a stand-in for a Minecraft server. It loads the plug-in jar named on its command line,
// enables it, plays one action a line from standard input and disables the plug-in at the end of input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class ConsoleHost {

	private static Server server;
	private static JavaPlugin plugin;
	private static Map<String, Object> commands;

	public static void main(String[] args) throws Exception {
		server = new Server();
		Bukkit.server = server;
		URLClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, ConsoleHost.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		commands = (Map<String, Object>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.dataFolder = new File("plugins", (String) description.get("name"));
		// Only onEnable is called here, while a Bukkit server calls onLoad before it.
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.trim().isEmpty()) {
				try {
					act(line.trim().split("\\s+"));
				} catch (RuntimeException e) {
					System.out.println("[console] " + line + ": " + e);
				}
			}
		}
		plugin.onDisable();
	}

	private static void act(String[] w) {
		Player p = server.players.get(w.length > 1 ? w[1] : "");
		if (w[0].equals("join")) {
			p = new Player(w[1], new Location(server.getWorld("world"), 0, 64, 0, 0, 0));
			server.players.put(w[1], p);
			show(call(new PlayerJoinEvent(p, w[1] + " joined the game")).getMessage());
		} else if (w[0].equals("tick")) {
			for (int i = Integer.parseInt(w[1]); i > 0; i--) {
				server.currentTick++;
				for (BukkitRunnable task : new ArrayList<>(server.tasks)) {
					task.tick(server.currentTick);
				}
			}
		} else if (w[0].equals("console")) {
			plugin.onCommand(Bukkit.getConsoleSender(), new Command(w[1]), w[1], Arrays.copyOfRange(w, 2, w.length));
		} else if (p == null) {
			System.out.println("[console] " + String.join(" ", w) + ": player not online");
		} else if (w[0].equals("perm")) {
			p.permissions.add(w[2]);
		} else if (w[0].equals("move")) {
			p.location = new Location(server.getWorld(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]), Float.parseFloat(w[6]), Float.parseFloat(w[7]));
		} else if (w[0].equals("hold")) {
			p.getInventory().setItem(0, item(w));
		} else if (w[0].equals("give")) {
			p.getInventory().addItem(item(w));
		} else if (w[0].equals("wear")) {
			p.getInventory().setChestplate(item(w));
		} else if (w[0].equals("cmd")) {
			// This checks only the names listed under commands in plugin.yml. Unlike a Bukkit
			// server, it does not resolve aliases or test a command's declared permission before
			// onCommand.
			if (commands.containsKey(w[2])) {
				plugin.onCommand(p, new Command(w[2]), w[2], Arrays.copyOfRange(w, 3, w.length));
			} else {
				p.sendMessage("Unknown command.");
			}
		} else if (w[0].equals("place")) {
			Block block = p.getLocation().getBlock();
			Material type = p.getItemInHand().getType();
			if (!cancelled("place", new BlockPlaceEvent(block, p.getItemInHand(), p))) {
				block.setType(type == Material.FLINT_AND_STEEL ? Material.FIRE : type);
			}
		} else if (w[0].equals("break")) {
			Block block = p.getLocation().getBlock();
			if (!cancelled("break", new BlockBreakEvent(block, p))) {
				block.setType(Material.AIR);
			}
		} else if (w[0].equals("drop")) {
			if (!cancelled("drop", new PlayerDropItemEvent(p))) {
				p.getInventory().setItem(0, null);
			}
		} else if (w[0].equals("damage")) {
			// Unlike a server, an uncancelled damage or hunger event changes nothing about the
			// player, and only a cancellation is reported.
			cancelled("damage", new EntityDamageEvent(p, EntityDamageEvent.DamageCause.valueOf(w[2])));
		} else if (w[0].equals("hunger")) {
			cancelled("hunger", new FoodLevelChangeEvent(p));
		} else if (w[0].equals("kill")) {
			p.killer = w.length > 2 ? server.players.get(w[2]) : null;
			List<ItemStack> drops = items(p.getInventory().getContents());
			drops.addAll(items(p.getInventory().getArmorContents()));
			p.getInventory().clear();
			p.getInventory().setArmorContents(new ItemStack[4]);
			String message = p.getName() + (p.killer == null ? " died" : " was slain by " + p.killer.getName());
			PlayerDeathEvent death = call(new PlayerDeathEvent(p, drops, message));
			show(death.getMessage());
			for (ItemStack item : death.getDrops()) {
				System.out.println("[drop] " + item);
			}
		} else if (w[0].equals("respawn")) {
			// A Bukkit server would move the player to the event's respawn location, but this host
			// fires the event and leaves the player where they are.
			call(new PlayerRespawnEvent(p));
		} else if (w[0].equals("quit")) {
			PlayerQuitEvent quit = call(new PlayerQuitEvent(p, w[1] + " left the game"));
			server.players.remove(w[1]);
			show(quit.getMessage());
		} else if (w[0].equals("inv")) {
			for (ItemStack item : items(p.getInventory().getContents())) {
				p.sendMessage("item " + item);
			}
			for (ItemStack item : items(p.getInventory().getArmorContents())) {
				p.sendMessage("armor " + item);
			}
		} else {
			System.out.println("[console] unknown action: " + w[0]);
		}
	}

	private static ItemStack item(String[] w) {
		ItemStack item = new ItemStack(Material.valueOf(w[2]));
		if (w.length > 3) {
			item.setAmount(Integer.parseInt(w[3]));
		}
		return item;
	}

	/** The slots that hold something. */
	private static List<ItemStack> items(ItemStack[] slots) {
		List<ItemStack> items = new ArrayList<>();
		for (ItemStack item : slots) {
			if (item != null && item.getType() != Material.AIR) {
				items.add(item);
			}
		}
		return items;
	}

	private static <T extends Event> T call(T event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	private static boolean cancelled(String action, Event event) {
		boolean cancelled = call(event).isCancelled();
		if (cancelled) {
			System.out.println(action + " cancelled");
		}
		return cancelled;
	}

	/** A join, quit or death message that the handlers left in place. */
	private static void show(String message) {
		if (message != null) {
			System.out.println("[broadcast] " + message);
		}
	}
}
