/*
 * Bukkit command executor that sends every command it receives to the one shared ticket command.
 * It returns true only when that command's executeCommand does.
 */
package com.telbevan.hftickets.commands;

import com.telbevan.hftickets.commands.list.TicketCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Commands implements CommandExecutor {

    /**
     * Static, so a single instance named "ticket", built with consoleAllow false, serves every
     * call.
     */
    public static TicketCommand ticketCommand = new TicketCommand("ticket", false);

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if(ticketCommand.executeCommand(sender, command, args)) return true;

        return false;
    }
}
