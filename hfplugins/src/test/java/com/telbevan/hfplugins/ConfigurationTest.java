/*
 * Tests check Configuration and FileManager on YAML files in Shop's data folder: copying the
 * bundled defaults, loading once, saving, typed getters, the shared cache and building items.
 * FileManager's cache is static and keyed by absolute file path, so each test writes a file under
 * its own name to keep cached values from leaking between tests. Saves are awaited, and the file
 * is checked only after the expected text appears.
 */
package com.telbevan.hfplugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.telbevan.hfplugins.apis.configurations.Configuration;
import com.telbevan.hfplugins.apis.configurations.FileManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

class ConfigurationTest {

    /**
     * @return the configuration of a file written with that text in Shop's data folder.
     */
    private static Configuration write(String name, String yaml) throws Exception {
        // The file is written after the Configuration is built but before any FileManager exists,
        // and that is when loading happens, so readers see this text.
        Configuration configuration = new Configuration(name, Host.shop());
        Files.createDirectories(configuration.getFile().getParentFile().toPath());
        Files.writeString(configuration.getFile().toPath(), yaml);
        return configuration;
    }

    private static String read(File file) {
        try {
            return Files.readString(file.toPath());
        } catch(IOException e) {
            // A file that is missing or unreadable gives "" so await predicates just stay false.
            return "";
        }
    }

    @Test
    void configurationCopiesItsDefaultsLoadsOnceAndSaves() throws Exception {
        File file = new File(Host.folder, "Shop/config.yml");
        // With true, the bundled default config is expected to be copied into the data folder.
        Configuration configuration = new Configuration("config", Host.shop(), true);
        assertEquals(file, configuration.getFile());
        assertTrue(read(file).contains("displayName: '&bEspada'"));
        assertEquals("§bEspada", new FileManager(configuration, "items").getItemBuilder("sword").build().getItemMeta().getDisplayName());
        // The same object returned twice shows the file is loaded only once.
        assertSame(configuration.getFileConfiguration(), configuration.getFileConfiguration());

        Files.writeString(file.toPath(), "aberta: false\n");
        // A second Configuration with defaults must not overwrite a file that already exists.
        new Configuration("config", Host.shop(), true);
        assertEquals("aberta: false\n", read(file));

        configuration.getFileConfiguration().set("aberta", true);
        // The in-memory configuration still holds the defaults loaded earlier, so saving replaces
        // the hand-written file with the items section plus aberta: true.
        configuration.save();
        Host.await(() -> read(file).endsWith("aberta: true\n"));
        assertTrue(read(file).startsWith("items:\n  sword:\n"));
        assertTrue(read(file).endsWith("aberta: true\n"));
    }

    @Test
    void fileManagerReadsTypedValuesUnderItsPath() throws Exception {
        Configuration configuration = write("valores", "loja:\n  nome: '&aLoja'\n  preco: 5\n  grande: 9000000000\n  desconto: 0.5\n"
                + "  nivel: 3\n  aberta: true\n  itens: [espada, 10]\n  produtos:\n    espada: 1\n");
        FileManager loja = new FileManager(configuration, "loja");
        assertEquals("§aLoja", loja.getString("nome"));
        assertEquals(5, loja.getInt("preco"));
        // The same stored 5 reads as both int and double, because the numeric getters parse its
        // string form.
        assertEquals(5.0, loja.getDouble("preco"));
        // This value exceeds the int range, so only getLong can read it.
        assertEquals(9000000000L, loja.getLong("grande"));
        assertEquals(0.5f, loja.getFloat("desconto"));
        assertEquals((byte) 3, loja.getByte("nivel"));
        assertEquals((short) 3, loja.getShort("nivel"));
        assertEquals(true, loja.getBoolean("aberta"));
        assertEquals(List.of("espada", 10), loja.getList("itens"));
        // getList keeps 10 as an Integer, while getStringList turns it into "10".
        assertEquals(List.of("espada", "10"), loja.getStringList("itens"));
        assertEquals(1, loja.getConfigurationSection("produtos").get("espada"));
        assertTrue(loja.getConfigurationSection().isSet("produtos.espada"));
        assertTrue(loja.isSet() && loja.isSet("preco"));

        assertNull(loja.get("nada"));
        assertNull(loja.getInt("nada"));
        // Only an instance created with warnPathNull throws. The default instance above returned
        // null for the same sub-path.
        assertThrows(NullPointerException.class, () -> new FileManager(configuration, "loja", true).get("nada"));
    }

