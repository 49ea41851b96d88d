/*
 * Stand-in for Paper's org.bukkit.scheduler.BukkitScheduler: one "Server thread" runs every task,
 * 20 ticks a second (1 tick = 50 ms).
 */
package org.bukkit.scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "Server thread");
        thread.setDaemon(true);
        return thread;
    });

    public void runTask(Plugin plugin, Runnable task) {
        runTaskLater(plugin, task, 0L);
    }

    /**
     * Returns no BukkitTask to cancel, unlike Bukkit; the delay becomes wall-clock time at 50 ms a
     * tick.
     */
    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        mainThread.schedule(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, delay * 50L, TimeUnit.MILLISECONDS);
    }

    public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task) {
        return mainThread.submit(task);
    }
}
