/*
 * Maps Bukkit GameMode constants to Portuguese display names, which toString also returns;
 * valueOf(GameMode) matches by constant name and throws IllegalArgumentException for a mode not
 * declared here.
 */
package com.telbevan.hfplugins.apis.enums;

import org.bukkit.GameMode;

public enum GamemodeName {

    ADVENTURE("Aventura"),
    CREATIVE("Criativo"),
    SPECTATOR("Espectador"),
    SURVIVAL("Sobrevivência");

    private String name;

    GamemodeName(String name) {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public static GamemodeName valueOf(GameMode gamemode) {
        return valueOf(gamemode.name());
    }

    @Override
    public String toString()
    {
        return name;
    }

}
