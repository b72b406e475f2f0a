/*
 * Maps a numeric sex code to the drawable shown next to a user.
 */
package com.zalmenix.common.utils;

import com.zalmenix.common.R;

public class CommonIconUtil {

    /** 1 male, 2 female; 0 (no image) otherwise. */
    public static int getSexIcon(int sex) {
        if (sex == 1) {
            return R.drawable.ic_sex_male;
        }
        if (sex == 2) {
            return R.drawable.ic_sex_female;
        }
        // Callers can test for 0 before setting an image, because 0 is never a valid resource id.
        return 0;
    }
}
