/*
 * Drives the plugin end to end through the stub server, with a temporary folder as the plugins
 * directory. Each test starts a fresh plugin through start, acts by dispatching commands and
 * ticking the server, and compares the player's mode, inventory, balance and level in the compact
 * form that state builds.
 */
package hello;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.nio.file.*;
import java.util.logging.*;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Player alice = new Player("alice");
    private final ItemStack item = new ItemStack();

    private JavaPlugin start(Economy econ) throws Exception {
        // Serves 2.0.0 from a temporary file, so the update check needs no network.
        System.setProperty("modeswitcher.update-url", Files.writeString(tmp.newFile().toPath(), "2.0.0").toUri() + "");
        alice.getInventory().add(item);
        return new Server(tmp.getRoot(), econ).enable();
    }

    private String state(Economy econ) {
        // For example "CREATIVE [] 0.0 0": the mode, the inventory list, the balance and the
        // level.
        return alice.getGameMode() + " " + alice.getInventory() + " " + econ.getBalance(alice) + " " + alice.getLevel();
    }

    @Test
    public void switchesAndReloadsForTheConsoleOnly() throws Exception {
        Economy econ = new Economy();
        JavaPlugin plugin = start(econ);
        Server server = plugin.getServer();
        econ.depositPlayer(alice, 50);
        alice.setLevel(7);
        // Stub players have no permissions, so this reload is refused.
        server.dispatch(alice, "switchmode reload");
        Files.writeString(plugin.getDataFolder().toPath().resolve("lang.yml"), "to-test-mode: Edited");
        server.dispatch(server, "switchmode reload");
        server.dispatch(server, "switchmode");
        server.dispatch(alice, "switchmode");
        assertEquals("CREATIVE [] 0.0 0", state(econ));
        server.dispatch(alice, "switchmode");
        assertEquals("SURVIVAL [" + item + "] 50.0 7", state(econ));
        // The refusal must come before the edited lang text, which shows that the console's reload
        // took effect.
        assertTrue((alice.messages + "").matches(".*permission.*, Edited, .*"));
    }

    @Test(timeout = 5000)
    public void savesRestoresAndChecksForUpdates() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        Handler handler = new StreamHandler(log, new SimpleFormatter());
        Logger.getLogger("").addHandler(handler);
        JavaPlugin plugin = start(null);
        Path data = plugin.getDataFolder().toPath().resolve("data.yml");
        plugin.getServer().players.put("alice", alice);
        // Enough ticks for the plugin's periodic save to have written alice's inventory.
        plugin.getServer().tick(6000);
        assertTrue(Files.readString(data).contains("ItemStack"));
        plugin.getServer().dispatch(alice, "switchmode");
        plugin.onDisable();
        assertTrue(Files.readString(data).contains("test.gamemode: CREATIVE"));
        // Equal names give equal UUIDs in the stub, so this stands for alice rejoining after a
        // restart, and her one item must come back from data.yml.
        Player again = new Player("alice");
        start(null).getServer().dispatch(again, "switchmode");
        assertEquals(1, again.getInventory().size());
        // The check runs on its own thread, so the log is flushed and polled until the notice
        // shows, within the test's timeout.
        while (!log.toString().contains("2.0.0 is out (you have 1.0.0)")) {
            Thread.sleep(50);
            handler.flush();
        }
    }
}
