// Stand-in (stubs/) for the Minecraft server: not the real server, a plain host for the plugins.
package net.minecraft.server.v1_8_R3;

import org.bukkit.command.CommandSender;

/**
 * The connection to a player's client; the stand-in prints the JSON of each chat message that
 * the player receives as one of his lines.
 */
public class PlayerConnection {

    private final CommandSender player;

    public PlayerConnection(CommandSender player) {
        this.player = player;
    }

    public void sendPacket(Packet packet) {
        player.sendMessage(((PacketPlayOutChat) packet).getMessage().getJson());
    }
}
