package zalvetra.ffa;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A sidebar with a title and lines, the first line at the top. Main.sendScoreBoard builds a new one
 * on every refresh.
 */
public class SimpleScoreboard {

	Main plugin;
	private String title;
	private List<String> lines = new ArrayList<String>();
	private Scoreboard scoreboard;

	/**
	 * Keeps the plugin, as Eventos does. It schedules nothing: Main's join handler already runs the
	 * refresh.
	 */
	public SimpleScoreboard(Main plugin){
		this.plugin = plugin;
	}

	public SimpleScoreboard(String title){
		this.title = title;
	}

	public void add(String line){
		lines.add(line);
	}

	/**
	 * A fresh scoreboard each call, so registering "ffa" never clashes with an earlier one.
	 */
	public void build(){
		scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
		Objective o = scoreboard.registerNewObjective("ffa", "dummy");
		o.setDisplayName(title);
		o.setDisplaySlot(DisplaySlot.SIDEBAR);
		// Higher scores are shown first, so the first line gets the highest.
		for (int i = 0; i < lines.size(); i++){
			// Scores are keyed by the line text, so two equal lines share one entry and only one
			// shows.
			o.getScore(lines.get(i)).setScore(lines.size() - i);
		}
	}

	/**
	 * build must run first; before it the scoreboard is null.
	 */
	public void send(Player p){
		p.setScoreboard(scoreboard);
	}
}
