// Stand-in (stubs/) for the Bukkit API: not the real Bukkit, only what the plugins call.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public final class Enchantment {

    private static final Map<Integer, Enchantment> byId = new HashMap<>();

    public static final Enchantment DURABILITY = new Enchantment(34);

    static {
        // The other enchantment ids of Minecraft 1.8.
        for(int id : new int[]{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 16, 17, 18, 19, 20, 21, 32, 33, 35, 48, 49, 50, 51, 61, 62 }) {
            new Enchantment(id);
        }
    }

    private final int id;

    private Enchantment(int id) {
        this.id = id;
        byId.put(id, this);
    }

    public int getId() {
        return id;
    }

    /**
     * @return the enchantment of that id, or null.
     */
    public static Enchantment getById(int id) {
        return byId.get(id);
    }
}
