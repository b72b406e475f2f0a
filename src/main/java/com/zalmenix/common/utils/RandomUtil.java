/*
 * One shared Random for integer draws. The bound must be positive, or Random throws.
 */
package com.zalmenix.common.utils;

import java.util.Random;

public class RandomUtil {

    private static final Random sRandom = new Random();

    /** In [0, bound). */
    public static int nextInt(int bound) {
        return sRandom.nextInt(bound);
    }
}
