/*
 * Null-tolerant helpers: blank checks for strings and lists, and conversions that turn null or the
 * text "null" into an empty string.
 */
package com.renberix.cpcn.paylibrary;

import java.util.List;

public class StringUtils {
    public static boolean isStrEmpty(String s) {
        return s == null || s.trim().equals("");
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.size() <= 0;
    }

    public static String getString(String str) {
        if (str == null || "null".equalsIgnoreCase(str)) {
            str = "";
        }
        return str;
    }

    public static String getString(Object obj) {
        String str = "";
        // Compares the toString() output, so an object printing as "NULL" in any letter case also
        // becomes empty.
        if (obj != null && !"null".equalsIgnoreCase(obj.toString())) {
            str = obj.toString();
        }
        return str;
    }
}
