// Stand-in (stubs/) for the Minecraft server: not the real server, a plain host for the plugins.
package net.minecraft.server.v1_8_R3;

/**
 * A chat message sent to a player.
 */
public class PacketPlayOutChat implements Packet {

    private final IChatBaseComponent message;

    public PacketPlayOutChat(IChatBaseComponent message) {
        this.message = message;
    }

    public IChatBaseComponent getMessage() {
        return message;
    }
}
