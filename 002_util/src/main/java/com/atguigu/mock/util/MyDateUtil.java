/*
 * Helpers over Date and Calendar: shifting by hours with an optional move into a working window,
 * building a date from a dash-separated string, and reading the year, the hour or the whole years
 * between two dates in the default zone.
 */
package com.atguigu.mock.util;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public class MyDateUtil {
    public static void main(String[] args) {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(2022, 0, 25, 1, 2);
        final Date time = calendar.getTime();
        System.out.println(time);
    }

    public static Date addHours(Date curDate,Integer hour,boolean inWorkTime){
        final Date date = DateUtils.addHours(curDate, hour);
        final int curHour = getHour(date);
        // Hours before 9 move forward to 9 the same day, and hours after 19 move to 9 the next
        // day. For example, 21:30 plus 33-21=12 hours gives 09:30. Minutes are kept, and hour 19
        // itself is left alone.
        if (inWorkTime){
            if (curHour <9){
                return DateUtils.addHours(date,9-curHour);
            }
            if (curHour >19){
                return DateUtils.addHours(date,33-curHour);
            }


        }
        return date;
    }
    /**
     * Parts are year, month, day; Calendar months start at 0, hence the minus one. Seconds and
     * milliseconds keep the current time's values, since this set call leaves them untouched.
     */
    public static Date initDate(String date,int hour,int minute){
        final Calendar calendar = Calendar.getInstance();
        final String[] dateStrs = date.split("-");
        final int year = Integer.valueOf(dateStrs[0]);
        final int month =  Integer.valueOf(dateStrs[1])  -1 ;
        final int dt =  Integer.valueOf(dateStrs[2]);
        calendar.set(year, month, dt, hour,minute );
        return calendar.getTime();
    }

    public static int getYear(Date date){
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }
    public static int getHour(Date date){
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getBetweenYear(Date begin,Date end){
        LocalDate beginL = begin.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        LocalDate endL = end.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        // Counts whole years only, negative when end is before begin.
        final Period p = Period.between(beginL, endL);
        return p.getYears();
    }
}
