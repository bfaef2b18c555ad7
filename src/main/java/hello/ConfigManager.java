/*
 * Keeps the plugin's three YAML files in its data folder loaded. config.yml and lang.yml are
 * copied from the jar only when missing, so a user's edits survive a restart. reloadConfigs then
 * reads all three files and replaces the objects the getters return, which drops any unsaved
 * changes to data. Only data.yml is written back, through saveData.
 */
package hello;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigManager {

    private final JavaPlugin plugin;
    private FileConfiguration config;
    private FileConfiguration lang;
    private FileConfiguration data;

    public ConfigManager(JavaPlugin plugin) {
        this.plugin = plugin;
        for (String name : new String[] {"config.yml", "lang.yml"}) {
            if (!file(name).exists()) {
                plugin.saveResource(name, false);
            }
        }
        reloadConfigs();
    }

    public FileConfiguration getConfig() { return config; }

    public FileConfiguration getLang() { return lang; }

    public FileConfiguration getData() { return data; }

    public void reloadConfigs() {
        config = YamlConfiguration.loadConfiguration(file("config.yml"));
        lang = YamlConfiguration.loadConfiguration(file("lang.yml"));
        // The constructor does not copy data.yml from the jar, so on a first run this loads an
        // empty configuration.
        data = YamlConfiguration.loadConfiguration(file("data.yml"));
    }

    public void saveData() {
        try {
            data.save(file("data.yml"));
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save data.yml: " + e.getMessage());
        }
    }

    private File file(String name) { return new File(plugin.getDataFolder(), name); }
}
