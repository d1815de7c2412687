// Stand-in (stubs/) for the Minecraft server: not the real server, a plain host for the plugins.
package net.minecraft.server.v1_8_R3;

/**
 * Something the server sends to a player's client.
 */
public interface Packet {
}
