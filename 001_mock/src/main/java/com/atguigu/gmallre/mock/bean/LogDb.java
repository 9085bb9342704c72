/*
 * A row holding one log line as a string under an id.
 */
package com.atguigu.gmallre.mock.bean;

import lombok.Data;

@Data
public class LogDb {
    Long id;
    String log;
}
