package com.atguigu.mock.util;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * A directed line from one stop to another; dimension is its weight.
 */
@Data
@AllArgsConstructor
public class LineInfo {
    Long id;
    String from;
    String to;
    int dimension;
}
