// Stand-in for Bukkit's potion effect.
package org.bukkit.potion;

public class PotionEffect {
    public String type;
    public int duration;

    public String getType() { return type; }
}
