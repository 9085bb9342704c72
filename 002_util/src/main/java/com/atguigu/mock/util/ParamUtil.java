package com.atguigu.mock.util;

public class ParamUtil {

    /**
     * The percentage in the string, 0..100; anything else is refused.
     */
    public static int checkRatioNum(String rate) {
        try {
            int num = Integer.parseInt(rate);
            if (num >= 0 && num <= 100) {
                return num;
            }
        } catch (NumberFormatException e) {
        }
        throw new IllegalArgumentException("ratio must be a number from 0 to 100: " + rate);
    }
}
