// Stand-in (stubs/) for the Minecraft server: not the real server, a plain host for the plugins.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * An online player, who stands at 0, 64, 0 of the server's world and holds the first slot of
 * his inventory in his hand.
 */
public class CraftPlayer implements Player {

    private final CraftServer server;
    private final String name;
    private final Set<String> permissions;
    private final Inventory inventory = new Inventory();
    private final EntityPlayer handle = new EntityPlayer(new PlayerConnection(this));

    public CraftPlayer(CraftServer server, String name, Collection<String> permissions) {
        this.server = server;
        this.name = name;
        this.permissions = new HashSet<>(permissions);
    }

    @Override
    public void sendMessage(String message) {
        // A player who has quit receives nothing.
        if(server.getPlayer(name) == this) server.print(name, message);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItem(0);
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItem(0, item);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public World getWorld() {
        return server.getWorld("world");
    }

    @Override
    public Location getLocation() {
        return new Location(getWorld(), 0, 64, 0);
    }

    public EntityPlayer getHandle() {
        return handle;
    }
}
