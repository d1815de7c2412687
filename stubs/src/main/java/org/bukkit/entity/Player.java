// Stand-in (stubs/) for the Bukkit API: not the real Bukkit, only what the plugins call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public interface Player extends CommandSender, OfflinePlayer {

    ItemStack getItemInHand();

    void setItemInHand(ItemStack item);

    Inventory getInventory();

    World getWorld();

    Location getLocation();
}
