/*
 * Uniform int in an inclusive range: 3..5 gives 3 plus nextInt(3).
 */
package com.atguigu.mock.util;

import java.util.Random;

public class RandomNum {

    /**
     * Both ends are inclusive.
     */
    public static int getRandInt(int from, int to) {
        return from + new Random().nextInt(to - from + 1);
    }
}
