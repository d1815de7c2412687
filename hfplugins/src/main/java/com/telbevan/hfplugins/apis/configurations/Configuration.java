/*
 * Wraps one YAML file named after the configuration in the plugin's data folder, optionally
 * copying the bundled resource of the same name when that file is absent. The parsed contents are
 * loaded lazily on the first getFileConfiguration call and cached, and save writes that cached
 * object back through APIManager.runAsync, so save relies on getFileConfiguration having been
 * called first.
 */
package com.telbevan.hfplugins.apis.configurations;

import com.telbevan.hfplugins.apis.APIManager;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public final class Configuration {

    private String name;
    private APIManager apiManager;
    private File file;
    private FileConfiguration fileConfiguration;

    public Configuration(String name, APIManager apiManager) {
        this(name, apiManager, false);
    }

    public Configuration(String name, APIManager apiManager, boolean saveDefaults) {
        this.name = name;
        this.apiManager = apiManager;
        this.file = new File(apiManager.getJavaPlugin().getDataFolder(), name + ".yml");
        // Copies the default only when no file exists, so an existing file is never replaced here.
        if (saveDefaults && !file.exists()) saveDefaults();
    }

    private void saveDefaults() {
        apiManager.getJavaPlugin().saveResource(name + ".yml", false);
    }

    public void save() {
        APIManager.runAsync(() -> {
            try {
                fileConfiguration.save(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    public FileConfiguration getFileConfiguration() {
        // Loads once and caches the result; later changes to the file on disk are not re-read. If
        // loading throws, null is returned.
        if(fileConfiguration == null) {
            try {
                fileConfiguration = YamlConfiguration.loadConfiguration(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileConfiguration;
    }

    public String getName() {
        return this.name;
    }

    public APIManager getApiManager() {
        return this.apiManager;
    }

    public File getFile() {
        return file;
    }

}
