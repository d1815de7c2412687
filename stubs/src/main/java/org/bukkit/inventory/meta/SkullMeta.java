// Stand-in (stubs/) for the Bukkit API: not the real Bukkit, only what the plugins call.
package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;

import java.util.List;

/**
 * A skull's meta; its owner or texture is the GameProfile in the field "profile".
 */
public class SkullMeta extends ItemMeta {

    private GameProfile profile;

    /**
     * @param meta the meta to copy, or null; a plain meta keeps its name, lore and the rest.
     */
    public SkullMeta(ItemMeta meta) {
        super(meta);
        if(meta instanceof SkullMeta) {
            profile = ((SkullMeta) meta).profile;
        }
    }

    public String getOwner() {
        return profile == null ? null : profile.getName();
    }

    public boolean setOwner(String owner) {
        profile = owner == null ? null : new GameProfile(null, owner);
        return true;
    }

    @Override
    List<Object> fields() {
        List<Object> fields = super.fields();
        fields.add(profile);
        return fields;
    }
}
