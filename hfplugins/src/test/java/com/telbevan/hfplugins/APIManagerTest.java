/*
 * Tests drive the helper API against a running test server, checking the enable-time checks of
 * plugin.yml and the update lookup, commands and listeners, console logging, the scheduling
 * helpers and reflective packet loading. Results are compared as the text captured by Host, where
 * each expected line starts with the receiver in brackets, so tests reset the capture before the
 * part they check. Scheduling is checked by timing each run of a task and recording whether it
 * held the server's lock.
 */
package com.telbevan.hfplugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telbevan.hfplugins.apis.APIManager;
import com.telbevan.hfplugins.apis.packets.Packets;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class APIManagerTest {

    /**
     * @return what enabling a plugin with that plugin.yml printed, and whether it stays enabled.
     */
    private static String enable(String pluginYml, String spigotResource) {
        JavaPlugin plugin = new JavaPlugin() { };
        // The plugin is built from an in-memory plugin.yml and marked enabled first, so the final
        // isEnabled shows whether constructing APIManager turned it off.
        plugin.init(new PluginDescriptionFile(new ByteArrayInputStream(pluginYml.getBytes(StandardCharsets.UTF_8))), Host.folder, null);
        plugin.setEnabled(true);
        // Reset after init so the returned text holds only what the APIManager constructor
        // printed.
        Host.output.reset();
        new APIManager(plugin, "Loja", spigotResource);
        // The enabled flag is appended right after the printed lines as "true" or "false", which
        // the assertions match at the end.
        return Host.printed() + plugin.isEnabled();
    }

    @Test
    void enablingChecksPluginYmlAndTheLatestVersion() {
        // Host.started holds what the helper plugin printed when it started, and it is expected to
        // report itself valid with latest version 1.0.
        assertTrue(Host.started.startsWith("[console] §e[HFPlugins] Este plugin é válido para uso!\n[console] §e[HFPlugins] Versão mais recente: §71.0\n"));
        assertTrue(Bukkit.getPluginManager().getPlugin("HFPlugins").isEnabled());

        // The authors list differs from the expected one, so the test expects the altered
        // plugin.yml message and the plugin disabled.
        assertEquals("[console] §c[Loja] §cOps, parece que o arquivo §7\"plugin.yml\" §cfoi alterado.\n[console] §e[Loja] O plugin foi desabilitado.\nfalse",
                enable("name: Loja\nmain: com.telbevan.loja.Loja\nversion: '1.0'\nauthors: [Outro]", "66277"));
        // Same authors, but version 0.9 is below the 1.0 reported for that resource id, so the
        // outdated message and a disable are expected.
        assertEquals("[console] §c[Loja] §cOps, o servidor está utilizando uma versão antiga deste plugin.\n"
                + "[console] §c[Loja] Atualize o plugin para a versão §71.0 §cbaixando-o na página oficial.\n[console] §e[Loja] O plugin foi desabilitado.\nfalse",
                enable("name: Loja\nmain: com.telbevan.loja.Loja\nversion: '0.9'\nauthors: [Alex_Sample]", "66277"));
        // With a null resource id, the reported latest version is the plugin's own 0.9 and the
        // plugin stays enabled.
        assertTrue(enable("name: Loja\nmain: com.telbevan.loja.Loja\nversion: '0.9'\nauthors: [Alex_Sample]", null).endsWith("Este plugin é válido para uso!\n[console] §e[Loja] Versão mais recente: §70.9\ntrue"));
    }

    @Test
    void addCommandAndAddListenerServeThePlugin() throws Exception {
        assertEquals("[Lia] §eA loja está aberta.\n", Host.type("join Lia"));
        assertEquals("[Lia] §aBem-vindo à loja, Lia!\n", Host.type("Lia /loja"));
        // The same command also works from the console, and the greeting uses the sender's name.
        assertEquals("[console] §aBem-vindo à loja, console!\n", Host.type("console /loja"));

        Host.output.reset();
        // Each argument is expected on its own yellow line, so out("aberta", 2) gives two lines,
        // while err prints in red.
        Host.shop().out("aberta", 2);
        Host.shop().err("fechada");
        assertEquals("[console] §e[Shop] aberta\n[console] §e[Shop] 2\n[console] §c[Shop] fechada\n", Host.printed());
    }

    /**
     * @return when each run of the task came, in ms, and whether it held the server's lock; the
     * third run throws, which ends a timer.
     */
    private static List<long[]> runs(Consumer<Runnable> schedule, int count) throws Exception {
        // Runs are added from scheduler threads while the test thread polls the size, so the list
        // must be safe for concurrent use.
        List<long[]> runs = new CopyOnWriteArrayList<>();
        long start = System.currentTimeMillis();
        schedule.accept(() -> {
            // Each record is {elapsed ms, 1 if the running thread holds the server object's
            // monitor, else 0}.
            runs.add(new long[]{ System.currentTimeMillis() - start, Thread.holdsLock(Bukkit.getServer()) ? 1 : 0 });
            if(runs.size() == 3) {
                throw new IllegalStateException("a tarefa para aqui");
            }
        });
        Host.await(() -> runs.size() == count);
        // The extra 250 ms wait lets a timer that kept running after the third run add a fourth
        // record, which would fail the size check.
        Thread.sleep(250);
        assertEquals(count, runs.size());
        return runs;
    }

    /**
     * Checks that the first run came after the delay and the next ones two ticks apart.
     */
    private static void assertRuns(List<long[]> runs, long delay, int onServer) {
        assertTrue(runs.get(0)[0] >= delay && runs.get(0)[0] < delay + 150, "first run at " + runs.get(0)[0]);
        for(int i = 0; i < runs.size(); i++) {
            assertEquals(onServer, runs.get(i)[1]);
            // The first run has no predecessor, so it gets a passing gap of 100. Later runs must
            // come 100 to 249 ms apart, which is two 50 ms ticks.
            long gap = i == 0 ? 100 : runs.get(i)[0] - runs.get(i - 1)[0];
            assertTrue(gap >= 100 && gap < 250, "gap of " + gap);
        }
    }

    @Test
    void schedulingHelpersRunAfterTheDelayOnTheirThreads() throws Exception {
        assertRuns(runs(APIManager::runAsync, 1), 0, 0);
        // A delay of 6 ticks at 50 ms each is 300 ms. onServer 1 means the task ran while holding
        // the server lock.
        assertRuns(runs(task -> APIManager.runTaskLater(task, 6), 1), 300, 1);
        assertRuns(runs(task -> APIManager.runTaskLaterAsync(task, 6), 1), 300, 0);
        // A period of 2 ticks is 100 ms. The third run throws, so exactly three runs are expected.
        assertRuns(runs(task -> APIManager.runTaskTimer(task, 6, 2), 3), 300, 1);
        assertRuns(runs(task -> APIManager.runTaskTimerAsync(task, 6, 2), 3), 300, 0);
    }

    @Test
    void loadPacketsFindsTheServerClassesOfItsVersion() throws Exception {
        assertEquals("v1_8_R3", APIManager.getServerVersion());
        Host.shop().loadPackets();
        Host.type("join Nina");
        Host.output.reset();
        // Once loadPackets has found the reflected classes, sendChat is expected to deliver the
        // raw JSON to the player.
        Packets.sendChat(Bukkit.getPlayer("Nina"), "{\"text\":\"oi\"}");
        assertEquals("[Nina] {\"text\":\"oi\"}\n", Host.printed());
    }
}
