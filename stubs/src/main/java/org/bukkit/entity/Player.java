// Stand-in for Bukkit's player, without permissions.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class Player implements CommandSender {

    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final Inventory inventory = new Inventory();
    private final List<PotionEffect> effects = new ArrayList<>();
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20;
    private int foodLevel = 20;
    private int level;
    private float exp;

    public Player(String name) {
        this.name = name;
    }

    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }

    public Inventory getInventory() { return inventory; }

    public GameMode getGameMode() { return gameMode; }

    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }

    public double getHealth() { return health; }

    public void setHealth(double health) { this.health = health; }

    public int getFoodLevel() { return foodLevel; }

    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }

    public int getLevel() { return level; }

    public void setLevel(int level) { this.level = level; }

    public float getExp() { return exp; }

    public void setExp(float exp) { this.exp = exp; }

    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects); }

    public void addPotionEffect(PotionEffect effect) { effects.add(effect); }

    public void removePotionEffect(String type) { effects.removeIf(effect -> effect.type.equals(type)); }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    /**
     * Always false, unlike Bukkit, where a player can be granted permissions.
     */
    public boolean hasPermission(String permission) { return false; }

    public static class Inventory extends ArrayList<ItemStack> {

        /**
         * Holds only the items added, with no empty slots, while Bukkit's getContents has one
         * entry per slot, null where empty.
         */
        public ItemStack[] getContents() { return toArray(new ItemStack[0]); }

        public void setContents(ItemStack[] contents) {
            clear();
            addAll(List.of(contents));
        }
    }
}
