package com.atguigu.mock.util;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One value of a random box and its weight.
 */
@Data
@AllArgsConstructor
public class RanOpt<T> {
    T value;
    int weight;
}
