// Stand-in for Bukkit's chat colours.
package org.bukkit;

public enum ChatColor {
    GREEN, RED;

    public String toString() { return this == GREEN ? "\u00a7a" : "\u00a7c"; }

    /**
     * Replaces every alt char; Bukkit replaces only those before codes.
     */
    public static String translateAlternateColorCodes(char alt, String text) { return text.replace(alt, '\u00a7'); }
}
