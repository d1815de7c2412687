package com.telbevan.hfplugins.apis.chat;

import com.telbevan.hfplugins.apis.packets.Packets;

import org.bukkit.entity.Player;

/**
 * <p>Uma parte de uma mensagem JSON do chat, com texto ao passar o mouse e ação ao clicar.</p>
 */
public class ChatJson {

    private String text;
    private String hoverText;
    private String clickAction;
    private String command;

    public ChatJson(String text) {
        this(text, null);
    }

    public ChatJson(String text, String hoverText) {
        this.text = text;
        this.hoverText = hoverText;
    }

    /**
     * @param command o comando que o clique coloca no chat.
     */
    public ChatJson setSuggestion(String command) {
        this.clickAction = "suggest_command";
        this.command = command;
        return this;
    }

    /**
     * @param command o comando que o clique executa.
     */
    public ChatJson setRunCommand(String command) {
        this.clickAction = "run_command";
        this.command = command;
        return this;
    }

    /**
     * <p>Envia as partes ao jogador como uma só mensagem.</p>
     */
    public static void send(Player player, ChatJson... parts) {
        StringBuilder json = new StringBuilder("{\"text\":\"\",\"extra\":[");
        for(int i = 0; i < parts.length; i++) {
            json.append(i == 0 ? "" : ",").append(parts[i].toJson());
        }
        Packets.sendChat(player, json.append("]}").toString());
    }

    private String toJson() {
        String json = "{\"text\":" + quote(text);
        if(hoverText != null) {
            json += ",\"hoverEvent\":{\"action\":\"show_text\",\"value\":" + quote(hoverText) + "}";
        }
        if(command != null) {
            json += ",\"clickEvent\":{\"action\":\"" + clickAction + "\",\"value\":" + quote(command) + "}";
        }
        return json + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
