package com.atguigu.mock.util;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;

public class DateFormatUtil {

    /**
     * The given day (yyyy-MM-dd) at the current time of day.
     */
    public static Date getDtWithCurTime(String yyyyMMdd) {
        return Date.from(LocalDate.parse(yyyyMMdd).atTime(LocalTime.now()).atZone(ZoneId.systemDefault()).toInstant());
    }
}
