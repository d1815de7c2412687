package com.telbevan.hftickets;

import com.telbevan.hfplugins.apis.APIManager;
import com.telbevan.hftickets.commands.Commands;
import com.telbevan.hftickets.listeners.TicketsListeners;

import org.bukkit.plugin.java.JavaPlugin;

public final class HFTickets extends JavaPlugin {

    /**
     * Assigned only in onEnable, so getApi returns null until the plugin has been enabled.
     */
    private static APIManager api;
    
    @Override
    public void onEnable() {
        api = new APIManager(this, "HFTickets", null);
        
        api.addCommand(new Commands(), Commands.ticketCommand);
        api.addListener(new TicketsListeners());
    }

    public static APIManager getApi() {
        return api;
    }
}
