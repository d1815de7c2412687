/*
 * Wraps a Bukkit ItemStack together with a separately held ItemMeta. Fluent setters change either
 * the stack (type, amount, durability) or the cached meta (name, lore, enchantments, flags,
 * unbreakable). build() writes that meta back onto the stack and returns the same stack. Every
 * constructor except the ItemStack one ends in the four-int constructor, which creates the stack
 * and reads its meta. Meta changes stay off the stack until build() runs, and the skull methods
 * call build() themselves before they switch to skull meta.
 */
package com.telbevan.hfplugins.apis.itemstack;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemBuilder {

    private ItemStack itemStack;
    /**
     * A working copy of the stack's meta; the stack only sees edits made here once build() copies
     * it back.
     */
    private ItemMeta itemMeta;

    /**
     * If the stack is null or its type id is 0 (air), itemMeta stays null, so the meta-based
     * methods need a valid stack.
     */
    public ItemBuilder(ItemStack itemStack) {
        this.itemStack = itemStack;
        if (this.isValid()) this.itemMeta = this.itemStack.getItemMeta();
    }

    @SuppressWarnings("deprecation")
    public ItemBuilder(int id, int amount, int durability, int data) {
        // Durability is cast to short and data to byte, so out-of-range values wrap; for example,
        // data 300 becomes 44.
        this.itemStack = new ItemStack(id, amount, (short)durability, (byte)data);
        this.itemMeta = this.itemStack.getItemMeta();
    }

    @Deprecated
    public ItemBuilder(int id, int durability, int data) {
        // The amount defaults to 1.
        this(id, 1, durability, data);
    }

    @Deprecated
    public ItemBuilder(int id, int data) {
        // The durability defaults to 0.
        this(id, 0, data);
    }

    @Deprecated
    public ItemBuilder(Material material, int data) {
        this(material.getId(), data);
    }

    @Deprecated
    public ItemBuilder(Material material) {
        this(material, 0);
    }

    @Deprecated
    public ItemBuilder(int id) {
        this(id, 0);
    }

    @Deprecated
    public ItemBuilder() {
        // With no arguments the builder starts as a barrier item.
        this(Material.BARRIER);
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public ItemMeta getItemMeta() {
        return itemMeta;
    }

    public boolean isValid() {
        if (itemStack == null) return false;
        if (itemStack.getTypeId() == 0) return false;
        return true;
    }

    public boolean isCustomizable() {
        if (!this.isValid()) return false;
        // Reads meta fresh from the stack, not from the cached itemMeta field.
        if (itemStack.getItemMeta() == null) return false;
        return true;
    }

    /**
     * Only the underlying stacks are compared, so meta edits not yet applied by build() are
     * ignored.
     */
    public boolean isSimilar(ItemBuilder builder) {
        return itemStack.isSimilar(builder.getItemStack());
    }

    public boolean isSimilar(ItemStack itemStack) {
        return this.itemStack.isSimilar(itemStack);
    }

    public ItemBuilder setMaterial(Material material) {
        itemStack.setType(material);
        return this;
    }

    public ItemBuilder setMaterial(int id) {
        itemStack.setType(Material.getMaterial(id));
        return this;
    }

    public Material getMaterial() {
        return itemStack.getType();
    }

    @SuppressWarnings("deprecation")
    public ItemBuilder setDurability(int durability) {
        itemStack.setDurability((short)durability);
        return this;
    }

    public int getDurability() {
        return itemStack.getDurability();
    }

    public ItemBuilder setDisplayName(String name) {
        // Every & becomes §, so "&aHi" is stored as "§aHi"; a literal ampersand is converted too.
        itemMeta.setDisplayName(name.replace("&", "§"));
        return this;
    }

    public String getDisplayName() {
        return itemMeta.getDisplayName();
    }

    public ItemBuilder setAmount(int amount) {
        itemStack.setAmount(amount);
        return this;
    }

    public int getAmount() {
        return itemStack.getAmount();
    }

    /**
     * levels needs at least as many entries as enchantments, and extra levels are ignored; passing
     * true lets levels go past the vanilla maximum.
     */
    public ItemBuilder addEnchantments(List<Enchantment> enchantments, List<Integer> levels) {
        // Each enchantment takes the level at its own index.
        for (int i = 0; i < enchantments.size(); i++)
            itemMeta.addEnchant(enchantments.get(i), levels.get(i), true);
        return this;
    }

    public ItemBuilder addEnchantment(Enchantment enchantment, int level) {
        itemMeta.addEnchant(enchantment, level, true);
        return this;
    }

    public ItemBuilder removeEnchantment(Enchantment enchantment) {
        itemMeta.removeEnchant(enchantment);
        return this;
    }

    public Set<Map.Entry<Enchantment, Integer>> getEnchantments() {
        return itemMeta.getEnchants().entrySet();
    }

    public boolean containsEnchantment(Enchantment enchantment) {
        for (Map.Entry<Enchantment, Integer> enchantments : this.getEnchantments()) {
            // Matches by numeric enchantment id rather than by object equality.
            if (enchantments.getKey().getId() == enchantment.getId()) {
                return true;
            }
        }
        return false;
    }

    public ItemBuilder setLore(List<String> description) {
        List<String> newList = new ArrayList<>();
        // Builds a new list of translated lines instead of changing the caller's list.
        description.forEach(line -> newList.add(line.replace("&", "§")));
        itemMeta.setLore(newList);
        return this;
    }

    public ItemBuilder setLore(String... description) {
        this.setLore(Arrays.asList(description));
        return this;
    }

    /**
     * New lines go after any existing lore, and the whole list passes through setLore, so the new
     * lines get their & codes translated too.
     */
    public ItemBuilder addLore(String... lines) {
        List<String> newLore = new ArrayList<>();
        if (this.hasLore()) {
            newLore.addAll(this.getLore());
        }
        newLore.addAll(Arrays.asList(lines));
        this.setLore(newLore);
        return this;
    }

    public List<String> getLore() {
        return itemMeta.getLore();
    }

    public boolean hasLore() {
        return itemMeta.hasLore();
    }
    
    public ItemBuilder addItemFlags(ItemFlag... itemFlags) {
        itemMeta.addItemFlags(itemFlags);
        return this;
    }

    public ItemBuilder removeItemFlags(ItemFlag... itemFlags) {
        itemMeta.removeItemFlags(itemFlags);
        return this;
    }

    public Set<ItemFlag> getItemFlags() {
        return itemMeta.getItemFlags();
    }

    public boolean containsItemFlag(ItemFlag itemFlag) {
        return itemMeta.hasItemFlag(itemFlag);
    }

    @SuppressWarnings("deprecation")
    public ItemBuilder setUnbreakable(boolean unbreakable) {
        // Uses the Spigot meta extension, so it depends on a Spigot server.
        itemMeta.spigot().setUnbreakable(unbreakable);
        return this;
    }

    @Override
    public ItemBuilder clone() {
        // The new builder copies this ItemStack and rereads meta from it, so meta edits not yet
        // applied by build() are lost.
        return new ItemBuilder(itemStack.clone());
    }

    public ItemStack build() {
        // The same ItemStack instance is returned each time, so builder edits made after a build
        // also change stacks returned earlier.
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    public ItemBuilder setHeadOwner(String player) {
        this.setMaterial(Material.SKULL_ITEM);
        // Durability 3 selects the player-head variant of SKULL_ITEM.
        this.setDurability(3);
        // build() hands the name and lore to the skull item, whose meta is then a SkullMeta.
        this.itemMeta = this.build().getItemMeta();

        SkullMeta skullMeta = (SkullMeta) this.itemMeta;
        // Sets the owner by player name on the SkullMeta held in itemMeta; the skin is applied
        // when build() is called.
        skullMeta.setOwner(player);

        return this;
    }

    public ItemBuilder setHeadUrl(String url) {
        this.setMaterial(Material.SKULL_ITEM);
        this.setDurability(3);
        this.itemMeta = this.build().getItemMeta();

        try {
            SkullMeta skullMeta = (SkullMeta) this.itemMeta;

            // The URL is put into a textures JSON object, and the Base64 of that JSON becomes the
            // profile's textures property value.
            byte[] encodedData = Base64.getEncoder().encode(String.format("{textures:{SKIN:{url:\"%s\"}}}", url).getBytes());
            // A random UUID and a null name give a profile that is only used to carry the texture.
            GameProfile profile = new GameProfile(UUID.randomUUID(), null);
            profile.getProperties().put("textures", new Property("textures", new String(encodedData)));
            // The skull meta keeps its profile in a private field, set it via reflection
            Field profileField = skullMeta.getClass().getDeclaredField("profile");
            profileField.setAccessible(true);
            // Any failure here is printed; the item keeps the skull material and durability 3 but
            // gets no custom texture.
            profileField.set(skullMeta, profile);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return this;
    }
}
