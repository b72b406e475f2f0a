/*
 * String helpers that join parts while skipping nulls and shorten counts into units of ten
 * thousand.
 */
package com.zalmenix.common.utils;

import com.zalmenix.common.R;

public class StringUtil {

    /** The parts joined; null parts count as "". */
    public static String contact(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    private static String toWan(long num) {
        // Negative numbers are also below 10000, so they come back as plain digits.
        if (num < 10000) {
            return String.valueOf(num);
        }
        // Counts tenths of ten thousand. 20000 gives 20 tenths, which prints as 2 with no decimal.
        // 99999 gives 99 tenths, which prints as 9.9. Each is followed by the wan suffix.
        long tenths = num / 1000;
        return tenths / 10 + (tenths % 10 == 0 ? "" : "." + tenths % 10) + WordUtil.getString(R.string.common_wan);
    }

    /** A count: "9999" → "9999", "12345" → "1.2万" (cut, not rounded); non-numbers come back as they are ("" for null). */
    public static String toWan(String num) {
        try {
            // A null argument makes trim throw and non-numeric text makes parseLong throw, so both
            // end in the catch.
            return toWan(Long.parseLong(num.trim()));
        } catch (Exception e) {
            return num == null ? "" : num;
        }
    }
}
