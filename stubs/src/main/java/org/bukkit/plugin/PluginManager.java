// Stand-in (stubs/) for the Bukkit API: not the real Bukkit, only what the plugins call.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads, enables and disables the plugins, and hands events to their listeners.
 */
public final class PluginManager {

    private final File folder;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();

    /**
     * @param folder holds each plugin's data folder, named after the plugin.
     */
    public PluginManager(File folder) {
        this.folder = folder;
    }

    /**
     * Builds the main class that each jar's plugin.yml names, and enables each plugin after those
     * it depends on. An exception from onEnable is printed and the next plugin goes on.
     *
     * @param jars plugin jars, or folders laid out like one.
     */
    public void loadPlugins(File... jars) throws IOException {
        URL[] urls = new URL[jars.length];
        Map<PluginDescriptionFile, ClassLoader> pending = new LinkedHashMap<>();
        for(int i = 0; i < jars.length; i++) {
            urls[i] = jars[i].toURI().toURL();
            ClassLoader jar = new URLClassLoader(new URL[]{ urls[i] }, null);
            try(InputStream stream = jar.getResourceAsStream("plugin.yml")) {
                pending.put(new PluginDescriptionFile(stream), jar);
            }
        }
        ClassLoader classes = new URLClassLoader(urls, getClass().getClassLoader());
        for(boolean progress = true; progress; ) {
            progress = false;
            for(Iterator<Map.Entry<PluginDescriptionFile, ClassLoader>> it = pending.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<PluginDescriptionFile, ClassLoader> entry = it.next();
                PluginDescriptionFile description = entry.getKey();
                if(!plugins.keySet().containsAll(description.getDepend())) {
                    continue;
                }
                it.remove();
                progress = true;
                try {
                    JavaPlugin plugin = Class.forName(description.getMain(), true, classes).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
                    plugin.init(description, new File(folder, description.getName()), entry.getValue());
                    plugins.put(description.getName(), plugin);
                    plugin.setEnabled(true);
                } catch(Throwable t) {
                    System.err.println("Error occurred while enabling " + description.getName());
                    t.printStackTrace();
                }
            }
        }
        pending.keySet().forEach(description -> System.err.println("Could not load " + description.getName() + ": it depends on " + description.getDepend()));
    }

    /**
     * @return the plugin of that name, enabled or not, or null.
     */
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
    }

    /**
     * @return the command of that name of an enabled or disabled plugin, or null.
     */
    public PluginCommand getCommand(String name) {
        for(JavaPlugin plugin : plugins.values()) {
            if(plugin.getCommand(name) != null) {
                return plugin.getCommand(name);
            }
        }
        return null;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.put(listener, plugin);
    }

    /**
     * Hands the event to each @EventHandler method of an enabled plugin's listeners that takes it.
     */
    public void callEvent(Object event) throws ReflectiveOperationException {
        for(Map.Entry<Listener, Plugin> entry : listeners.entrySet()) {
            for(Method method : entry.getKey().getClass().getMethods()) {
                if(entry.getValue().isEnabled() && method.isAnnotationPresent(EventHandler.class)
                        && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(entry.getKey(), event);
                }
            }
        }
    }
}
