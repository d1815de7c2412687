/*
 * Subcommand that invalidates a player's ticket, taking the target's name from the second argument
 * and passing the sender on to Manager.
 */
package com.telbevan.hftickets.commands.list.subcommands;

import com.telbevan.hfplugins.apis.commands.ICommand;
import com.telbevan.hftickets.manager.Manager;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class InvalidarSubCommand extends ICommand{

    public InvalidarSubCommand(ICommand mainICommand, String name, String permission) {
        super(mainICommand, name, permission);
    }

    @Override
    public void run(CommandSender s, String command, String[] args) {
        // Needs the target name; with nothing after "invalidar" it returns without a message.
        if(args.length <= 1) return;

        // getOfflinePlayer resolves by name, so the target does not have to be online.
        Manager.invalidateTicket(Bukkit.getOfflinePlayer(args[1]), s);
    }
}
