package zalvetra.ffa;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * kit.yml in the plugin's data folder, where /ffa setkit saves the kit. Main.onEnable creates the
 * one instance; everyone else fetches it with getConfig().
 */
public class kit extends YamlConfiguration {

	private static kit config;
	/**
	 * Main.instance must be set before this object is made, as this field reads it.
	 */
	private File file = new File(Main.instance.getDataFolder(), "kit.yml");

	public kit(){
		config = this;
		reload();
	}

	public static kit getConfig(){
		return config;
	}

	public void save(){
		try {
			save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Reads the file again, so the saved item arrays come back as lists.
	public void reload(){
		try {
			// A missing file leaves the values already held.
			if (file.exists()) load(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
