package com.telbevan.hfplugins.apis.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * <p>Base de um comando principal ou de um subcomando.</p>
 *
 * A subcommand runs as soon as it is built, with the sender and the arguments of its main
 * command, so the first argument is the subcommand's own name.
 */
public abstract class ICommand {

    protected CommandSender sender;
    protected String[] arguments;

    private String name;
    private boolean consoleAllow;

    /**
     * @param name o nome do comando, como está no plugin.yml.
     * @param consoleAllow se o console pode utilizar o comando.
     */
    public ICommand(String name, boolean consoleAllow) {
        this.name = name;
        this.consoleAllow = consoleAllow;
    }

    /**
     * @param mainICommand o comando principal.
     * @param name o nome do subcomando.
     */
    public ICommand(ICommand mainICommand, String name) {
        this(mainICommand, name, null);
    }

    /**
     * @param mainICommand o comando principal.
     * @param name o nome do subcomando.
     * @param permission a permissão necessária, ou null para nenhuma.
     */
    public ICommand(ICommand mainICommand, String name, String permission) {
        this(name, mainICommand.consoleAllow);
        this.sender = mainICommand.sender;
        this.arguments = mainICommand.arguments;
        if(permission != null && !sender.hasPermission(permission)) {
            sender.sendMessage("§cVocê não possui permissão para utilizar este comando.");
            return;
        }
        run(sender, name, arguments);
    }

    /**
     * <p>Metodo para registrar o comando do plugin.yml com a classe que o executa.</p>
     *
     * @return este comando.
     */
    public ICommand register(JavaPlugin javaPlugin, CommandExecutor commandExecutor) {
        javaPlugin.getCommand(name).setExecutor(commandExecutor);
        return this;
    }

    /**
     * @return <b>false</b> se o comando não for este, caso contrário <b>true</b>.
     */
    public boolean executeCommand(CommandSender sender, Command command, String[] args) {
        if(!command.getName().equalsIgnoreCase(name)) {
            return false;
        }
        this.sender = sender;
        this.arguments = args;
        if(!consoleAllow && !isPlayer()) {
            sender.sendMessage("§cEste comando só pode ser utilizado por jogadores.");
            return true;
        }
        run(sender, name, args);
        return true;
    }

    /**
     * @return se o primeiro argumento for exatamente esta palavra.
     */
    public boolean argumentEquals(String argument) {
        return arguments.length > 0 && arguments[0].equals(argument);
    }

    public void commandNotExists() {
        sender.sendMessage("§cEste subcomando não existe.");
    }

    public boolean isPlayer() {
        return sender instanceof Player;
    }

    public String getName() {
        return name;
    }

    public abstract void run(CommandSender sender, String command, String[] args);
}
