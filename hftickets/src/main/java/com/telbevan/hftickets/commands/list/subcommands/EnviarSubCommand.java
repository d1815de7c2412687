/*
 * Subcommand that lets a player send a ticket whose question is every word after "enviar".
 */
package com.telbevan.hftickets.commands.list.subcommands;

import com.telbevan.hfplugins.apis.commands.ICommand;
import com.telbevan.hftickets.manager.Manager;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EnviarSubCommand extends ICommand{

    public EnviarSubCommand(ICommand mainICommand, String name) {
        super(mainICommand, name);
    }

    @Override
    public void run(CommandSender s, String command, String[] args) {
        // Non-players, and "enviar" with no words after it, return without a message.
        if(!isPlayer()) return;

        if(args.length <= 1) return;

        Player p = (Player) s;
        Manager.sendTicket(p, getQuestion());
    }

    /**
     * Reads the inherited arguments field, not run's args. It joins from index 1 with single
     * spaces, so "enviar como jogar" gives "como jogar".
     */
    private String getQuestion() {
        StringBuilder message = new StringBuilder();
        for(int i = 1; i < arguments.length; i++) {
            if(i==1) message.append(arguments[i]);
            else message.append(" ").append(arguments[i]);
        }

        return message.toString();
    }
}
