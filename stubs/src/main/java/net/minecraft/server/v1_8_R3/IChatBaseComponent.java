// Stand-in (stubs/) for the Minecraft server: not the real server, a plain host for the plugins.
package net.minecraft.server.v1_8_R3;

/**
 * A chat message; the stand-in keeps the JSON it was made from.
 */
public interface IChatBaseComponent {

    String getJson();

    class ChatSerializer {

        /**
         * Reads a chat message from its JSON.
         */
        public static IChatBaseComponent a(String json) {
            return () -> json;
        }
    }
}
