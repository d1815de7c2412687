// Stand-in (stubs/) for the Minecraft server: not the real server, a plain host for the plugins.
package net.minecraft.server.v1_8_R3;

/**
 * The server's side of an online player.
 */
public class EntityPlayer {

    public PlayerConnection playerConnection;

    public EntityPlayer(PlayerConnection playerConnection) {
        this.playerConnection = playerConnection;
    }
}
