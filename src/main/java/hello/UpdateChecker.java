/*
 * Checks once, off the calling thread, whether the release name served for the project differs
 * from the running version, and logs the result; a network failure only logs a warning.
 */
package hello;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class UpdateChecker {

    private final JavaPlugin plugin;
    private final String project;

    public UpdateChecker(JavaPlugin plugin, String project) {
        this.plugin = plugin;
        this.project = project;
    }

    public void checkForUpdates() {
        // A system property can replace the address; String.format ignores unused arguments, so an
        // address without %s, such as the test's file URI, works as given.
        String address = System.getProperty("modeswitcher.update-url", "https://hangar.papermc.io/api/v1/projects/%s/latestrelease");
        String current = plugin.getDescription().getVersion();
        new BukkitRunnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(String.format(address, project)).openStream()) {
                    String latest = new String(in.readAllBytes()).trim();
                    // Plain inequality, so a remote version older than the running one is
                    // announced too.
                    if (!latest.equals(current)) {
                        plugin.getLogger().info("Version " + latest + " is out (you have " + current + ")");
                    }
                } catch (IOException e) {
                    plugin.getLogger().warning("Update check failed: " + e);
                }
            }
        }.runTaskAsynchronously(plugin);
    }
}