    @Test
    void fileManagerSetsValuesInTheSharedCacheAndSaves() throws Exception {
        Configuration configuration = write("cache", "loja:\n  preco: 5\n");
        FileManager loja = new FileManager(configuration, "loja");
        ItemStack item = new ItemStack(1, 2, (short) 0, (byte) 0);
        loja.set("preco", 7);
        loja.set("tags", "nova", "barata");
        loja.set("item", item);
        assertEquals(7, loja.getInt("preco"));
        // set with two values caches the whole array, so get returns only its first element.
        assertEquals("nova", loja.get("tags"));
        assertEquals(Arrays.asList("nova", "barata"), loja.getList("tags"));
        // assertSame shows the cache hands back the very object that was set.
        assertSame(item, loja.getItemStack("item"));
        // A different base path makes a different cache key, so nothing is found under "outra".
        assertNull(new FileManager(configuration, "outra").getInt("preco"));

        // Setting null removes the item, so the saved text below has no item entry.
        loja.set("item", null);
        loja.save();
        Host.await(() -> read(configuration.getFile()).contains("barata"));
        assertEquals("loja:\n  preco: 7\n  tags:\n  - nova\n  - barata\n", read(configuration.getFile()));
    }

    @Test
    void itemsAreBuiltFromSections() throws Exception {
        FileManager itens = new FileManager(write("itens", "itens:\n"
                + "  espada: {amount: 2, displayName: '&bEspada', lore: ['&7Afiada'], enchantments: ['34,3']}\n"
                + "  cabeca: {amount: 1, displayName: x, lore: [], enchantments: [], isHead: true, headOwner: Alex}\n"
                + "  textura: {amount: 1, displayName: x, lore: [], enchantments: [], isHead: true, headUrl: 'http://skins/a', headOwner: Alex}\n"
                + "  menu: {material: 1, durability: 2, displayName: '&aMenu', lore: [], enchant: true, isHead: false}\n"), "itens");

        ItemStack espada = itens.getItemBuilder("espada").build();
        // The section has no material key, so the test expects the item to come out as BARRIER.
        assertEquals(Material.BARRIER, espada.getType());
        assertEquals(2, espada.getAmount());
        assertEquals(List.of("§7Afiada"), espada.getItemMeta().getLore());
        assertEquals(Map.of(Enchantment.DURABILITY, 3), espada.getItemMeta().getEnchants());

        ItemStack cabeca = itens.getItemBuilder("cabeca").build();
        SkullMeta skull = (SkullMeta) cabeca.getItemMeta();
        assertEquals(Material.SKULL_ITEM, cabeca.getType());
        assertEquals(3, cabeca.getDurability());
        assertEquals("Alex", skull.getOwner());

        // Reflection reads SkullMeta's private profile field, because the texture is not exposed
        // through SkullMeta's methods.
        Field profile = SkullMeta.class.getDeclaredField("profile");
        profile.setAccessible(true);
        SkullMeta textura = (SkullMeta) itens.getItemBuilder("textura").build().getItemMeta();
        // headUrl takes priority over headOwner, so no owner is set.
        assertNull(textura.getOwner());
        GameProfile texture = (GameProfile) profile.get(textura);
        // The textures property is Base64 text of a snippet holding the configured URL.
        assertEquals("{textures:{SKIN:{url:\"http://skins/a\"}}}", new String(Base64.getDecoder().decode(texture.getProperties().get("textures").getValue())));

        ItemStack menu = itens.getGUIItem("menu").build();
        ItemMeta meta = menu.getItemMeta();
        assertEquals(Material.STONE, menu.getType());
        assertEquals(2, menu.getDurability());
        assertEquals("§aMenu", meta.getDisplayName());
        // enchant: true adds only a single glint enchantment at level 1.
        assertEquals(Map.of(Enchantment.DURABILITY, 1), meta.getEnchants());
        // getGUIItem applies every ItemFlag, so the count must match ItemFlag.values().
        assertEquals(ItemFlag.values().length, meta.getItemFlags().size());
    }
}
