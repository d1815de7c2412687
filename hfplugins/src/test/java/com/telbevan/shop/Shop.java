/*
 * A small plugin on HFPlugins' APIManager that Host loads next to HFPlugins. On enable it creates
 * the manager, registers /loja, whose run greets the sender by name, and registers a listener that
 * messages each player who joins. getApi hands the manager to the tests through Host.shop().
 */
package com.telbevan.shop;

import com.telbevan.hfplugins.apis.APIManager;
import com.telbevan.hfplugins.apis.commands.ICommand;

import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A plugin that depends on HFPlugins, as the tests load it from src/test/resources/shop.
 */
public final class Shop extends JavaPlugin {

    /**
     * The field is static so tests can reach it without the plugin instance. It is assigned only
     * in onEnable and stays null until then.
     */
    private static APIManager api;

    @Override
    public void onEnable() {
        api = new APIManager(this, "Shop", null);
        ICommand loja = new ICommand("loja", true) {
            @Override
            public void run(CommandSender sender, String command, String[] args) {
                sender.sendMessage("§aBem-vindo à loja, " + sender.getName() + "!");
            }
        };
        // The executor lambda forwards the sender, command and arguments to the ICommand and drops
        // the label.
        api.addCommand((sender, command, label, args) -> loja.executeCommand(sender, command, args), loja);
        api.addListener(new Greeter());
    }

    public static APIManager getApi() {
        return api;
    }

    public static class Greeter implements Listener {

        @EventHandler
        public void greet(PlayerJoinEvent event) {
            // Each player who joins gets this line, so join output in tests includes it.
            event.getPlayer().sendMessage("§eA loja está aberta.");
        }
    }
}
