/*
 * Uniform random picks from a list or from a map's values; an empty one makes nextInt(0) throw.
 */
package com.atguigu.mock.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RandomCollection {

    public static <T> T getOneFrom(List<T> list) {
        return list.get(new Random().nextInt(list.size()));
    }

    public static <K, V> V getOneFrom(Map<K, V> map) {
        return getOneFrom(new ArrayList<>(map.values()));
    }
}
