/*
 * Error code and message attached to a log line by checkError.
 */
package com.atguigu.gmallre.mock.log;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class AppError {
    Integer error_code;
    String msg;
}
