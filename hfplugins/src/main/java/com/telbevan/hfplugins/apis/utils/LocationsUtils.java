/*
 * Turns a Location into a "DIV"-joined string of world name, x, y, z and optionally pitch and yaw,
 * and parses that string back.
 */
package com.telbevan.hfplugins.apis.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class LocationsUtils {

    public static String encodeLocation(Location location, boolean py) {
        // For example, world "world" at 1.0, 64.0, -3.5 gives "worldDIV1.0DIV64.0DIV-3.5"; pitch
        // comes before yaw when appended.
        String encode = location.getWorld().getName()+"DIV"+location.getX()+"DIV"+location.getY()+"DIV"+location.getZ();
        encode += (py ? "DIV"+location.getPitch()+"DIV"+location.getYaw() : "");
        return encode;
    }

    public static Location decodeString(String encodedLocation) {
        String[] decodeSplited = encodedLocation.split("DIV");

        Location location = new Location(Bukkit.getWorld(decodeSplited[0]), Double.valueOf(decodeSplited[1]), Double.valueOf(decodeSplited[2]), Double.valueOf(decodeSplited[3]));
        // More than four parts means pitch and yaw were written, read from index 4 and 5 in the
        // order encodeLocation wrote them.
        if(decodeSplited.length > 4) {
            location.setPitch(Float.valueOf(decodeSplited[4]));
            location.setYaw(Float.valueOf(decodeSplited[5]));
        }
        return location;
    }
}
