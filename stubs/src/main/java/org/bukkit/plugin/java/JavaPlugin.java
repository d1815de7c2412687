// Stand-in (stubs/) for the Bukkit API: not the real Bukkit, only what the plugins call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * The base of a plugin's main class, which the server builds from its plugin.yml.
 */
public abstract class JavaPlugin implements Plugin {

    private PluginDescriptionFile description;
    private File dataFolder;
    private ClassLoader jar;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private boolean enabled;

    /**
     * Called once by the server after building the plugin.
     *
     * @param jar reads the resources of the plugin's own jar.
     */
    public final void init(PluginDescriptionFile description, File dataFolder, ClassLoader jar) {
        this.description = description;
        this.dataFolder = dataFolder;
        this.jar = jar;
        description.getCommands().forEach((name, settings) -> commands.put(name, new PluginCommand(name, String.valueOf(settings.get("usage")), this)));
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /**
     * @return the command of that name declared in plugin.yml, or null.
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Enabling calls onEnable.
     */
    public final void setEnabled(boolean enabled) {
        if(this.enabled != enabled) {
            this.enabled = enabled;
            if(enabled) {
                onEnable();
            }
        }
    }

    public void onEnable() {
    }

    /**
     * Copies a resource of the plugin's jar into the data folder, keeping a file already there
     * unless replace is true.
     */
    public void saveResource(String path, boolean replace) {
        File file = new File(dataFolder, path);
        try(InputStream in = jar.getResourceAsStream(path)) {
            if(in == null) {
                throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
            }
            if(replace || !file.exists()) {
                file.getParentFile().mkdirs();
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch(IOException e) {
            e.printStackTrace();
        }
    }
}
