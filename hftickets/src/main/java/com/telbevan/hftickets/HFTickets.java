/*
 * On enable, builds the plugin's APIManager, registers the Commands executor for
 * Commands.ticketCommand and a TicketsListeners instance with it, and keeps it static for getApi.
 */
package com.telbevan.hftickets;

import com.telbevan.hfplugins.apis.APIManager;
import com.telbevan.hftickets.commands.Commands;
import com.telbevan.hftickets.listeners.TicketsListeners;

import org.bukkit.plugin.java.JavaPlugin;

public final class HFTickets extends JavaPlugin {

    private static APIManager api;

    @Override
    public void onEnable() {
        api = new APIManager(this, "HFTickets", "66315");

        api.addCommand(new Commands(), Commands.ticketCommand);

        api.addListener(new TicketsListeners());
    }

    /**
     * Null until onEnable has run.
     */
    public static APIManager getApi() {
        return api;
    }
}
