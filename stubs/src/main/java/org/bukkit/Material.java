// Stand-in (stubs/) for the Bukkit API: not the real Bukkit, only what the plugins call.
package org.bukkit;

/**
 * A few of the game's materials, with their numeric ids.
 */
public enum Material {
    AIR(0),
    STONE(1),
    BARRIER(166),
    SKULL_ITEM(397);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * @return the material of that id, or null.
     */
    public static Material getMaterial(int id) {
        for(Material material : values()) {
            if(material.id == id) {
                return material;
            }
        }
        return null;
    }
}
