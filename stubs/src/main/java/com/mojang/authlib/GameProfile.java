// Stand-in (stubs/) for Mojang's authlib: not the real library, only what the plugins call.
package com.mojang.authlib;

import com.mojang.authlib.properties.Property;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A player's id, name and properties, such as a skin's "textures".
 */
public class GameProfile {

    private final UUID id;
    private final String name;
    private final Map<String, Property> properties = new HashMap<>();

    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Map<String, Property> getProperties() {
        return properties;
    }
}
