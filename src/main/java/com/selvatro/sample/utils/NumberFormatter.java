package com.selvatro.sample.utils;

import java.math.BigDecimal;

public class NumberFormatter {

    /**
     * Rounded to a whole number: 2500.0 gives "2500" (amounts in fen).
     */
    public static String formatRounded(double value) {
        // Math.round rounds half toward positive infinity: 2.5 gives "3", -2.5 gives "-2".
        return String.valueOf(Math.round(value));
    }

    /**
     * At most two decimals and no trailing zeros: 25.0 gives "25", 5.666 gives "5.67".
     */
    public static String formatTwoDecimals(double value) {
        // valueOf goes through the double's shortest decimal text, so 0.125 rounds to "0.13".
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * A distance in km, as shown beside a user: 0.856 gives "0.86km".
     */
    public static String formatDistance(double km) {
        return formatTwoDecimals(km) + "km";
    }
}
