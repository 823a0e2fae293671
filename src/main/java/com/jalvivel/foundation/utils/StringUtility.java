package com.jalvivel.foundation.utils;

import java.security.MessageDigest;

/**
 * String checks used by the account rules and the request signature.
 */
public class StringUtility {

    public static boolean isEmpty(String str) {
        // Whitespace counts as content, so " " is not empty.
        return str == null || str.length() == 0;
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff keeps bytes above 127 from printing as negative. Each byte gives two
                // digits, 32 in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string stands for failure, e.g. for a null input.
            return "";
        }
    }

    /** Length between min and max, both included. */
    public static boolean stringInRange(String str, int min, int max) {
        return str != null && str.length() >= min && str.length() <= max;
    }

    public static boolean stringIncludeLetter(String str) {
        // Only ASCII letters count, so "é" does not.
        return str != null && str.matches(".*[a-zA-Z].*");
    }

    /** Every character the same, e.g. "aaaa". */
    public static boolean stringIsSameLetter(String str) {
        // A single character counts as all the same; null and "" do not.
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 1; i < str.length(); i++) {
            if (str.charAt(i) != str.charAt(0)) {
                return false;
            }
        }
        return true;
    }

    /** Each character one above the one before, e.g. "123456" or "abcd". */
    public static boolean stringIsASC(String str) {
        // A single character is not a sequence.
        if (str == null || str.length() < 2) {
            return false;
        }
        for (int i = 1; i < str.length(); i++) {
            // Char codes are compared, so "9:" also counts as ascending and "Za" does not.
            if (str.charAt(i) != str.charAt(i - 1) + 1) {
                return false;
            }
        }
        return true;
    }

    /** Each character one below the one before, e.g. "654321" or "dcba". */
    public static boolean stringIsDESC(String str) {
        if (str == null || str.length() < 2) {
            return false;
        }
        for (int i = 1; i < str.length(); i++) {
            if (str.charAt(i) != str.charAt(i - 1) - 1) {
                return false;
            }
        }
        return true;
    }
}
