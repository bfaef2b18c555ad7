/*
 * Bukkit plugin entry point that hooks a Vault economy if one is registered, builds the config and
 * mode managers, and binds the switchmode command to itself. A repeating task and plugin shutdown
 * both snapshot every online player under their current mode and write the data file. The command
 * handler reloads configuration when given "reload" with permission; otherwise a player sender
 * toggles between live and test modes.
 */
package hello;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements CommandExecutor {

    /**
     * Stays null when no economy provider is registered; ModeManager receives it as-is and skips
     * every money step in that case.
     */
    private Economy econ = null;
    private ConfigManager configManager;
    private ModeManager modeManager;

    @Override
    public void onEnable() {
        // Setup Vault
        if (!setupEconomy()) {
            getLogger().warning("Vault or Economy plugin not found! Money syncing will be disabled.");
        } else {
            getLogger().info("Vault Economy successfully hooked.");
        }

        configManager = new ConfigManager(this);
        // Built after ConfigManager because it reads and saves player data through it.
        modeManager = new ModeManager(this, econ, configManager);

        getCommand("switchmode").setExecutor(this);

        // Start Auto-save background task
        long interval = configManager.getConfig().getLong("auto-save-interval", 6000L);
        new BukkitRunnable() {
            @Override
            public void run() {
                // Snapshots each player into the data config first, so the following file write
                // includes their current state.
                saveAllOnlinePlayers();
                configManager.saveData();
                getLogger().info("Automatically saved all online players' data.");
            }
        }.runTaskTimer(this, interval, interval);

        UpdateChecker checker = new UpdateChecker(this, "modeswitcher");
        checker.checkForUpdates();

        getLogger().info("ModeSwitcher 1.0.0 has been enabled for 1.21.");
    }

    @Override
    public void onDisable() {
        // Save without switching to prevent data loss on reload/shutdown
        saveAllOnlinePlayers();
        // The field is still null if enabling stopped before it was assigned.
        if (configManager != null) {
            configManager.saveData();
        }
        getLogger().info("All online players' data has been securely saved on disable.");
        getLogger().info("ModeSwitcher has been disabled.");
    }

    /**
     * Does nothing before modeManager exists; nothing is wiped, only stored.
     */
    private void saveAllOnlinePlayers() {
        if (modeManager != null) {
            for (Player p : getServer().getOnlinePlayers()) {
                modeManager.saveCurrentStateWithoutSwitching(p);
            }
        }
    }

    private boolean setupEconomy() {
        // Vault must be loaded before its service registration is looked up.
        if (getServer().getPluginManager().getPlugin("Vault") == null) return false;
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) return false;
        econ = rsp.getProvider();
        return econ != null;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        
        // Reload command
        if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("modeswitcher.reload")) {
                sender.sendMessage(ChatColor.RED + "You do not have permission to reload this plugin.");
                return true;
            }
            configManager.reloadConfigs();
            sender.sendMessage(ChatColor.GREEN + "[ModeSwitcher] Configs, Lang, and Data files successfully reloaded.");
            return true;
        }

        // Switch mode command
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command.");
            return true;
        }

        modeManager.switchMode((Player) sender);
        return true;
    }
}
