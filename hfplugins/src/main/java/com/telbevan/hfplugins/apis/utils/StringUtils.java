/*
 * String helpers for word capitalization and for packing an int's digits into colour codes and
 * back.
 */
package com.telbevan.hfplugins.apis.utils;

public class StringUtils {

    /**
     * Lowercases, then capitalizes each space-separated word and puts a space after every word, so
     * "hELLO world" becomes "Hello World " with a trailing space.
     */
    public static String upperFirtsCases(String text) {
        String newText = "";
        for(String s : text.toLowerCase().split(" "))
            newText = newText+s.substring(0,1).toUpperCase()+s.substring(1)+" ";

        return newText;
    }

    /**
     * Puts § before each decimal digit and ends with §f, so 12 becomes "§1§2§f".
     */
    public static String convertNumberToColor(int id){
        String color = "";
        for(String s : String.valueOf(id).split(""))
            color += "§"+s;

        return color+"§f";
    }

    /**
     * Reverses convertNumberToColor by dropping every § and f, so "§1§2§f" gives 12.
     */
    public static int convertColorToNumber(String color){
        String id = "";
        for(String s : color.split(""))
            if(!s.equals("§") && !s.equals("f"))
                id+=s;

        return Integer.valueOf(id);
    }
}
