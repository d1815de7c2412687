/*
 * Exercises the static helpers in apis.utils and the GamemodeName enum on the shared Host server.
 * The helpers cover taking items from a hand, counting and adding items with the messages players
 * receive, encoding locations to strings and back, number parsing that yields null for bad input,
 * percent checks at 0 and 100, and string and colour conversions. Each test joins its own named
 * players through player(), which fills the inventory so the number of free slots is known
 * exactly. The world and its dropped items are shared, so drop counts are measured against a
 * baseline.
 */
package com.telbevan.hfplugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telbevan.hfplugins.apis.enums.GamemodeName;
import com.telbevan.hfplugins.apis.utils.InventoryUtils;
import com.telbevan.hfplugins.apis.utils.LocationsUtils;
import com.telbevan.hfplugins.apis.utils.NumberUtils;
import com.telbevan.hfplugins.apis.utils.PercentUtils;
import com.telbevan.hfplugins.apis.utils.StringUtils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class UtilsTest {

    /**
     * Item id 1 is the id that ItemBuilderTest reads back as STONE.
     */
    private static ItemStack stone(int amount) {
        return new ItemStack(1, amount, (short) 0, (byte) 0);
    }

    /**
     * @return a player who joins with every slot full but the last free ones.
     */
    private static Player player(String name, int freeSlots) throws Exception {
        // The join goes through the server's command handling, which creates the player that
        // Bukkit.getPlayer then finds.
        Host.type("join " + name);
        Player player = Bukkit.getPlayer(name);
        // Slots 0 up to 35 minus freeSlots are filled with full stacks, so the free slots are
        // always the highest ones. For example, freeSlots 1 fills slots 0–34 and leaves slot 35
        // empty.
        for(int slot = 0; slot < 36 - freeSlots; slot++) {
            player.getInventory().setItem(slot, new ItemStack(166, 64, (short) 0, (byte) 0));
        }
        // Clearing the buffer means that Host.printed shows only what the test causes after this
        // point.
        Host.output.reset();
        return player;
    }

    @Test
    void inventoryUtilsTakeCountAndAdd() throws Exception {
        // 36 free slots means the inventory starts empty.
        Player player = player("Paulo", 36);
        player.setItemInHand(stone(2));
        InventoryUtils.subtractOneOnHand(player);
        assertEquals(1, player.getItemInHand().getAmount());
        InventoryUtils.subtractOneOnHand(player);
        // Taking the last item leaves the hand empty, and getItemInHand then reports null.
        assertNull(player.getItemInHand());

        // 36 × 64 = 2304 items exactly fill the empty inventory, so this boundary amount still
        // fits.
        assertTrue(InventoryUtils.haveSpace(player, stone(1), 36 * 64));
        // Three free slots hold 3 × 64 = 192, so 193 is one item too many.
        assertFalse(InventoryUtils.haveSpace(player("Sara", 3), stone(1), 3 * 64 + 1));
        // Both stacks fit, so the call returns false because the inventory did not fill. Two slots
        // are now used: 36 − 2 = 34 free.
        assertFalse(InventoryUtils.addMultipleItemsOnInventory(player, stone(64), 2, true));
        assertEquals(34, InventoryUtils.freeInventorySlots(player.getInventory()));

        Player full = player("Rui", 0);
        // Passing true makes inventoryIsFull also send the "lotado" message to the player.
        assertTrue(InventoryUtils.inventoryIsFull(full, true));
        assertEquals("[Rui] §cSeu inventário está lotado!\n", Host.printed());
        Host.output.reset();
        // On an already full inventory the call returns true. With the flag false, the message has
        // no sentence about dropped or lost items.
        assertTrue(InventoryUtils.addMultipleItemsOnInventory(full, stone(64), 2, false));
        assertEquals("[Rui] §cSeu inventário está cheio!\n", Host.printed());
    }

    @Test
    void addingManyDropsOrLosesTheRestWhenTheInventoryFills() throws Exception {
        Player dropping = player("Tiago", 1);
        // Other tests may already have dropped items into the shared world, so only the increase
        // is checked.
        int dropped = dropping.getWorld().getDroppedItems().size();
        // Of the three stacks, one fills slot 35 and the other two are dropped. The message says
        // "ficou cheio" because the inventory filled during this call.
        assertTrue(InventoryUtils.addMultipleItemsOnInventory(dropping, stone(64), 3, true));
        assertEquals("[Tiago] §cSeu inventário ficou cheio! Os itens que não puderem ser coletados serão dropados no chão.\n", Host.printed());
        assertEquals(dropped + 2, dropping.getWorld().getDroppedItems().size());
        assertEquals(64, dropping.getInventory().getItem(35).getAmount());

        Player losing = player("Ursula", 1);
        assertTrue(InventoryUtils.addMultipleItemsOnInventory(losing, stone(64), 3, false));
        assertEquals("[Ursula] §cSeu inventário ficou cheio! Os itens que não puderem ser coletados serão perdidos.\n", Host.printed());
        // With the flag false, the two leftover stacks are lost. The count stays at the baseline
        // plus the two stacks dropped by the previous call.
        assertEquals(dropped + 2, losing.getWorld().getDroppedItems().size());

        Player full = player("Vera", 0);
        assertTrue(InventoryUtils.addMultipleItemsOnInventory(full, stone(64), 2, true));
        // When the inventory is full before the call, the message says "está cheio" instead and
        // both stacks are dropped, bringing the total to the baseline plus 4.
        assertEquals("[Vera] §cSeu inventário está cheio! Os itens que não puderem ser coletados serão dropados no chão.\n", Host.printed());
        assertEquals(dropped + 4, full.getWorld().getDroppedItems().size());
    }

    @Test
    void locationsAreEncodedAndDecoded() {
        Location location = new Location(Bukkit.getWorld("world"), 1.5, 64, -2);
        location.setPitch(10);
        location.setYaw(90);
        // The world name, x, y and z are joined with "DIV", and numbers are written as doubles (64
        // becomes "64.0"). Passing true appends pitch and then yaw.
        assertEquals("worldDIV1.5DIV64.0DIV-2.0", LocationsUtils.encodeLocation(location, false));
        String encoded = LocationsUtils.encodeLocation(location, true);
        assertEquals("worldDIV1.5DIV64.0DIV-2.0DIV10.0DIV90.0", encoded);

        Location decoded = LocationsUtils.decodeString(encoded);
        assertSame(location.getWorld(), decoded.getWorld());
        assertEquals(-2, decoded.getZ());
        assertEquals(10, decoded.getPitch());
        assertEquals(90, decoded.getYaw());
        // A string with only four parts decodes with yaw 0, and whole numbers such as "1" are
        // accepted.
        assertEquals(0, LocationsUtils.decodeString("worldDIV1DIV2DIV3").getYaw());
    }

    @Test
    void numbersPercentsStringsAndGameModes() {
        assertEquals(12, NumberUtils.getInt("12"));
        // The integer parsers reject a decimal string. "200" is outside the byte range of −128 to
        // 127, so getByte returns null. getFloat accepts the exponent form "1e3" as 1000.
        assertNull(NumberUtils.getInt("3.5"));
        assertNull(NumberUtils.getLong(null));
        assertEquals(1000f, NumberUtils.getFloat("1e3"));
        assertNull(NumberUtils.getDouble("abc"));
        assertNull(NumberUtils.getByte("200"));
        assertEquals((short) -7, NumberUtils.getShort("-7"));

        // The check is repeated 200 times so that a result at 0 or 100 percent that changed
        // between calls would very likely show up.
        for(int i = 0; i < 200; i++) {
            assertFalse(PercentUtils.checkPercent(0));
            assertTrue(PercentUtils.checkPercent(100));
        }

        // Each word gets an upper-case first letter with the rest lowered, and a space follows
        // every word, including the last one.
        assertEquals("Hello World ", StringUtils.upperFirtsCases("hELLO world"));
        // Each digit becomes a § code, with §f at the end, and convertColorToNumber reads the
        // digits back: 12 → "§1§2§f" → 12.
        assertEquals("§1§2§f", StringUtils.convertNumberToColor(12));
        assertEquals(12, StringUtils.convertColorToNumber("§1§2§f"));

        assertEquals("Sobrevivência", GamemodeName.valueOf(GameMode.SURVIVAL).getName());
        // toString gives the same Portuguese name that getName returns.
        assertEquals("Espectador", GamemodeName.valueOf(GameMode.SPECTATOR).toString());
    }
}
