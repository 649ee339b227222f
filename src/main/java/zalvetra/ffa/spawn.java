package zalvetra.ffa;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * spawn.yml in the plugin's data folder, where /ffa setspawn saves the spawn. Main.onEnable creates
 * the one instance; everyone else fetches it with getConfig().
 */
public class spawn extends YamlConfiguration {

	private static spawn config;
	/**
	 * Main.instance must be set first; this initializer reads it.
	 */
	private File file = new File(Main.instance.getDataFolder(), "spawn.yml");

	public spawn(){
		config = this;
		try {
			if (file.exists()) load(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static spawn getConfig(){
		return config;
	}

	/**
	 * A failed write only prints the trace; callers are not told.
	 */
	public void save(){
		try {
			save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
