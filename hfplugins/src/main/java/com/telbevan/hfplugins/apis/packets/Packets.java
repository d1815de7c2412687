package com.telbevan.hfplugins.apis.packets;

import com.telbevan.hfplugins.apis.APIManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.bukkit.entity.Player;

/**
 * <p>Os packets do servidor, achados por reflexão com a versão do servidor.</p>
 */
public class Packets {

    private static Method serializer;
    private static Constructor<?> chatPacket;
    private static Method getHandle;
    private static Field playerConnection;
    private static Method sendPacket;

    /**
     * <p>Registra os packets: o packet do chat, o seu serializador JSON e a conexão do jogador.</p>
     */
    public static void registerPackets() {
        String nms = "net.minecraft.server." + APIManager.getServerVersion() + ".";
        try {
            Class<?> component = Class.forName(nms + "IChatBaseComponent");
            serializer = Class.forName(nms + "IChatBaseComponent$ChatSerializer").getMethod("a", String.class);
            chatPacket = Class.forName(nms + "PacketPlayOutChat").getConstructor(component);
            getHandle = Class.forName("org.bukkit.craftbukkit." + APIManager.getServerVersion() + ".entity.CraftPlayer").getMethod("getHandle");
            playerConnection = Class.forName(nms + "EntityPlayer").getField("playerConnection");
            sendPacket = Class.forName(nms + "PlayerConnection").getMethod("sendPacket", Class.forName(nms + "Packet"));
        } catch(ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>Envia uma mensagem JSON ao chat do jogador.</p>
     */
    public static void sendChat(Player player, String json) {
        try {
            Object packet = chatPacket.newInstance(serializer.invoke(null, json));
            sendPacket.invoke(playerConnection.get(getHandle.invoke(player)), packet);
        } catch(ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
