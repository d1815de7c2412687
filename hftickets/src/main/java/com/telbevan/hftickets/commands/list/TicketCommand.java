/*
 * Routes the ticket command. With no arguments it shows the player's own ticket or tells them how
 * to send one. Otherwise it picks a subcommand by the first argument and builds it with this
 * command as parent. Every subcommand except enviar is given Manager's permission string. Ticket
 * state lives in Manager, not here.
 */
package com.telbevan.hftickets.commands.list;

import com.telbevan.hfplugins.apis.commands.ICommand;
import com.telbevan.hftickets.commands.list.subcommands.CancelarSubCommand;
import com.telbevan.hftickets.commands.list.subcommands.ConfirmarSubCommand;
import com.telbevan.hftickets.commands.list.subcommands.EnviarSubCommand;
import com.telbevan.hftickets.commands.list.subcommands.HelpSubCommand;
import com.telbevan.hftickets.commands.list.subcommands.InvalidarSubCommand;
import com.telbevan.hftickets.commands.list.subcommands.ListarSubCommand;
import com.telbevan.hftickets.commands.list.subcommands.ResponderSubCommand;
import com.telbevan.hftickets.manager.Manager;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TicketCommand extends ICommand{

    public TicketCommand(String name, boolean consoleAllow) {
        super(name, consoleAllow);
    }

    /**
     * Sends to the sender field inherited from ICommand, not to a parameter.
     */
    public void help() {
        sender.sendMessage("§ePara saber todos os comandos, utilize /"+getName()+" help");
    }

    @Override
    public void run(CommandSender s, String command, String[] args) {
        if(args.length == 0) {
            // The cast assumes a player sender; this command was built with consoleAllow false.
            Player p = (Player) s;
            if(!Manager.containsTicket(p)) {
                p.sendMessage("§cVocê não possui um ticket recente.");
                p.sendMessage("§cPara enviar outro ticket, utilize /"+getName()+" enviar <pergunta>");
                // Only holders of Manager's permission get the help hint, matching the permission
                // the help subcommand is built with.
                if(p.hasPermission(Manager.getPermission()))
                    help();
                return;
            }

            // Reached only after containsTicket confirmed a recent ticket, so getPlayerTicket is
            // asked only for a player who has one.
            Manager.getPlayerTicket(p).info(p);
            return;
        }

        // Names are tested in order and the first match wins. Any other first argument falls
        // through to commandNotExists.
        if(argumentEquals("help")) new HelpSubCommand(this, "help", Manager.getPermission());
        else if(argumentEquals("enviar")) new EnviarSubCommand(this, "enviar");
        else if(argumentEquals("responder")) new ResponderSubCommand(this, "responder", Manager.getPermission());
        else if(argumentEquals("confirmar")) new ConfirmarSubCommand(this, "confirmar", Manager.getPermission());
        else if(argumentEquals("cancelar")) new CancelarSubCommand(this, "cancelar", Manager.getPermission());
        else if(argumentEquals("invalidar")) new InvalidarSubCommand(this, "invalidar", Manager.getPermission());
        else if(argumentEquals("listar")) new ListarSubCommand(this, "listar", Manager.getPermission());
        else commandNotExists();

    }
}
