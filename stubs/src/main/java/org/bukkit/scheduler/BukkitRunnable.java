// Stand-in for Bukkit's task, run on the server's ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        long[] left = {delay};
        plugin.getServer().timers.add(() -> {
            if (--left[0] <= 0) {
                left[0] = period;
                run();
            }
        });
    }

    public void runTaskAsynchronously(JavaPlugin plugin) {
        // Gives no BukkitTask back, unlike Bukkit's.
        new Thread(this).start();
    }
}
