// Stand-in (stubs/) for the Bukkit API: not the real Bukkit, only what the plugins call.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/**
 * An item's name, lore, enchantments and flags. ItemStack hands out copies.
 */
public class ItemMeta {

    private String displayName;
    private List<String> lore;
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private final Set<ItemFlag> itemFlags = EnumSet.noneOf(ItemFlag.class);
    private final Spigot spigot = new Spigot();

    /**
     * @param meta the meta to copy, or null for an empty one.
     */
    public ItemMeta(ItemMeta meta) {
        if(meta != null) {
            displayName = meta.displayName;
            lore = meta.lore;
            enchants.putAll(meta.enchants);
            itemFlags.addAll(meta.itemFlags);
            spigot.unbreakable = meta.spigot.unbreakable;
        }
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * This stub hands back the stored unmodifiable list, where Bukkit returns a modifiable copy.
     */
    public List<String> getLore() {
        return lore;
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : Collections.unmodifiableList(new ArrayList<>(lore));
    }

    /**
     * This stub ignores ignoreLevelRestriction, unlike Bukkit, which refuses a level outside the
     * enchantment's range unless that argument is true.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return !Integer.valueOf(level).equals(enchants.put(enchantment, level));
    }

    public boolean removeEnchant(Enchantment enchantment) {
        return enchants.remove(enchantment) != null;
    }

    public Map<Enchantment, Integer> getEnchants() {
        return Collections.unmodifiableMap(enchants);
    }

    public void addItemFlags(ItemFlag... flags) {
        itemFlags.addAll(Arrays.asList(flags));
    }

    public void removeItemFlags(ItemFlag... flags) {
        itemFlags.removeAll(Arrays.asList(flags));
    }

    public Set<ItemFlag> getItemFlags() {
        return Collections.unmodifiableSet(itemFlags);
    }

    public boolean hasItemFlag(ItemFlag flag) {
        return itemFlags.contains(flag);
    }

    public Spigot spigot() {
        return spigot;
    }

    List<Object> fields() {
        return new ArrayList<>(Arrays.asList(displayName, lore, enchants, itemFlags, spigot.unbreakable));
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && fields().equals(((ItemMeta) other).fields());
    }

    @Override
    public int hashCode() {
        return fields().hashCode();
    }

    public class Spigot {

        private boolean unbreakable;

        public void setUnbreakable(boolean unbreakable) {
            this.unbreakable = unbreakable;
        }

        public boolean isUnbreakable() {
            return unbreakable;
        }
    }
}
