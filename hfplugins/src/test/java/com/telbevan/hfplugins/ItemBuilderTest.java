/*
 * Builds items with ItemBuilder and checks the ItemStack and ItemMeta that build returns. The
 * checks cover translation of & colour codes to §, lore appending, enchantments and item flags
 * being added and removed, and the unbreakable flag. They also cover the numeric and ItemStack
 * constructors, clone and isSimilar, and player heads made from an owner name or a texture URL.
 * Every builder is made inside its own test, so no state is shared between tests.
 */
package com.telbevan.hfplugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telbevan.hfplugins.apis.itemstack.ItemBuilder;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

class ItemBuilderTest {

    @Test
    void buildWritesTheMetaIntoTheItem() {
        // addEnchantments pairs its two lists by position, so the nth level goes with the nth
        // enchantment: level 4 for id 0 and level 2 for id 16. The flag steps add two flags and
        // then remove one, which leaves only HIDE_ENCHANTS.
        ItemBuilder builder = new ItemBuilder(Material.STONE).setAmount(3).setDisplayName("&aPedra").setLore("&7um").addLore("&7dois")
                .addEnchantment(Enchantment.DURABILITY, 10).addEnchantments(List.of(Enchantment.getById(0), Enchantment.getById(16)), List.of(4, 2)).addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES)
                .removeItemFlags(ItemFlag.HIDE_ATTRIBUTES).setUnbreakable(true);
        // These checks run before build, so the builder answers them from its own state.
        assertTrue(builder.containsEnchantment(Enchantment.DURABILITY));
        assertTrue(builder.containsItemFlag(ItemFlag.HIDE_ENCHANTS));

        ItemStack item = builder.build();
        ItemMeta meta = item.getItemMeta();
        assertEquals(Material.STONE, item.getType());
        assertEquals(3, item.getAmount());
        assertEquals("§aPedra", meta.getDisplayName());
        assertEquals(List.of("§7um", "§7dois"), meta.getLore());
        assertEquals(Map.of(Enchantment.DURABILITY, 10, Enchantment.getById(0), 4, Enchantment.getById(16), 2), meta.getEnchants());
        assertEquals(Set.of(ItemFlag.HIDE_ENCHANTS), meta.getItemFlags());
        assertTrue(meta.spigot().isUnbreakable());

        // removeEnchantment returns the builder, so the removal can be checked within the same
        // chain.
        assertFalse(builder.removeEnchantment(Enchantment.DURABILITY).containsEnchantment(Enchantment.DURABILITY));
    }

    @Test
    void constructorsCloneAndSimilarity() {
        // The first three numbers come back as material id 1 (STONE), amount 5 and durability 2.
        // The fourth one is not checked here.
        ItemBuilder stone = new ItemBuilder(1, 5, 2, 0);
        assertEquals(Material.STONE, stone.getMaterial());
        assertEquals(5, stone.getAmount());
        assertEquals(2, stone.getDurability());
        assertEquals(Material.BARRIER, new ItemBuilder().getMaterial());
        assertFalse(new ItemBuilder(new ItemStack(0, 1, (short) 0, (byte) 0)).isValid());

        // The name is set before build and the lore after it. The clone below keeps the name but
        // has no lore, so it matches what the last build wrote and not the later setLore.
        stone.setDisplayName("§fPedra").build();
        stone.setLore("§7ainda sem build");
        ItemBuilder clone = stone.clone();
        assertTrue(clone.isSimilar(stone));
        assertEquals("§fPedra", clone.getDisplayName());
        assertFalse(clone.hasLore());
        // A fresh item with the same id, amount and durability but no name is not similar, so
        // isSimilar also compares the display name.
        assertFalse(clone.isSimilar(new ItemBuilder(1, 5, 2, 0).build()));
        // Changing the clone's amount leaves the original at 5, so the two builders don't share
        // their amount.
        clone.setAmount(1);
        assertEquals(5, stone.getAmount());
    }

    @Test
    void headsKeepTheirNameAndLore() {
        // setHeadOwner turns the default BARRIER builder into SKULL_ITEM with durability 3, and
        // the name and lore set before it are kept.
        ItemStack head = new ItemBuilder().setDisplayName("&eCabeça").setLore("&7lore").setHeadOwner("Alex").build();
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        assertEquals(Material.SKULL_ITEM, head.getType());
        assertEquals(3, head.getDurability());
        assertEquals("Alex", meta.getOwner());
        assertEquals("§eCabeça", meta.getDisplayName());
        assertEquals(List.of("§7lore"), meta.getLore());

        ItemStack textured = new ItemBuilder().setDisplayName("&eCabeça").setHeadUrl("http://skins/a").build();
        assertEquals("§eCabeça", textured.getItemMeta().getDisplayName());
        // Two heads built the same way from the same URL are not similar, and the test relies on
        // that.
        assertFalse(textured.isSimilar(new ItemBuilder().setDisplayName("&eCabeça").setHeadUrl("http://skins/a").build()));
    }
}
