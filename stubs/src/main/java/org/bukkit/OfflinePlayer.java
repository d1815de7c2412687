// Stand-in (stubs/) for the Bukkit API: not the real Bukkit, only what the plugins call.
package org.bukkit;

/**
 * A player, online or not.
 */
public interface OfflinePlayer {

    String getName();
}
