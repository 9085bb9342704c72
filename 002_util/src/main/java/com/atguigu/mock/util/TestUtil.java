/*
 * Prints Math.cbrt(8), which is 2.0, and -1 from comparing zero with one.
 */
package com.atguigu.mock.util;

import java.math.BigDecimal;

public class TestUtil {
    public static void main(String[] args) {
        System.out.println(Math.cbrt(8));

        System.out.println(BigDecimal.ZERO.compareTo(BigDecimal.ONE));
    }
}
