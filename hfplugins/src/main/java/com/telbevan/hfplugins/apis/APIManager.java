package com.telbevan.hfplugins.apis;

import com.telbevan.hfplugins.apis.commands.ICommand;
import com.telbevan.hfplugins.apis.packets.Packets;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandExecutor;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Per-plugin helper that checks plugin.yml and the version as it is built, disabling the plugin
 * when a check fails. It also offers static scheduling helpers.
 */
public final class APIManager {

    private JavaPlugin javaPlugin;
    private PluginDescriptionFile description;
    private String pluginName;

    private String latestVersion;
    private String spigotResource;

    private String prefix;

    private final static String serverVersion;
    static {
        // CraftBukkit's server class sits in a package like org.bukkit.craftbukkit.v1_8_R3, whose
        // fourth dot-separated segment is the version tag. This runs once, when the class first
        // loads, so Bukkit's server must already exist.
        serverVersion = (Bukkit.getServer().getClass().getPackage().getName().split("\\."))[3];
    }

    private List<ICommand> commandsList = new ArrayList<>();
    private List<Listener> listenersList = new ArrayList<>();

    /**
     * @param javaPlugin o plugin principal.
     * @param pluginName o nome do plugin.
     * @param spigotResource o id do plugin no spigot (se caso o plugin estiver lá).
     */
    public APIManager(JavaPlugin javaPlugin, String pluginName, String spigotResource) {
        this.javaPlugin = javaPlugin;
        this.description = javaPlugin.getDescription();
        this.pluginName = pluginName;

        this.spigotResource = spigotResource;

        this.prefix = "[" + pluginName + "]";

        // Runs before tasksPlugin is assigned. A failed check disables the plugin, but
        // construction still finishes and the object is still returned.
        validatePlugin();

        // A static shared by every APIManager, and each construction overwrites it. It is either
        // the own plugin, when named "HFPlugins", or the loaded HFPlugins plugin, which Bukkit
        // returns as null if absent.
        tasksPlugin = pluginName.equals("HFPlugins") ? javaPlugin : Bukkit.getPluginManager().getPlugin("HFPlugins");
    }

    /**
     * <p>
     * Registra todos os packets
     * </p>
     */
    public void loadPackets() {
        Packets.registerPackets();
    }

    /**
     * <p> Este metodo será ativado quando o plugin entrar no onEnable(),
     * e verificará algumas coisas, como: plugin.yml e a versão. </p>
     */
    private void validatePlugin() {
        // The plugin.yml check comes first, so a failure there ends before any network request for
        // the version.
        if(!pluginYmlIsValid()) {
            err("§cOps, parece que o arquivo §7\"plugin.yml\" §cfoi alterado.");
            finallyPlugin();
            return;
        }
        if(!versionIsLatest()) {
            err("§cOps, o servidor está utilizando uma versão antiga deste plugin.");
            sendUpdatePlugin();
            finallyPlugin();
            return;
        }
        out("Este plugin é válido para uso!");
        out("Versão mais recente: §7" + getLatestVersion());
    }

    /**
     * <p> Este metodo irá avisar o servidor que há uma nova atualização para o plguin. </p>
     */
    private void sendUpdatePlugin() {
        err("Atualize o plugin para a versão §7" + getLatestVersion() + " §cbaixando-o na página oficial.");
    }

    /**
     * @return se o arquivo plugin.yml for valido, irá retornar <b>true</b>, caso contrário <b>false</b>
     */
    private boolean pluginYmlIsValid() {
        return description.getName().equals(pluginName)
                && description.getAuthors().contains("Alex_Sample")
                && description.getMain().equals("com.telbevan." + pluginName.toLowerCase() + "." + pluginName);
    }

    /**
     * @return se estiver utilizando a versão mais recente, irá retornar <b>true</b>, caso contrário <b>false</b>
     */
    private boolean versionIsLatest() {
        return getLatestVersion().equals(description.getVersion());
    }

    /**
     * @return a versão mais recente do plugin, será acessada do spigot caso o plugin esteja lá.
     */
    private String getLatestVersion() {
        // A null resource id means no remote lookup: the local version counts as latest, so
        // versionIsLatest is then always true.
        if(spigotResource == null) {
            return description.getVersion();
        } else {
            if(latestVersion == null) {
                // Fetched once, blocking the calling thread, then cached. The version is the three
                // characters at offsets 83 to 85 of the raw response text, such as "1.2". The
                // system property hfplugins.resourcesApi can point the lookup at another address.
                return latestVersion = new URLReader().readFrom(System.getProperty("hfplugins.resourcesApi", "https://api.spiget.org") + "/v2/resources/" + spigotResource +"/versions/latest").substring(83, 86);
            } else {
                return latestVersion;
            }
        }
    }

