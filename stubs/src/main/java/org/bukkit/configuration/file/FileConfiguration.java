// Stand-in for Bukkit's configuration, flat by dotted path.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.*;
import org.yaml.snakeyaml.constructor.Constructor;

public class FileConfiguration extends LinkedHashMap<String, Object> {

    public static FileConfiguration loadConfiguration(File file) {
        FileConfiguration config = new YamlConfiguration();
        LoaderOptions options = new LoaderOptions();
        options.setTagInspector(tag -> tag.getClassName().startsWith("org.bukkit."));
        try {
            // Keys stay at the YAML's top level, so nested maps are not flattened and dotted
            // lookups find only literal dotted keys, unlike Bukkit's sections.
            config.putAll(Objects.requireNonNullElse(new Yaml(new Constructor(options)).load(Files.readString(file.toPath())), Map.of()));
        } catch (IOException unreadable) {
        }
        return config;
    }

    public void set(String path, Object value) { put(path, value); }

    public boolean contains(String path) { return keySet().stream().anyMatch(key -> (key + ".").startsWith(path + ".")); }

    public String getString(String path, String def) { return containsKey(path) ? "" + get(path) : def; }

    public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }

    public long getLong(String path, long def) { return get(path) instanceof Number n ? n.longValue() : def; }

    public double getDouble(String path, double def) { return get(path) instanceof Number n ? n.doubleValue() : def; }

    public List<?> getList(String path) { return get(path) instanceof List<?> list ? list : null; }

    public void save(File file) throws IOException { Files.writeString(file.toPath(), new Yaml().dump(new LinkedHashMap<>(this))); }
}
