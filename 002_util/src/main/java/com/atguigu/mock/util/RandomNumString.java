/*
 * Joins count random numbers, each within from..to inclusive, with the delimiter; for example 0,
 * 9, 3 and "-" can give "4-0-7".
 */
package com.atguigu.mock.util;

import java.util.ArrayList;
import java.util.List;

public class RandomNumString {

    /**
     * count random digits from..to, joined by the delimiter.
     */
    public static String getRandNumString(int from, int to, int count, String delimiter) {
        List<String> nums = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            nums.add(String.valueOf(RandomNum.getRandInt(from, to)));
        }
        return String.join(delimiter, nums);
    }
}