    /**
     * <p> Este metodo desabilitará o plugin. </p>
     */
    private void finallyPlugin() {
        // Messages still reach the console after disabling, because out goes straight to Bukkit's
        // console sender.
        Bukkit.getPluginManager().disablePlugin(javaPlugin);
        out("O plugin foi desabilitado.");
    }

    /**
     * <p> Metodo para poder adicionar um <link>{@link ICommand}</link> </p>
     *
     * @param commandExecutor a classe que será responsável por fazer o comando funcionar
     * @param icommands o(s) comando(s)
     */
    public void addCommand(CommandExecutor commandExecutor, ICommand... icommands) {
        for(ICommand command : icommands) {
            // Stores the value returned by register, not the argument itself.
            commandsList.add(command.register(javaPlugin, commandExecutor));
        }
    }

    /**
     * <p> Metodo para poder adicionar um <link>{@link Listener}</link></p>
     *
     * @param listeners o(s) Listener(s)
     */
    public void addListener(Listener... listeners) {
        for(Listener listener : listeners) {
            listenersList.add(listener);
            Bukkit.getPluginManager().registerEvents(listener, javaPlugin);
        }
    }

    /**
     * <p> Metodo para enviar uma mensagem no console do servidor. </p>
     *
     * @param messages a mensagem
     */
    public void out(Object... messages) {
        for(final Object message : messages) {
            // Calls toString on each element, so a null element throws NullPointerException.
            Bukkit.getConsoleSender().sendMessage("§e" + prefix + " " + message.toString());
        }
    }

    /**
     * <p> Metodo para enviar uma mensagem de erro, a mensagem tem a parte de pintar.</p>
     *
     * @param messages A mensagem de erro.
     */
    public void err(Object... messages) {
        for(final Object message : messages) {
            Bukkit.getConsoleSender().sendMessage("§c" + prefix + " " + message.toString());
        }
    }

    /**
     * <p>Classe para ler a url do spigot para saber a versão mais recente do plugin.</p>
     */
    private class URLReader {

        /**
         * <b>Método para ler o conteúdo de uma url</b>
         *
         * @return o conteúdo lido, ou null em caso de erro.
         */
        public String readFrom(String url) {
            // Reads the whole body one character at a time as UTF-8. Any failure is printed and
            // yields null.
            try {
                URLConnection urlConnection = new URL(url).openConnection();
                urlConnection.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:25.0) Gecko/20100101 Firefox/25.0");
                InputStream inputStream = urlConnection.getInputStream();
                // Closing the reader closes the connection's stream too.
                try(BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")))) {
                    StringBuilder stringBuilder = new StringBuilder();
                    int cp;
                    while((cp = reader.read()) != -1) {
                        stringBuilder.append((char) cp);
                    }
                    return stringBuilder.toString();
                }
            } catch(Exception ignored) {
                ignored.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Each call creates its own daemon Timer and runs the task once, at once, on that thread. It
     * is not the server thread and not the Bukkit scheduler, so it does not need tasksPlugin.
     * The task then cancels its Timer, so the thread ends.
     */
    public static void runAsync(Runnable runnable) {
        Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runnable.run();
                timer.cancel();
            }
        }, 0);
    }

    private static Plugin tasksPlugin;

    /**
     * Delay is in server ticks. Relies on tasksPlugin, so an APIManager must have been constructed
     * first.
     */
    public static void runTaskLater(Runnable runnable, int delay) {
        Bukkit.getScheduler().runTaskLater(tasksPlugin, runnable, delay);
    }

    /**
     * Not a repeating Bukkit task. After delay ticks it schedules a zero-delay task that runs the
     * runnable and then calls itself with delay = period. No handle is returned to cancel it, and
     * the chain stops only if the runnable throws. Example: delay 20, period 10 runs first near
     * tick 20, then about every 10 ticks after.
     */
    public static void runTaskTimer(Runnable runnable, int delay, int period) {
        runTaskLater(() -> runTaskLater(() -> {
            runnable.run();
            runTaskTimer(runnable, period, period);
        }, 0), delay);
    }

    public static void runTaskLaterAsync(Runnable runnable, int delay) {
        Bukkit.getScheduler().runTaskLaterAsynchronously(tasksPlugin, runnable, delay);
    }

    public static void runTaskTimerAsync(Runnable runnable, int delay, int period) {
        // Same chain as runTaskTimer, but every hop runs off the main thread.
        runTaskLaterAsync(() -> runTaskLaterAsync(() -> {
            runnable.run();
            runTaskTimerAsync(runnable, period, period);
        }, 0), delay);
    }

    public JavaPlugin getJavaPlugin() {
        return javaPlugin;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getPrefix() {
        return prefix;
    }

    public static String getServerVersion() {
        return serverVersion;
    }
}
