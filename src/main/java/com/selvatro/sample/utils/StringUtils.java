package com.selvatro.sample.utils;

/**
 * Text checks.
 */
public class StringUtils {

    /**
     * True when the text holds a CJK ideograph.
     */
    public static boolean hasChinese(String text) {
        // Covers only the range U+4E00 to U+9FA5. matches() tests the whole string, hence the .*
        // on both sides.
        return text != null && text.matches(".*[\\u4e00-\\u9fa5].*");
    }
}
