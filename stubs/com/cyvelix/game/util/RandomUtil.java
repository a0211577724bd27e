// Stand-in for the game utility library's random helper.
package com.cyvelix.game.util;

import java.util.Random;

public class RandomUtil {
    private static final Random RANDOM = new Random();

    /** A random value in [0, pBound). */
    public static int randomInt(int pBound) {
        return RANDOM.nextInt(pBound);
    }
}
