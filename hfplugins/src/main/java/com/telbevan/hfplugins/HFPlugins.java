package com.telbevan.hfplugins;

import com.telbevan.hfplugins.apis.APIManager;

import org.bukkit.plugin.java.JavaPlugin;

public class HFPlugins extends JavaPlugin {

    private static APIManager api;

    @Override
    public void onEnable() {
        // Passes the name "HFPlugins", so this instance's own plugin becomes the owner of the
        // shared static tasks.
        api = new APIManager(this, "HFPlugins", "66277");
        // As the API plugin that serves the others, it registers the packets once.
        api.loadPackets();
    }

}
