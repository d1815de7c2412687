/*
 * Subcommand that lets the sender answer a named player's ticket. The second argument picks the
 * player and the remaining words form the answer, handed to Manager.replyTicketConfirmation.
 */
package com.telbevan.hftickets.commands.list.subcommands;

import com.telbevan.hfplugins.apis.commands.ICommand;
import com.telbevan.hftickets.manager.Manager;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class ResponderSubCommand extends ICommand{

    public ResponderSubCommand(ICommand mainICommand, String name, String permission) {
        super(mainICommand, name, permission);
    }

    @Override
    public void run(CommandSender s, String command, String[] args) {
        // Needs a target and at least one word of answer; anything shorter returns without a
        // message.
        if(args.length <= 2) return;

        OfflinePlayer offlineTarget = Bukkit.getOfflinePlayer(args[1]);
        Manager.replyTicketConfirmation(s, offlineTarget, getAnswer());
    }

    /**
     * Joins the inherited arguments field from index 2 with single spaces, so "responder nick sim
     * claro" gives "sim claro".
     */
    private String getAnswer() {
        StringBuilder message = new StringBuilder();
        for(int i = 2; i < arguments.length; i++) {
            if(i==2) message.append(arguments[i]);
            else message.append(" ").append(arguments[i]);
        }

        return message.toString();
    }
}
