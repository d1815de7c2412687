// Stand-in (stubs/) for Mojang's authlib: not the real library, only what the plugins call.
package com.mojang.authlib.properties;

public class Property {

    private final String name;
    private final String value;

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
