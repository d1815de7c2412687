package com.telbevan.hfplugins;

import com.telbevan.hfplugins.apis.APIManager;
import com.telbevan.shop.Shop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

import standin.ResourceVersions;

/**
 * The stand-in server of the tests, started once with HFPlugins and the test plugin Shop.
 */
public final class Host {

    public static final ByteArrayOutputStream output = new ByteArrayOutputStream();
    public static final File folder;
    /** What the start printed. */
    public static final String started;
    private static final CraftServer server;

    static {
        try {
            int port = ResourceVersions.start(0, new File("../stubs/versions.properties")).getAddress().getPort();
            System.setProperty("hfplugins.resourcesApi", "http://127.0.0.1:" + port);
            folder = Files.createTempDirectory("plugins").toFile();
            server = new CraftServer(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
            server.getPluginManager().loadPlugins(new File(HFPlugins.class.getProtectionDomain().getCodeSource().getLocation().toURI()),
                    new File(Host.class.getResource("/shop").toURI()));
            started = printed();
        } catch(Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Host() {
    }

    /**
     * @return the APIManager of the test plugin Shop.
     */
    public static APIManager shop() {
        return Shop.getApi();
    }

    /**
     * @return what the lines made the players and the console receive.
     */
    public static String type(String... lines) throws ReflectiveOperationException {
        output.reset();
        for(String line : lines) {
            server.handle(line);
        }
        return printed();
    }

    public static String printed() {
        return output.toString(StandardCharsets.UTF_8);
    }

    /**
     * Waits up to 5 seconds for what another thread does.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for(int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }
}
