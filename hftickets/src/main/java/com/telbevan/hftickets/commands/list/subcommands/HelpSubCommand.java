/*
 * Subcommand that prints the ticket command forms one per line between two blank lines, each after
 * a bold yellow star and a slash.
 */
package com.telbevan.hftickets.commands.list.subcommands;

import com.telbevan.hfplugins.apis.commands.ICommand;

import org.bukkit.command.CommandSender;

public class HelpSubCommand extends ICommand{

    public HelpSubCommand(ICommand mainICommand, String name, String permission) {
        super(mainICommand, name, permission);
    }

    @Override
    public void run(CommandSender s, String command, String[] args) {
        // Holds only "/" before each subcommand word; the main command name is not inserted.
        String prefix = "§e§l* §e/";

        s.sendMessage("");
        s.sendMessage(prefix+"enviar <pergunta>");
        s.sendMessage(prefix+"responder <usuário> <pergunta>");
        s.sendMessage(prefix+"confirmar");
        s.sendMessage(prefix+"cancelar");
        s.sendMessage(prefix+"invalidar <usuário>");
        s.sendMessage("");
    }
}
