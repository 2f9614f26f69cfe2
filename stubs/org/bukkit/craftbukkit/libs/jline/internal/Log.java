// Stand-in for the server's bundled jline Log, not the real server: hands on to jline.internal.Log.
package org.bukkit.craftbukkit.libs.jline.internal;

public final class Log {

	public static void info(Object... messages) {
		jline.internal.Log.info(messages);
	}
}
