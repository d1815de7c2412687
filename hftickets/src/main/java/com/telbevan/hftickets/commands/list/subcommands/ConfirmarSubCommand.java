/*
 * Subcommand that hands only its sender to Manager.replyTicket and ignores arguments. It names no
 * target, so which ticket is answered is settled inside Manager.
 */
package com.telbevan.hftickets.commands.list.subcommands;

import com.telbevan.hfplugins.apis.commands.ICommand;
import com.telbevan.hftickets.manager.Manager;

import org.bukkit.command.CommandSender;

public class ConfirmarSubCommand extends ICommand{

    public ConfirmarSubCommand(ICommand mainICommand, String name, String permission) {
        super(mainICommand, name, permission);
    }

    @Override
    public void run(CommandSender s, String cmd, String[] args) {
        Manager.replyTicket(s);
    }
}
