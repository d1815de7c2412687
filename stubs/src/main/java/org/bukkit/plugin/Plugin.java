// Stand-in (stubs/) for the Bukkit API: not the real Bukkit, only what the plugins call.
package org.bukkit.plugin;

public interface Plugin {

    boolean isEnabled();
}
