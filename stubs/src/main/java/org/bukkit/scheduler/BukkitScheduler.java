// Stand-in (stubs/) for the Bukkit API: not the real Bukkit, only what the plugins call.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

/**
 * Runs the plugins' tasks after a delay in ticks of 50 ms: the synchronous ones one at a time on
 * the server thread, holding the server's lock as a command does, the others on other threads.
 */
public final class BukkitScheduler {

    private final Object lock;
    private final ScheduledExecutorService serverThread = Executors.newSingleThreadScheduledExecutor();
    private final ScheduledExecutorService asyncThreads = Executors.newScheduledThreadPool(2);

    public BukkitScheduler(Object lock) {
        this.lock = lock;
    }

    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        schedule(serverThread, plugin, () -> {
            synchronized(lock) {
                task.run();
            }
        }, delay);
    }

    public void runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        schedule(asyncThreads, plugin, task, delay);
    }

    private static void schedule(ScheduledExecutorService executor, Plugin plugin, Runnable task, long delay) {
        if(plugin == null || !plugin.isEnabled()) {
            throw new IllegalArgumentException("A task needs an enabled plugin, not " + plugin);
        }
        executor.schedule(() -> {
            try {
                task.run();
            } catch(Throwable t) {
                t.printStackTrace();
            }
        }, delay * 50, TimeUnit.MILLISECONDS);
    }
}
