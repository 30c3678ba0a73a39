// Stand-in for the Bukkit/Spigot 1.8.8 API: only the members the plug-in calls, with the real signatures.
package org.bukkit;

public enum ChatColor {
	GRAY('7'), GREEN('a'), YELLOW('e'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
