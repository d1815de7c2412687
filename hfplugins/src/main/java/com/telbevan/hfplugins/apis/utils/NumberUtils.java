/*
 * Parses strings into boxed numbers and returns null instead of throwing when the text is not a
 * number of that type or is out of its range. Callers test for null, as ListarSubCommand does with
 * its page argument.
 */
package com.telbevan.hfplugins.apis.utils;

public class NumberUtils {

    /**
     * Any exception from valueOf, including one from a null input, becomes a null result.
     * "2147483648" returns null because it overflows int.
     */
    public static Integer getInt(String string) {
        Integer number = null;
        try {
            number = Integer.valueOf(string);
        } catch (Exception e) {
            return null;
        }
        return number;
    }

    public static Long getLong(String string) {
        Long number = null;
        try {
            number = Long.valueOf(string);
        } catch (Exception e) {
            return null;
        }
        return number;
    }

    public static Float getFloat(String string) {
        Float number = null;
        try {
            number = Float.valueOf(string);
        } catch (Exception e) {
            return null;
        }
        return number;
    }

    public static Double getDouble(String string) {
        Double number = null;
        try {
            number = Double.valueOf(string);
        } catch (Exception e) {
            return null;
        }
        return number;
    }

    /**
     * Byte range is -128 to 127, so "200" gives null rather than a wrapped value.
     */
    public static Byte getByte(String string) {
        Byte number = null;
        try {
            number = Byte.valueOf(string);
        } catch (Exception e) {
            return null;
        }
        return number;
    }

    public static Short getShort(String string) {
        Short number = null;
        try {
            number = Short.valueOf(string);
        } catch (Exception e) {
            return null;
        }
        return number;
    }

}
