// Stand-in for Bukkit's item stack.
package org.bukkit.inventory;

public class ItemStack {
    public String type;
    public int amount;
}
