// Stand-in (stubs/) for the Bukkit API: not the real Bukkit, only what the plugins call.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public final class Enchantment {

    private static final Map<Integer, Enchantment> byId = new HashMap<>();

    public static final Enchantment DURABILITY = new Enchantment(34);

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
