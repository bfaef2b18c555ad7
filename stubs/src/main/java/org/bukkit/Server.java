// Stand-in for a Minecraft server; it is also the console.
package org.bukkit;

import java.io.File;
import java.util.*;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {

    public final Map<String, Command> commands = new HashMap<>();
    public final List<Runnable> timers = new ArrayList<>();
    public final Map<String, Player> players = new HashMap<>();
    public final File pluginsFolder;
    private final Economy economy;

    public Server(File pluginsFolder, Economy economy) {
        this.pluginsFolder = pluginsFolder;
        this.economy = economy;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), List.of(args).contains("vault") ? new Economy() : null);
        JavaPlugin plugin = server.enable();
        Scanner in = new Scanner(System.in);
        while (in.hasNext()) {
            String name = in.next();
            String line = in.nextLine();
            if (name.equals("wait")) {
                server.tick(Long.parseLong(line.trim()));
            } else {
                server.dispatch(name.equals("console") ? server : server.players.computeIfAbsent(name, Player::new), line);
            }
        }
        plugin.onDisable();
    }

    public JavaPlugin enable() throws Exception {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName("" + description.get("main")).getConstructor().newInstance();
        plugin.server = this;
        plugin.description = new JavaPlugin.Description("" + description.get("name"), "" + description.get("version"));
        ((Map<String, ?>) description.get("commands")).keySet().forEach(name -> commands.put(name, new Command()));
        plugin.onEnable();
        return plugin;
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        Command command = commands.get(words[0]);
        // An unknown command throws a NullPointerException here, unlike Bukkit's dispatchCommand,
        // which returns false.
        command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void tick(long n) {
        for (long i = 0; i < n; i++) {
            timers.forEach(Runnable::run);
        }
    }

    public Collection<Player> getOnlinePlayers() { return players.values(); }

    /**
     * Returns the server itself rather than a separate PluginManager as in Bukkit.
     */
    public Server getPluginManager() { return this; }

    public Server getServicesManager() { return this; }

    /**
     * Hands back the economy object itself or null, whereas Bukkit returns a Plugin.
     */
    public Object getPlugin(String name) { return name.equals("Vault") ? economy : null; }

    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return service.isInstance(economy) ? new RegisteredServiceProvider<>(service.cast(economy)) : null;
    }

    public void sendMessage(String message) { System.out.println(message); }

    public boolean hasPermission(String permission) { return true; }
}
