/*
 * Treats null, empty and whitespace-only strings such as "  " as empty.
 */
package com.norledor.liveindia.bihar.utils;

public class Utils {

    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }
}
