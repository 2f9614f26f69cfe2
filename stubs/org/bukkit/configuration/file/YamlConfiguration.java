// Stand-in for the Bukkit API, not the real server: a configuration written as YAML with SnakeYAML.
package org.bukkit.configuration.file;

import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Dumps toMap() as block YAML; loading clears entries first, and a non-map top level throws.
 */
public class YamlConfiguration extends FileConfiguration {

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(toMap());
	}

	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		try {
			Object root = new Yaml().load(contents);
			if (root != null && !(root instanceof Map)) {
				throw new YAMLException("The top level is not a map");
			}
			map.clear();
			if (root != null) {
				load((Map<?, ?>) root);
			}
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
	}
}
