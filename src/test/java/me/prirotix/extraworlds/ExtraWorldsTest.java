/*
 * Drives the ExtraWorlds plug-in end to end through console lines fed to the stub Server, which
 * gets a fresh temporary folder for each test. The tests check the printed text, the config.yml
 * and playerInventories.yml the plug-in writes, the loaded worlds and the world folders. restart
 * stops the plug-in and builds a new server on the same folder, so a test can check what survives.
 * Players are simulated with the stub's console verbs (join, op, give, move, click, drop, inv),
 * and as runs a command as one of them.
 */
package me.prirotix.extraworlds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.WorldCreator;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each job of the plug-in, typed at the console of the stand-in server from stubs/, which loads the
 * plug-in from its plugin.yml as the start command does.
 */
public class ExtraWorldsTest {

	/**
	 * The offline-mode UUID the stub HumanEntity derives from the name Alex. playerInventories.yml
	 * keys each player's inventories under Players.<uuid>.
	 */
	private static final String ALEX = "36532b5e-c442-3dbb-a24c-c7e55d0f979a";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Every message the stub server prints lands here, from the console and from players alike;
	 * player messages carry a [name] prefix.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		output.reset();
		// The constructor makes the three default worlds, loads and enables the plug-in, and
		// points the static Bukkit at this server.
		server = new Server(folder.getRoot(), new PrintStream(output, true));
	}

	/** Types the lines at the console and returns what they printed. */
	private String type(String... lines) {
		// Clearing first keeps startup output and earlier commands out of the result.
		output.reset();
		for (String line : lines) {
			server.line(line);
		}
		return output.toString();
	}

	/**
	 * Disables the plug-in, then builds a new server on the same folder, so the worlds and the
	 * plug-in's files are read again. start also clears the output, so afterwards it holds the new
	 * startup messages.
	 */
	private void restart() throws Exception {
		type("stop");
		start();
	}

	private YamlConfiguration load(String name) throws Exception {
		YamlConfiguration config = new YamlConfiguration();
		config.load(new File(folder.getRoot(), "plugins/ExtraWorlds/" + name));
		return config;
	}

	/**
	 * Counts the event handlers the plug-in has registered, so a test can show that a reload does
	 * not register its listener twice.
	 */
	private int handlers() {
		return server.getPluginManager().getHandlerCount(server.getPluginManager().getPlugin("ExtraWorlds"));
	}

	// ------------------------------------------------------
	// JOBS
	// ------------------------------------------------------

	@Test
	public void startWritesTheConfigsRegistersAllAndLoadsTheWorldsAgain() throws Exception {
		assertNotNull(load("config.yml").getConfigurationSection("Worlds"));
		assertNotNull(load("playerInventories.yml"));
		// An alias missing from plugin.yml would print Unknown command, and an executor that
		// throws would print the internal error message. Usage or permission text is acceptable
		// here.
		for (String command : new String[] {"ewc", "ewd", "ewtp", "ewl", "ewti", "ewv", "modifier", "ewh", "ewr"}) {
			String out = type(command);
			assertFalse(command, out.contains("Unknown command") || out.contains("internal error"));
		}
		assertEquals(7, handlers());
		type("ewc w1 flat");
		// w1 is not one of the stub's default worlds, so it exists after restart only if the
		// plug-in loads it again. It comes back FLAT because the stub reads the type back from
		// w1/level.txt.
		restart();
		assertNotNull(Bukkit.getWorld("w1"));
		assertTrue(output.toString().contains("Preparing level \"w1\" (FLAT)"));
		// An inventory file that cannot be read is left as it is.
		type("stop");
		File inventories = new File(folder.getRoot(), "plugins/ExtraWorlds/playerInventories.yml");
		// An unclosed flow list, which SnakeYAML cannot parse.
		Files.write(inventories.toPath(), "Players: [broken\n".getBytes());
		start();
		type("join Alex", "give Alex stone", "move Alex");
		// join, give and move all give the plug-in a chance to save inventories, yet the file must
		// keep the same bytes.
		assertEquals("Players: [broken\n", new String(Files.readAllBytes(inventories.toPath())));
	}

	@Test
	public void createMakesTheWorldWithItsTypeAndRecordsIt() throws Exception {
		// The modifiers map to types as follows: flat to FLAT, amplified to AMPLIFIED, large to
		// LARGE_BIOMES, and default or no modifier to NORMAL. extraworldscreate is the long name
		// of ewc.
		type("ewc w1 flat", "ewc w2 amplified", "ewc w3 large", "ewc w4 default", "extraworldscreate w5");
		String[] types = {"FLAT", "AMPLIFIED", "LARGE_BIOMES", "NORMAL", "NORMAL"};
		YamlConfiguration config = load("config.yml");
		for (int i = 0; i < types.length; i++) {
			String world = "w" + (i + 1);
			assertNotNull(Bukkit.getWorld(world));
			// The stub writes the type name into level.txt when it first makes the folder, so this
			// shows the type the plug-in asked for.
			assertEquals(types[i], new String(Files.readAllBytes(new File(folder.getRoot(), world + "/level.txt").toPath())));
			assertEquals(true, config.get("Worlds." + world + ".Enabled"));
			assertEquals(false, config.get("Worlds." + world + ".OwnInventory"));
		}
	}

	@Test
	public void deleteUnloadsTheWorldAndRemovesFolderAndEntry() throws Exception {
		type("ewc w1");
		// Besides the message, the world must be unloaded, its folder gone and its entry removed
		// from config.yml.
		assertTrue(type("ewd w1").contains("Complete."));
		assertNull(Bukkit.getWorld("w1"));
		assertFalse(new File(folder.getRoot(), "w1").exists());
		assertNull(load("config.yml").get("Worlds.w1"));
	}

	@Test
	public void teleportTakesThePlayerToTheWorld() {
		type("ewc w1", "join Alex", "op Alex", "as Alex ewtp w1");
		// Stub players hold permissions only when op. The inv output begins with the player's
		// current world, so this shows Alex now stands in w1.
		assertTrue(type("inv Alex").startsWith("Alex in w1"));
	}

	@Test
	public void listShowsEachLoadedWorld() {
		type("ewc w1");
		// The stub keeps worlds in creation order: its three defaults, then w1. Colour codes are
		// stripped on the console, leaving only the bullets and names.
		assertEquals("[ExtraWorlds] Loaded worlds:\n• world\n• world_nether\n• world_the_end\n• w1\n", type("extraworldslist"));
	}

	@Test
	public void toggleFlipsOwnInventoryAndSavesIt() throws Exception {
		type("ewc w1");
		assertTrue(type("ewti w1").contains("now uses its own unique inventory"));
		assertEquals(true, load("config.yml").get("Worlds.w1.OwnInventory"));
		assertTrue(type("ewti w1").contains("now uses the global inventory"));
		assertEquals(false, load("config.yml").get("Worlds.w1.OwnInventory"));
		// The main world was not made with ewc, yet it can be toggled, and it starts out on the
		// global inventory.
		assertTrue(type("ewti world").contains("now uses its own unique inventory"));
	}

	@Test
	public void reloadKeepsCommandsAndListenerOnce() {
		int before = handlers();
		// After the exact reload text, the handler count must equal the earlier one, so the
		// listener is not registered again.
		assertEquals("[ExtraWorlds] Reloading ExtraWorlds... \nDisabling ExtraWorlds\nEnabling ExtraWorlds\n[ExtraWorlds] Complete.\n", type("ewr"));
		assertEquals(before, handlers());
		// Commands still answer after the reload, so their executors are still set.
		assertEquals("[ExtraWorlds] Version: \"1.3.1\"\n", type("ewv"));
	}

	@Test
	public void versionIsPrinted() {
		assertEquals("[ExtraWorlds] Version: \"1.3.1\"\n", type("extraworldsversion"));
	}

	@Test
	public void modifierHelpHasThreeLines() {
		assertEquals("Modifiers are the generation type of a world.\n"
				+ "You can use: 'default', 'flat', 'amplified' or 'large'\n"
				+ "Example Usage: /ewc MyNewWorld flat\n", type("modifier"));
	}

	@Test
	public void helpListsTheCommands() {
		String out = type("extraworldshelp");
		assertTrue(out.startsWith("[ExtraWorlds] Help:"));
		assertTrue(out.contains("• /ewl: Lists all the loaded worlds."));
		// split drops the trailing empty string, so this means exactly ten printed lines.
		assertEquals(10, out.split("\n").length);
	}

	@Test
	public void inventoriesAreKeptPerWorldAndPutBack() throws Exception {
		// w1 gets its own inventory before Alex joins. The move lets the plug-in save his global
		// inventory, with the three diamonds in slot 0.
		type("ewc w1", "ewti w1", "join Alex", "op Alex", "give Alex diamond 3", "move Alex");
		assertEquals("DIAMOND x 3", load("playerInventories.yml").get("Players." + ALEX + ".global.Inventory.0").toString());
		// In w1, drop clears the first filled slot and the stone takes the first empty slot. The
		// click then saves the stone as slot 0 of w1's inventory.
		type("as Alex ewtp w1", "drop Alex", "give Alex stone", "click Alex");
		assertEquals("STONE x 1", load("playerInventories.yml").get("Players." + ALEX + ".w1.Inventory.0").toString());
		// Going back and forth puts each world's saved inventory back.
		assertEquals("Alex in world: DIAMOND x 3\n", type("as Alex ewtp world", "inv Alex"));
		assertEquals("Alex in w1: STONE x 1\n", type("as Alex ewtp w1", "inv Alex"));
		// The nether uses the global inventory, so the apple and gold join the diamonds. The open
		// and close events give chances to save them.
		type("as Alex ewtp world_nether", "give Alex apple", "open Alex", "give Alex gold", "close Alex");
		restart();
		// After the restart, Alex is a new player in world. His items come back from the file: the
		// apple and gold sit in slots 1 and 2, behind the diamonds.
		assertEquals("Alex in world: DIAMOND x 3, APPLE x 1, GOLD x 1\n", type("join Alex", "inv Alex"));
		// Without a nether, in a world made by another plug-in and not in config.yml: global.
		server.unloadWorld("world_nether", true);
		new WorldCreator("other").createWorld();
		// op is needed again because the restarted server made a new Player. The world other came
		// from WorldCreator, not ewc, so the stick goes to global slot 3, after the diamonds,
		// apple and gold.
		type("op Alex", "as Alex ewtp other", "give Alex stick", "click Alex");
		assertEquals("STICK x 1", load("playerInventories.yml").get("Players." + ALEX + ".global.Inventory.3").toString());
	}

	// ------------------------------------------------------
	// ERRORS
	// ------------------------------------------------------

	@Test
	public void missingNameShowsUsage() {
		type("join Alex", "op Alex");
		// Missing arguments produce usage text; a player's copy is prefixed with [Alex].
		assertTrue(type("ewc").startsWith("Usage: /ewc <name> <modifier>"));
		assertTrue(type("ewd").startsWith("Usage: /ewd <name>"));
		assertTrue(type("ewti").startsWith("Usage: /ewti <name>"));
		assertTrue(type("as Alex ewtp").startsWith("[Alex] Usage: /ewtp <world>"));
	}

	@Test
	public void unknownOrTakenWorldNamesAreRefused() {
		type("join Alex", "op Alex");
		assertTrue(type("ewd nope").contains("World \"nope\" does not exist!"));
		assertTrue(type("ewti nope").contains("World \"nope\" does not exist!"));
		assertTrue(type("as Alex ewtp nope").contains("[Alex] [ExtraWorlds] World \"nope\" does not exist!"));
		// ewc refuses a name that is already loaded, here a default world.
		assertTrue(type("ewc world").contains("World \"world\" already exists!"));
	}

	@Test
	public void invalidModifierCreatesNothing() throws Exception {
		// Modifiers are matched by case, so Flat is refused and neither a world, a folder nor a
		// config entry is made.
		String out = type("ewc w1 Flat");
		assertTrue(out.contains("Cancelled action.") && out.contains("Invalid modifier: \"Flat\""));
		assertNull(Bukkit.getWorld("w1"));
		assertFalse(new File(folder.getRoot(), "w1").exists());
		assertNull(load("config.yml").get("Worlds.w1"));
	}

	@Test
	public void worldWithPlayersOrTheMainWorldIsNotDeleted() {
		type("ewc w1", "join Alex", "op Alex", "as Alex ewtp w1");
		// Alex stands in w1, so the stub's unloadWorld refuses and the world and its folder stay.
		assertTrue(type("ewd w1").contains("Cannot delete this world, as there are players in it."));
		assertNotNull(Bukkit.getWorld("w1"));
		assertTrue(new File(folder.getRoot(), "w1").exists());
		// The main world is refused too. Its level.txt still being there shows that the folder was
		// kept.
		assertTrue(type("ewd world").contains("Cancelled action."));
		assertTrue(new File(folder.getRoot(), "world/level.txt").exists());
	}

	@Test
	public void consoleCannotTeleport() {
		assertTrue(type("ewtp world").startsWith("[ExtraWorlds] Only players can execute this command."));
	}

	@Test
	public void playerWithoutPermissionIsRefused() {
		type("join Bob");
		for (String command : new String[] {"ewc w1", "ewd world", "ewtp world", "ewl", "ewti world", "ewr", "ewv", "modifier", "ewh"}) {
			// Bob is not op, so every command must answer with the no-permission message, and ewc
			// must not make w1.
			assertTrue(command, type("as Bob " + command).startsWith("[Bob] You don't have permission to use this command."));
		}
		assertNull(Bukkit.getWorld("w1"));
	}
}
