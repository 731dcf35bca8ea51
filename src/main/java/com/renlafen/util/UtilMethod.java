package com.renlafen.util;

public class UtilMethod {
    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isStringNullOrBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
