// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {

	/** Set by the host: plugins/NAME. */
	public File dataFolder;
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	/** config.yml of the data folder, falling back to the jar's config.yml for the keys it lacks. */
	public FileConfiguration getConfig() {
		if (config == null) {
			// A jar without config.yml makes this fail here; Bukkit then simply loads no defaults.
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				FileConfiguration defaults = new YamlConfiguration();
				defaults.load(new InputStreamReader(in, StandardCharsets.UTF_8));
				config = new YamlConfiguration();
				config.setDefaults(defaults);
				File file = new File(dataFolder, "config.yml");
				if (file.exists()) {
					// A file that cannot be read or parsed throws here; Bukkit logs it and goes on
					// with an empty configuration.
					config.load(file);
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	/** Writes the jar's config.yml into the data folder unless one is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) {
			return;
		}
		dataFolder.mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
