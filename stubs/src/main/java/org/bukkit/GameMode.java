// Stand-in (stubs/) for the Bukkit API: not the real Bukkit, only what the plugins call.
package org.bukkit;

public enum GameMode {
    SURVIVAL,
    CREATIVE,
    ADVENTURE,
    SPECTATOR
}
