// Stand-in (stubs/) for the Bukkit API: not the real Bukkit, only what the plugins call.
package org.bukkit.command;

public interface CommandExecutor {

    /**
     * @return false to show the sender the command's usage.
     */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
