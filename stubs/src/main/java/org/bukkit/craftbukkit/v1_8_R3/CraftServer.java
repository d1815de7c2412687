// Stand-in (stubs/) for the Minecraft server: not the real server, a plain host for the plugins.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The stand-in server: it loads the plugins of a folder, then takes one line at a time:
 * <ul>
 * <li>{@code join NAME [PERMISSION...]}: a player joins with those permissions;</li>
 * <li>{@code quit NAME}: the player leaves;</li>
 * <li>{@code NAME /COMMAND ARGS...}: that player, or {@code console}, types the command.</li>
 * </ul>
 * Every message that a player or the console receives is printed as {@code [NAME] text}.
 */
public final class CraftServer implements Server {

    private final PrintStream out;
    private final PluginManager pluginManager;
    private final BukkitScheduler scheduler = new BukkitScheduler(this);
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final World world = new World("world");
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print(getName(), message);
        }

        @Override
        public String getName() {
            return "console";
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /**
     * @param folder holds each plugin's data folder.
     * @param out receives every message.
     */
    public CraftServer(File folder, PrintStream out) {
        this.out = out;
        this.pluginManager = new PluginManager(folder);
        Bukkit.setServer(this);
    }

    /**
     * Starts on the plugin jars of the folder "plugins" and reads lines on standard input until
     * "stop".
     */
    public static void main(String[] args) throws Exception {
        File folder = new File("plugins");
        CraftServer server = new CraftServer(folder, System.out);
        File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
        server.getPluginManager().loadPlugins(jars == null ? new File[0] : jars);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for(String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                server.handle(line);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        System.exit(0);
    }

    /**
     * Carries out one line of the session.
     */
    public synchronized void handle(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split(" +");
        if(words[0].equals("join") && words.length > 1) {
            CraftPlayer player = new CraftPlayer(this, words[1], Arrays.asList(words).subList(2, words.length));
            players.put(words[1].toLowerCase(), player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if(words[0].equals("quit") && words.length > 1) {
            players.remove(words[1].toLowerCase());
        } else if(words.length > 1 && words[1].startsWith("/")) {
            CommandSender sender = words[0].equals("console") ? console : getPlayer(words[0]);
            String label = words[1].substring(1);
            PluginCommand command = pluginManager.getCommand(label);
            if(sender == null) {
                out.println(words[0] + " is not online.");
            } else if(command == null) {
                sender.sendMessage("Unknown command. Type \"/help\" for help.");
            } else {
                command.execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
            }
        } else if(!words[0].isEmpty()) {
            out.println("Type: join NAME [PERMISSION...], quit NAME, NAME /COMMAND ARGS... or stop");
        }
    }

    public void print(String name, String message) {
        out.println("[" + name + "] " + message);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }
}
