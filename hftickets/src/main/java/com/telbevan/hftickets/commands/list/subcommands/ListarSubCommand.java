/*
 * Subcommand that sends the sender one page of the ticket list.
 */
package com.telbevan.hftickets.commands.list.subcommands;

import com.telbevan.hfplugins.apis.commands.ICommand;
import com.telbevan.hfplugins.apis.utils.NumberUtils;
import com.telbevan.hftickets.manager.Manager;

import org.bukkit.command.CommandSender;

public class ListarSubCommand extends ICommand{

    public ListarSubCommand(ICommand mainICommand, String name, String permission) {
        super(mainICommand, name, permission);
    }

    @Override
    public void run(CommandSender s, String command, String[] args) {
        // Stays 1 unless the second argument parses as an int. "abc" keeps 1 and "3" gives 3; zero
        // or negatives are passed on unchanged.
        int page = 1;

        if(args.length > 1) {
            Integer pageInt = NumberUtils.getInt(args[1]);
            if(pageInt != null) page = pageInt;
        }

        Manager.sendTicketList(s, page);
    }
}
