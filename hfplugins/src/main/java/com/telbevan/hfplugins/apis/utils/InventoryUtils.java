/*
 * Static helpers that read and change a player's inventory. Free space means empty slots only,
 * counted by freeInventorySlots, which feeds haveSpace and inventoryIsFull. The add loop calls
 * inventoryIsFull again before each add and switches to dropping at the player's feet once no
 * empty slot is left.
 */
package com.telbevan.hfplugins.apis.utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryUtils {

    /**
     * Takes one item from the held stack. With one item left, the hand is cleared instead of
     * setting the amount to zero.
     */
    public static void subtractOneOnHand(Player player) {
        ItemStack item = player.getItemInHand();
        int amount = player.getItemInHand().getAmount();
        if (amount > 1) {
            item.setAmount(amount - 1);
            player.setItemInHand(item);
        } else {
            player.setItemInHand(null);
        }
    }

    /**
     * Counts only empty slots times the item's max stack size, so partly filled stacks of the same
     * item add nothing. For example, 3 empty slots of a 64-stack item give 192.
     */
    public static boolean haveSpace(Player player, ItemStack item, int amount) {
        int maxItens = freeInventorySlots(player.getInventory()) * item.getMaxStackSize();
        return amount <= maxItens;
    }

    public static boolean inventoryIsFull(Player player, boolean sendMessage) {
        if(freeInventorySlots(player.getInventory()) == 0) {
            if (sendMessage) {
                player.sendMessage("§cSeu inventário está lotado!");
            }
            return true;
        }
        return false;
    }

    /**
     * Adds or drops the given stack once per pass, so amount counts stacks. Returns true once the
     * inventory was found full, whether the rest was dropped or skipped, and false when every pass
     * fit.
     */
    public static boolean addMultipleItemsOnInventory(Player player, ItemStack item, int amount, boolean dropItem) {
        boolean warn = false;

        if (inventoryIsFull(player, false)) {
            if (!dropItem) {
                player.sendMessage("§cSeu inventário está cheio!");
                return true;
            }

            player.sendMessage("§cSeu inventário está cheio! Os itens que não puderem ser coletados serão dropados no chão.");
            warn = true;
        }

        for (int i = 0; i < amount; i++) {
            // The warn flag makes this message go out at most once, and a full inventory at entry
            // already set warn above.
            if(inventoryIsFull(player, false) && !warn) {
                warn = true;
                if (!dropItem) {
                    player.sendMessage("§cSeu inventário ficou cheio! Os itens que não puderem ser coletados serão perdidos.");
                    return true;
                }

                player.sendMessage("§cSeu inventário ficou cheio! Os itens que não puderem ser coletados serão dropados no chão.");
            }

            if(warn) {
                player.getWorld().dropItem(player.getLocation(), item);
                continue;
            }

            player.getInventory().addItem(item);
        }

        return warn;
    }

    public static int freeInventorySlots(Inventory inventory) {
        int freeSlots = 0;
        for(int i = 0; i < inventory.getSize(); i++) if(inventory.getItem(i) == null) freeSlots++;
        return freeSlots;
    }
}
