package com.atguigu.mock.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes each line through this class's logger; the logging config sends it, message only, to the log file.
 */
public class LogUtil {
    private static final Logger logger = LoggerFactory.getLogger(LogUtil.class);

    public static void log(String line) {
        logger.info(line);
    }
}
