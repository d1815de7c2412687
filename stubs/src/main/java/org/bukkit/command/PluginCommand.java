// Stand-in (stubs/) for the Bukkit API: not the real Bukkit, only what the plugins call.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/**
 * A command that a plugin declares in its plugin.yml.
 */
public final class PluginCommand extends Command {

    private final String usage;
    private final Plugin plugin;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage, Plugin plugin) {
        super(name);
        this.usage = usage;
        this.plugin = plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Runs the executor; a false answer shows the usage to the sender.
     */
    public void execute(CommandSender sender, String label, String[] args) {
        if(!plugin.isEnabled()) {
            sender.sendMessage("Cannot execute command '" + label + "': the plugin is disabled.");
        } else if(!executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(usage);
        }
    }
}
