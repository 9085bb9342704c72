package com.atguigu.mock.util;

/**
 * A weighted box of numbers; a draw is build().getValue().
 */
public class RandomNumBuilder extends RandomBoxV2.Builder<Integer> {

    public RandomNumBuilder addNum(int num, int weight) {
        add(num, weight);
        return this;
    }
}
