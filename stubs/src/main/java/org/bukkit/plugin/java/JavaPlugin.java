// Stand-in for Bukkit's plugin base class.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;

public abstract class JavaPlugin {

    public Server server;
    public Description description;

    public abstract void onEnable();

    public abstract void onDisable();

    public Server getServer() { return server; }

    public Description getDescription() { return description; }

    public File getDataFolder() { return new File(server.pluginsFolder, description.getName()); }

    public Logger getLogger() { return Logger.getLogger(description.getName()); }

    public Command getCommand(String name) { return server.commands.get(name); }

    public void saveResource(String name, boolean replace) {
        File file = new File(getDataFolder(), name);
        getDataFolder().mkdirs();
        try {
            if (replace || !file.exists()) {
                // A resource missing from the jar fails here on a null stream, where Bukkit throws
                // IllegalArgumentException.
                Files.copy(getClass().getResourceAsStream("/" + name), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public record Description(String getName, String getVersion) {
    }
}
