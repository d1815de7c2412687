// Stand-in (stubs/) for the Bukkit API: not the real Bukkit, only what the plugins call.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements Cloneable {

    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    /**
     * The stand-in keeps no material data, so data is not used.
     */
    public ItemStack(int type, int amount, short durability, Byte data) {
        this.type = Material.getMaterial(type);
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getTypeId() {
        return type.getId();
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    /**
     * Every material of the stand-in stacks to 64.
     */
    public int getMaxStackSize() {
        return 64;
    }

    /**
     * @return a copy of the meta, a skull meta for a skull item; null for air.
     */
    public ItemMeta getItemMeta() {
        return type == Material.AIR ? null : metaFor(meta);
    }

    /**
     * Keeps a copy of the meta, turned into the meta of this item's type.
     */
    public void setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : metaFor(meta);
    }

    private ItemMeta metaFor(ItemMeta meta) {
        return type == Material.SKULL_ITEM ? new SkullMeta(meta) : new ItemMeta(meta);
    }

    /**
     * @return true when the other stack differs from this one by its amount at most.
     */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && durability == other.durability
                && Objects.equals(getItemMeta(), other.getItemMeta());
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack clone = (ItemStack) super.clone();
            clone.setItemMeta(meta);
            return clone;
        } catch(CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
