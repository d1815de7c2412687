// Stand-in (stubs/) for the Bukkit API: not the real Bukkit, only what the plugins call.
package org.bukkit;

/**
 * The running server; its class's package names the server version.
 */
public interface Server {
}
