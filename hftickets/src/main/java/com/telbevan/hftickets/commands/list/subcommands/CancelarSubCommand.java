/*
 * Subcommand that passes only its sender to Manager.cancelStafferWaiting and ignores any further
 * arguments; its permission string goes to the ICommand constructor.
 */
package com.telbevan.hftickets.commands.list.subcommands;

import com.telbevan.hfplugins.apis.commands.ICommand;
import com.telbevan.hftickets.manager.Manager;

import org.bukkit.command.CommandSender;

public class CancelarSubCommand extends ICommand{

    public CancelarSubCommand(ICommand mainICommand, String name, String permission) {
        super(mainICommand, name, permission);
    }

    @Override
    public void run(CommandSender s, String command, String[] args) {
        Manager.cancelStafferWaiting(s);
    }
}
