// Stand-in for the Bukkit API, not the real server: a configuration file that cannot be read.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

	public InvalidConfigurationException(Throwable cause) {
		super(cause);
	}
}
