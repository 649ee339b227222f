/*
 * Runs the plug-in end to end through the console host: each test feeds it a script of host
 * commands on standard input, captures everything it prints and checks exact printed lines,
 * newline included. The data folder is shared by all tests. A test that needs settings writes
 * config.yml first; calling run a second time calls the host's main again over the same folder,
 * which is how files kept between runs are checked.
 */
package zalvetra.ffa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

import standin.ConsoleHost;

/** Each test enables the plug-in on the console host as a server would. */
public class FFATest {

	/**
	 * config.yml is asserted here after enabling, so this relative path is where the plug-in's
	 * files land, resolved against the working directory of the test run.
	 */
	static final File DATA = new File("plugins/FFA");

	/** Plays the lines, separated by "; ", and returns what the host printed. */
	static String run(String lines) throws Exception {
		// Kept so the real stream is put back in finally, even when the host throws.
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Each "; " becomes a newline, so "join Ana; cmd Ana ffa" is two input lines; System.in is
		// not restored, since each run replaces it anyway.
		System.setIn(new ByteArrayInputStream(lines.replace("; ", "\n").getBytes("UTF-8")));
		// UTF-8 on both sides so § survives the trip through bytes.
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			ConsoleHost.main(new String[] { "target/classes" });
		} finally {
			System.setOut(out);
		}
		return bytes.toString("UTF-8");
	}

	/** Writes config.yml into the data folder; the keys it lacks come from the jar's. */
	static void config(String yaml) throws Exception {
		// The folder may not exist yet on the first run, since clean only empties it.
		DATA.mkdirs();
		Files.write(new File(DATA, "config.yml").toPath(), yaml.getBytes("UTF-8"));
	}

	/**
	 * Runs before every test, so files from one test never reach the next; listFiles gives null
	 * while the folder is absent, which the loop guard allows for, and a subfolder with content
	 * would not be deleted.
	 */
	@Before
	public void clean() {
		File[] files = DATA.listFiles();
		for (int i = 0; files != null && i < files.length; i++) files[i].delete();
	}

	@Test
	public void enableWritesConfigAndFfaShowsHelp() throws Exception {
		// ffa with no arguments shows the help, and the console is refused ffa spawn.
		String out = run("join Ana; cmd Ana ffa; console ffa spawn");
		assertTrue(new File(DATA, "config.yml").isFile());
		assertTrue(out.contains("[console] §f       §lPLUGIN: §aActivado\n"));
		assertTrue(out.contains("[Ana] §7-/ffa setkit §6(Set Kit)\n[Ana] §7-/ffa kit §6(Give FFA Kit)\n"));
		assertTrue(out.contains("[Ana] sound CLICK\n[console] §cOnly players can use this command.\n"));
	}

	@Test
	public void setspawnNeedsAdminAndSpawnTeleports() throws Exception {
		// Join message off so Ana's and Bob's broadcasts stay out of the output.
		config("JoinMsg: false\n");
		String out = run("join Ana; join Bob; perm Ana ffa.admin; cmd Bob ffa setspawn; cmd Ana ffa spawn; "
				+ "move Ana world 10.5 64.7 -3.2 90 0; cmd Ana ffa setspawn; move Ana world 0 70 0 0 0; cmd Ana ffa spawn");
		// Bob lacks ffa.admin, and the spawn is checked before any setspawn.
		assertTrue(out.contains("[Bob] §cYou do not have permission.\n[Bob] sound VILLAGER_NO\n[Ana] §cThe spawn is not set.\n"));
		// The block is the stored location floored by Location.getBlock: x 10.5 gives 10 and z
		// -3.2 gives -4, while y reads 65, so the stored y lies between 65 and 66 rather than at
		// 64.7.
		assertTrue(out.contains("[Ana] §aSpawn set.\n[Ana] sound LEVEL_UP\n[Ana] teleport world 10 65 -4\n"));
	}

	@Test
	public void setkitAndKitAlsoAfterRestart() throws Exception {
		config("JoinMsg: false\n");
		// Hand item first, the given stack in the next slot, then the armour.
		String kit = "[Ana] item IRON_SWORD 1\n[Ana] item COBBLESTONE 16\n[Ana] armor IRON_CHESTPLATE 1\n";
		String out = run("join Ana; perm Ana ffa.admin; cmd Ana ffa kit; hold Ana IRON_SWORD; give Ana COBBLESTONE 16; "
				+ "wear Ana IRON_CHESTPLATE; cmd Ana ffa setkit; inv Ana; cmd Ana ffa kit; inv Ana");
		assertTrue(out.contains("[Ana] §cThe kit is not set.\n"));
		assertTrue(out.contains("[Ana] §aKit created.\n[Ana] sound LEVEL_UP\n" + kit));
		// A second run without clean, so the kit saved in kit.yml by the first run must still be
		// given.
		out = run("join Ana; perm Ana ffa.admin; cmd Ana ffa kit; inv Ana");
		assertTrue(out.contains("[Ana] sound LEVEL_UP\n" + kit));
	}

	@Test
	public void sidebarRefreshesUntilQuit() throws Exception {
		// Lines are joined by " | "; 1/20 is one online player out of the host's maximum of 20.
		String sidebar = "[Ana] sidebar §c§lBuild FFA: §7Player: §fAna | §7World: §fworld | §7Online: §f1/20"
				+ " | §7Server: §fConsole Host | §ewww.example.com | §estore.example.com | §ets.example.com";
		// tick 99 then tick 1 puts the refresh at tick 100, after the click; the 300 ticks after
		// the quit must print nothing more.
		String out = run("join Ana; tick 99; cmd Ana ffa; tick 1; quit Ana; tick 300");
		assertTrue(out.contains("[Ana] sound CLICK\n" + sidebar + "\n"));
		// Two pieces means "sidebar" occurs once: join itself sends none, and none follows the
		// quit.
		assertEquals(2, out.split("sidebar").length);
	}

	@Test
	public void placedBlocksVanishUnlessChangedAndBannedOnesAreCancelled() throws Exception {
		// Scoreboard off so refresh lines do not mix with the block lines.
		config("ScoreBoard:\n  enable: false\n");
		String banned = "[Ana] §cYou cannot place this.\nplace cancelled\n";
		String out = run("join Ana; perm Ana ffa.admin; hold Ana WOOD; place Ana; move Ana world 1 64 0 0 0; "
				+ "hold Ana COBBLESTONE; place Ana; move Ana world 2 64 0 0 0; hold Ana FLINT_AND_STEEL; place Ana; "
				+ "move Ana world 3 64 0 0 0; hold Ana WOOD; place Ana; hold Ana COBBLESTONE; place Ana; tick 100; "
				+ "hold Ana WORKBENCH; place Ana; hold Ana WOOD_BUTTON; place Ana; hold Ana WOOD_PLATE; place Ana; tick 100");
		// Wood at 0 and fire at 2 vanish within the first 100 ticks, while the wood at 3,
		// overwritten by cobblestone, never turns to air; workbench, button and plate are each
		// refused with a message; both cobblestones vanish within the next 100 ticks.
		assertTrue(out.contains("[block] world 3 64 0 WOOD -> COBBLESTONE\n[block] world 2 64 0 FIRE -> AIR\n[block] world 0 64 0 WOOD -> AIR\n"
				+ banned + banned + banned + "[block] world 1 64 0 COBBLESTONE -> AIR\n[block] world 3 64 0 COBBLESTONE -> AIR\n[console]"));
	}

	@Test
	public void joinAndQuitBroadcastsSpawnKitAndSounds() throws Exception {
		String out = run("join Ana; perm Ana ffa.admin; move Ana world 10.5 64.7 -3.2 90 0; cmd Ana ffa setspawn; "
				+ "hold Ana IRON_SWORD; cmd Ana ffa setkit; join Bob; inv Bob; quit Bob");
		// When the spawn and kit are not set, a join only warns the joining player.
		assertTrue(out.contains("[broadcast] §aAna joined §7(1/20)\n[Ana] §cThe spawn is not set.\n[Ana] §cThe kit is not set.\n"));
		// The count is 1/20 on Bob's quit although Bob is still online during the event, so the
		// leaver is not counted; every online player hears the join and quit sounds.
		assertTrue(out.contains("[broadcast] §aBob joined §7(2/20)\n[Bob] teleport world 10 65 -4\n[Ana] sound LEVEL_UP\n[Bob] sound LEVEL_UP\n"
				+ "[Bob] item IRON_SWORD 1\n[broadcast] §cBob left §7(1/20)\n[Ana] sound SLIME_ATTACK\n[Bob] sound SLIME_ATTACK\n[console]"));
		assertFalse(out.contains("the game"));
		config("JoinMsg: false\nQuitMsg: false\n");
		out = run("join Cid; quit Cid");
		// With both messages off, Cid's name is printed nowhere.
		assertFalse(out.contains("Cid"));
	}

	@Test
	public void hungerBreakDropAndFallAreCancelledButNotForAdmins() throws Exception {
		String out = run("join Ana; join Bob; perm Bob ffa.admin; hunger Ana; hold Bob WOOD; place Bob; break Ana; "
				+ "break Bob; hold Ana WOOD; drop Ana; drop Bob; damage Ana ENTITY_ATTACK; damage Ana FALL; inv Ana; inv Bob");
		// Only Ana is refused: Bob, an admin, breaks the wood and drops without a cancel line; of
		// the two hits only FALL is cancelled, and Ana still holds her wood.
		assertTrue(out.contains("hunger cancelled\n[block] world 0 64 0 AIR -> WOOD\n[Ana] §cYou cannot break blocks.\nbreak cancelled\n"
				+ "[block] world 0 64 0 WOOD -> AIR\n[Ana] §cYou cannot drop items.\ndrop cancelled\ndamage cancelled\n[Ana] item WOOD 1\n[console]"));
		config("ConsumeFood: true\nBreak_Block: true\nDrop_items: true\nFallDamage: true\n");
		out = run("join Ana; hunger Ana; break Ana; drop Ana; damage Ana FALL");
		// Each switch set true lets the event through.
		assertFalse(out.contains("cancelled"));
	}

	@Test
	public void deathMessagesAndKillerRewards() throws Exception {
		String out = run("join Ana; join Bob; give Ana IRON_SWORD; kill Ana; give Ana IRON_SWORD; kill Ana Bob; inv Bob");
		// Without a killer the death is a plain broadcast; with one, Bob gets the sound, both
		// effects and the named apple.
		assertTrue(out.contains("[broadcast] §cAna died.\n[drop] IRON_SWORD 1\n[broadcast] §cAna §7was killed by §aBob\n[Bob] sound AMBIENCE_THUNDER\n"
				+ "[Bob] effect SPEED 200 2\n[Bob] effect INCREASE_DAMAGE 100 2\n[Bob] item GOLDEN_APPLE 1 §6Golden Apple\n[console]"));
		config("UsePermission: true\nApple:\n  name: Apple\n  amount: 3\n");
		out = run("join Ana; join Bob; kill Ana Bob; inv Bob; perm Bob ffa.apple; kill Ana Bob; inv Bob");
		// Two pieces means exactly one apple of 3 named Apple: with UsePermission on, Bob gets
		// none until he holds ffa.apple.
		assertEquals(2, out.split("GOLDEN_APPLE 3 Apple").length);
		config("KillMessage: false\n");
		out = run("join Ana; kill Ana");
		// KillMessage false removes the death broadcast.
		assertFalse(out.contains("died"));
	}

	@Test
	public void respawnClearsAndGivesTheKit() throws Exception {
		config("JoinMsg: false\n");
		String out = run("join Ana; give Ana COBBLESTONE; respawn Ana; inv Ana; perm Ana ffa.admin; hold Ana IRON_SWORD; "
				+ "cmd Ana ffa setkit; give Ana WOOD; respawn Ana; inv Ana");
		// Respawn clears the inventory even while no kit is set.
		assertFalse(out.contains("COBBLESTONE"));
		// The wood given before the second respawn is gone, so only the kit remains.
		assertTrue(out.contains("[Ana] §aKit created.\n[Ana] §aYou respawned with the kit.\n[Ana] item IRON_SWORD 1\n[console]"));
	}
}
