// Stand-in for the Bukkit API, not the real server: the loaded plug-ins and their event handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private final List<Plugin> plugins = new ArrayList<>();
	private final List<Handler> handlers = new ArrayList<>();

	private static final class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}
	}

	public void addPlugin(Plugin plugin) {
		plugins.add(plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
	}

	/** Registers each public method of the listener that is marked @EventHandler. */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	/** How many event handlers the plug-in has registered. */
	public int getHandlerCount(Plugin plugin) {
		return (int) handlers.stream().filter(h -> h.plugin == plugin).count();
	}

	public void callEvent(Event event) {
		for (Handler h : new ArrayList<>(handlers)) {
			if (h.method.getParameterTypes()[0].isInstance(event)) {
				try {
					h.method.invoke(h.listener, event);
				} catch (IllegalAccessException | InvocationTargetException e) {
					System.err.println("Could not pass event " + event.getClass().getSimpleName() + " to " + h.plugin.getName());
					e.getCause().printStackTrace();
				}
			}
		}
	}

	/** Enables the plug-in; an error in its enable is printed, and the server goes on. */
	public void enablePlugin(Plugin plugin) {
		try {
			plugin.setEnabled(true);
		} catch (RuntimeException e) {
			System.err.println("Error occurred while enabling " + plugin.getName());
			e.printStackTrace();
		}
	}

	/** Disables the plug-in and unregisters its listeners. */
	public void disablePlugin(Plugin plugin) {
		plugin.setEnabled(false);
		handlers.removeIf(h -> h.plugin == plugin);
	}
}
