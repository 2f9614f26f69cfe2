// Stand-in for the Bukkit API, not the real server: the base of a command.
package org.bukkit.command;

public abstract class Command {
}
