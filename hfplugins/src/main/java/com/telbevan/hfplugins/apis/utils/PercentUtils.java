package com.telbevan.hfplugins.apis.utils;

import java.util.Random;

public class PercentUtils {

    /**
     * nextInt(100)+1 yields 1 to 100, so percent 30 is true for 30 of 100 values. A percent of 0
     * or less is never true; 100 or more is always true.
     */
    public static boolean checkPercent(int percent) {
        int number = new Random().nextInt(100) + 1;
        return number <= percent;
    }

}
