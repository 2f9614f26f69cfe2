// Stand-in for the Bukkit API, not the real server: a section of a configuration, with dotted paths and keys in the order they were set.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

public class ConfigurationSection {

	/** The key under which a saved map names its type, so that an ItemStack is read back as one. */
	private static final String TYPE_KEY = "==";

	protected final Map<String, Object> map = new LinkedHashMap<>();

	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			return map.get(path);
		}
		ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
		return section == null ? null : section.get(path.substring(dot + 1));
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	/** Sets the value at the path, making the sections on the way; null removes the entry. */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) {
				map.remove(path);
			} else {
				map.put(path, value);
			}
			return;
		}
		String key = path.substring(0, dot);
		ConfigurationSection section = getConfigurationSection(key);
		if (section == null) {
			if (value == null) {
				return;
			}
			section = new ConfigurationSection();
			map.put(key, section);
		}
		section.set(path.substring(dot + 1), value);
	}

	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		map.forEach((key, value) -> {
			keys.add(key);
			if (deep && value instanceof ConfigurationSection) {
				((ConfigurationSection) value).getKeys(true).forEach(sub -> keys.add(key + "." + sub));
			}
		});
		return keys;
	}

	/** The section as plain maps, lists and values, ready to be written. */
	protected Map<String, Object> toMap() {
		Map<String, Object> out = new LinkedHashMap<>();
		map.forEach((key, value) -> {
			if (value instanceof ConfigurationSection) {
				value = ((ConfigurationSection) value).toMap();
			} else if (value instanceof ItemStack) {
				Map<String, Object> item = new LinkedHashMap<>();
				item.put(TYPE_KEY, "ItemStack");
				item.put("type", ((ItemStack) value).getType());
				item.put("amount", ((ItemStack) value).getAmount());
				value = item;
			}
			out.put(key, value);
		});
		return out;
	}

	/** Adds the entries of plain maps as read from a file: nested maps become sections. */
	protected void load(Map<?, ?> values) {
		for (Map.Entry<?, ?> entry : values.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Map && "ItemStack".equals(((Map<?, ?>) value).get(TYPE_KEY))) {
				Map<?, ?> item = (Map<?, ?>) value;
				value = new ItemStack((String) item.get("type"), (Integer) item.get("amount"));
			} else if (value instanceof Map) {
				ConfigurationSection section = new ConfigurationSection();
				section.load((Map<?, ?>) value);
				value = section;
			}
			map.put(String.valueOf(entry.getKey()), value);
		}
	}
}
