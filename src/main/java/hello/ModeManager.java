/*
 * Keeps two saved snapshots per player in the data config, under the player's UUID with "live" and
 * "test" keys, plus a "current_mode" marker. A switch saves the current mode's snapshot, wipes
 * money, inventory and potion effects, then restores the other mode's snapshot or fixed defaults
 * when none exists. The new mode is recorded and the file saved at once. The snapshot-only save
 * lets periodic and shutdown saves store state without switching.
 */
package hello;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

public class ModeManager {

    private final JavaPlugin plugin;
    /**
     * May be null; every balance read, withdrawal and deposit is guarded.
     */
    private final Economy econ;
    private final ConfigManager configManager;

    public ModeManager(JavaPlugin plugin, Economy econ, ConfigManager configManager) {
        this.plugin = plugin;
        this.econ = econ;
        this.configManager = configManager;
    }

    public void saveCurrentStateWithoutSwitching(Player player) {
        UUID uuid = player.getUniqueId();
        FileConfiguration data = configManager.getData();
        // Lowercasing maps a stored "LIVE" onto the lowercase "live" key that switchMode writes.
        String currentMode = data.getString(uuid + ".current_mode", "live");
        savePlayerData(player, currentMode.toLowerCase());
    }

    public void switchMode(Player player) {
        UUID uuid = player.getUniqueId();
        FileConfiguration data = configManager.getData();
        FileConfiguration lang = configManager.getLang();

        // A player with no record counts as live, so their first switch goes to test.
        String currentMode = data.getString(uuid + ".current_mode", "live");

        // Any value other than "live", ignoring case, is handled as test mode.
        if (currentMode.equalsIgnoreCase("live")) {
            // Live Mode -> Test (Edit) Mode
            savePlayerData(player, "live");
            
            // Wipe assets
            if (econ != null) {
                // Zeroes the account so the later deposit sets the balance exactly: 150 withdrawn
                // leaves 0, then a saved 40 makes 40.
                econ.withdrawPlayer(player, econ.getBalance(player));
            }
            player.getInventory().clear();
            for (PotionEffect effect : player.getActivePotionEffects()) {
                player.removePotionEffect(effect.getType());
            }

            // Restore Test Mode
            if (data.contains(uuid + ".test")) {
                restorePlayerData(player, "test");
            } else {
                // Default state for test: Creative
                player.setGameMode(GameMode.CREATIVE);
                // Defaults are full health and food (20 each) with zero level and progress.
                player.setHealth(20.0);
                player.setFoodLevel(20);
                player.setExp(0f);
                player.setLevel(0);
            }
            
            // Saving right away means a restart keeps the player in the new mode.
            data.set(uuid + ".current_mode", "test");
            configManager.saveData();

            String msg = lang.getString("to-test-mode", "&a[Mode] Switched to Test (Edit) Mode.");
            // Converts '&' colour codes from the lang text or fallback into chat colours.
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));

        } else {
            // Test Mode -> Live Mode
            savePlayerData(player, "test");

            // Wipe everything
            if (econ != null) {
                econ.withdrawPlayer(player, econ.getBalance(player));
            }
            player.getInventory().clear();
            for (PotionEffect effect : player.getActivePotionEffects()) {
                player.removePotionEffect(effect.getType());
            }

            // Restore Live Mode
            if (data.contains(uuid + ".live")) {
                restorePlayerData(player, "live");
            } else {
                // Default live state
                player.setGameMode(GameMode.SURVIVAL);
            }
            // Applied after the restore, so a live player ends in survival whatever game mode the
            // snapshot held.
            player.setGameMode(GameMode.SURVIVAL); // Enforce survival in live

            data.set(uuid + ".current_mode", "live");
            configManager.saveData();

            String msg = lang.getString("to-live-mode", "&b[Mode] Switched to Live Mode.");
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
    }

    private void savePlayerData(Player player, String modeKey) {
        UUID uuid = player.getUniqueId();
        FileConfiguration data = configManager.getData();
        // Each field lives under "<uuid>.<modeKey>.<field>".
        String path = uuid + "." + modeKey;

        // 1. Inventory
        data.set(path + ".inventory", Arrays.asList(player.getInventory().getContents()));

        // 2. GameMode
        data.set(path + ".gamemode", player.getGameMode().name());

        // 3. Economy Balance
        if (econ != null) {
            // Written only with an economy hooked, so a snapshot can lack a money key.
            data.set(path + ".money", econ.getBalance(player));
        }

        // 4. Vitals (Health, Food)
        data.set(path + ".health", player.getHealth());
        data.set(path + ".food", player.getFoodLevel());

        // 5. Experience
        data.set(path + ".xp_level", player.getLevel());
        data.set(path + ".xp_progress", player.getExp());

        // 6. Potion Effects
        data.set(path + ".potions", player.getActivePotionEffects().stream().toList());
    }

    private void restorePlayerData(Player player, String modeKey) {
        UUID uuid = player.getUniqueId();
        FileConfiguration data = configManager.getData();
        String path = uuid + "." + modeKey;

        // 1. Restore Inventory
        List<?> list = data.getList(path + ".inventory");
        if (list != null) {
            // Elements are taken as the ItemStacks savePlayerData wrote, in slot order.
            ItemStack[] contents = list.toArray(new ItemStack[0]);
            player.getInventory().setContents(contents);
        }

        // 2. Restore GameMode
        String gmStr = data.getString(path + ".gamemode", "SURVIVAL");
        // The game mode is stored by enum name, so valueOf maps it back.
        player.setGameMode(GameMode.valueOf(gmStr));

        // 3. Restore Economy
        if (econ != null && data.contains(path + ".money")) {
            // depositPlayer adds to the current balance, which switchMode has already zeroed.
            double money = data.getDouble(path + ".money", 0.0);
            econ.depositPlayer(player, money);
        }

        // 4. Restore Vitals
        player.setHealth(data.getDouble(path + ".health", 20.0));
        player.setFoodLevel(data.getInt(path + ".food", 20));

        // 5. Restore XP
        player.setLevel(data.getInt(path + ".xp_level", 0));
        // Progress is saved from getExp as a float and narrowed back from the double read.
        player.setExp((float) data.getDouble(path + ".xp_progress", 0.0));

        // 6. Restore Potions
        List<?> potionList = data.getList(path + ".potions");
        if (potionList != null) {
            for (Object obj : potionList) {
                // Entries that did not load as PotionEffect are skipped.
                if (obj instanceof PotionEffect) {
                    player.addPotionEffect((PotionEffect) obj);
                }
            }
        }
    }
}
