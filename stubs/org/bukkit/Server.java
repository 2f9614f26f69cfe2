// Stand-in for the Bukkit server, not the real one: it loads the plug-in from its plugin.yml, keeps
// the worlds, players and commands, and reads console lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private final CommandSender console;
	private final JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "server"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && server.line(line)) {
		}
		server.stop();
	}

	/**
	 * Starts the server in the folder: loads or creates the three default worlds, then loads and
	 * enables the plug-in that plugin.yml on the classpath names. Messages go to out, without colours.
	 */
	public Server(File folder, PrintStream out) throws ReflectiveOperationException {
		this.folder = folder;
		this.console = new CommandSender() {
			@Override
			public void sendMessage(String message) {
				out.println(net.md_5.bungee.api.ChatColor.stripColor(message));
			}

			@Override
			public boolean hasPermission(String name) {
				return true;
			}
		};
		Bukkit.setServer(this);
		for (String name : Arrays.asList("world", "world_nether", "world_the_end")) {
			createWorld(new WorldCreator(name));
		}
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		@SuppressWarnings("unchecked")
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		declared.forEach((label, properties) -> {
			// Only usage is read from plugin.yml. A permission declared there is not checked in
			// this stub, while Bukkit refuses the sender before the executor runs.
			PluginCommand command = new PluginCommand((String) properties.get("usage"));
			commands.put(label, command);
			for (Object alias : (List<?>) properties.getOrDefault("aliases", Collections.emptyList())) {
				commands.put((String) alias, command);
			}
		});
		String name = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(folder, "plugins/" + name));
		pluginManager.addPlugin(plugin);
		pluginManager.enablePlugin(plugin);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public List<World> getWorlds() {
		return new ArrayList<>(worlds.values());
	}

	/**
	 * Returns the loaded world of that name, or loads it from its folder, or makes it. The type is
	 * kept in the folder, so a world is loaded again with the type it was made with.
	 */
	public World createWorld(WorldCreator creator) {
		World world = worlds.get(creator.name());
		if (world == null) {
			File dir = new File(folder, creator.name());
			File level = new File(dir, "level.txt");
			try {
				if (!level.exists()) {
					dir.mkdirs();
					Files.write(level.toPath(), creator.type().name().getBytes());
				}
				console.sendMessage("Preparing level \"" + creator.name() + "\" (" + new String(Files.readAllBytes(level.toPath())) + ")");
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			world = new World(creator.name(), dir);
			worlds.put(creator.name(), world);
		}
		return world;
	}

	/** Unloads the world, unless it is the main world or has players in it. */
	public boolean unloadWorld(String name, boolean save) {
		// The save flag is ignored and nothing is written. Bukkit saves the world first when it is
		// true.
		World world = worlds.get(name);
		if (world == null || world == getWorlds().get(0) || !world.getPlayers().isEmpty()) {
			return false;
		}
		worlds.remove(name);
		return true;
	}

	/** Runs a command line, with or without its slash, as the sender. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			e.printStackTrace();
		}
	}

	/** Runs one console line; returns false after stop. */
	public boolean line(String line) {
		String[] words = line.trim().split(" +");
		try {
			switch (words[0]) {
			case "stop":
				stop();
				return false;
			case "":
				break;
			case "join":
				Player joined = new Player(words[1], getWorld("world").getSpawnLocation());
				players.put(words[1], joined);
				pluginManager.callEvent(new PlayerLoginEvent(joined));
				break;
			case "op":
				player(words[1]).setOp(true);
				break;
			case "as":
				dispatch(player(words[1]), line.trim().split(" +", 3)[2]);
				break;
			case "give":
				Player receiver = player(words[1]);
				ItemStack[] contents = receiver.getInventory().getContents();
				contents[Arrays.asList(contents).indexOf(null)] = new ItemStack(words[2].toUpperCase(Locale.ROOT), words.length > 3 ? Integer.parseInt(words[3]) : 1);
				receiver.getInventory().setContents(contents);
				break;
			case "move":
				pluginManager.callEvent(new PlayerMoveEvent(player(words[1])));
				break;
			case "click":
				pluginManager.callEvent(new InventoryClickEvent(player(words[1])));
				break;
			case "open":
				pluginManager.callEvent(new InventoryOpenEvent(player(words[1])));
				break;
			case "close":
				pluginManager.callEvent(new InventoryCloseEvent(player(words[1])));
				break;
			case "drop":
				Player dropper = player(words[1]);
				ItemStack[] held = dropper.getInventory().getContents();
				for (int i = 0; i < held.length; i++) {
					if (held[i] != null) {
						held[i] = null;
						break;
					}
				}
				dropper.getInventory().setContents(held);
				pluginManager.callEvent(new PlayerDropItemEvent(dropper));
				break;
			case "inv":
				Player p = player(words[1]);
				console.sendMessage(p.getName() + " in " + p.getWorld().getName() + ": " + Arrays.stream(p.getInventory().getContents()).filter(Objects::nonNull).map(String::valueOf).collect(Collectors.joining(", ")));
				break;
			default:
				dispatch(console, line);
			}
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			console.sendMessage("Cannot do that: " + e.getMessage());
		}
		return true;
	}

	/** Disables the plug-in. */
	public void stop() {
		// Only the plug-in is disabled. A real Bukkit shutdown also saves the worlds and kicks the
		// players.
		pluginManager.disablePlugin(plugin);
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("no player named " + name);
		}
		return player;
	}
}
