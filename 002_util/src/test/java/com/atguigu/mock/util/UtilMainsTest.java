/*
 * Unit tests for the helpers of the util package, several of which also run a class's own main and
 * check what it prints. printedBy swaps System.out for a buffer around the call and puts the old
 * stream back even if the call throws.
 */
package com.atguigu.mock.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UtilMainsTest {

    private String printedBy(Runnable main) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    void dijkstraPlansTheShortestRouteOrNone() {
        // The route that main prints must match exactly, total included.
        assertEquals("1026 -> 2010 20 10 1020 1021 total: 2400", printedBy(() -> DijkstraUtil.main(new String[0])));
        List<LineInfo> lines = new ArrayList<>(Arrays.asList(new LineInfo(1L, "a", "b", 1), new LineInfo(2L, "c", "d", 1)));
        // a and d lie on separate lines, so no route joins them and the result is null.
        assertNull(new DijkstraUtil().routePlanning("a", "d", lines));
    }

    @Test
    void randomBoxDrawsByWeight() {
        Map<String, Integer> drawn = new HashMap<>();
        // Weight 0 is never drawn, and a weight of 25 out of 100 should give about 2500 of 10000
        // draws, checked within 2000..3000.
        RandomBoxV2<String> box = RandomBoxV2.<String>builder().add("never", 0).add("quarter", 25).add("rest", 75).build();
        for (int i = 0; i < 10000; i++) {
            drawn.merge(box.getValue(), 1, Integer::sum);
        }
        assertNull(drawn.get("never"));
        assertTrue(drawn.get("quarter") > 2000 && drawn.get("quarter") < 3000, drawn.toString());
        // RandomBoxV2.main must print ten lines.
        assertEquals(10, printedBy(() -> RandomBoxV2.main(new String[0])).split("\n").length);
    }

    @Test
    void ratioStringIsAPercentage() {
        // A ratio of 30 can go either way, so that call only has to run; 100 and 0 are certain.
        new RandomBoxV2<Boolean>("30").getRandBoolValue();
        assertTrue(new RandomBoxV2<Boolean>("100").getRandBoolValue());
        assertFalse(new RandomBoxV2<Boolean>("0").getRandBoolValue());
        // The ratio string must be a whole number from 0 to 100.
        assertThrows(IllegalArgumentException.class, () -> new RandomBoxV2<Boolean>("130"));
        assertThrows(IllegalArgumentException.class, () -> new RandomBoxV2<Boolean>("abc"));
    }

    private Date date(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months count from 0, and clear() zeroes the seconds and milliseconds so that
        // results compare exactly.
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTime();
    }

    @Test
    void datesKeepToWorkTimeAndCountYears() {
        // An hour after 20:30 falls past the working day, so it moves to 9:30 the next morning;
        // 5:00 plus an hour is still before the day starts, giving 9:00; without the flag it is a
        // plain hour.
        assertEquals(date(2022, 1, 26, 9, 30), MyDateUtil.addHours(date(2022, 1, 25, 20, 30), 1, true));
        assertEquals(date(2022, 1, 25, 9, 0), MyDateUtil.addHours(date(2022, 1, 25, 5, 0), 1, true));
        assertEquals(date(2022, 1, 25, 21, 30), MyDateUtil.addHours(date(2022, 1, 25, 20, 30), 1, false));
        Calendar init = Calendar.getInstance();
        init.setTime(MyDateUtil.initDate("2022-01-25", 1, 2));
        // Calendar.MONTH 0 is January, and the time is the given hour 1 and minute 2.
        assertEquals(Arrays.asList(2022, 0, 25, 1, 2), Arrays.asList(init.get(Calendar.YEAR), init.get(Calendar.MONTH), init.get(Calendar.DAY_OF_MONTH), init.get(Calendar.HOUR_OF_DAY), init.get(Calendar.MINUTE)));
        // The end falls one day short of the 22nd anniversary, so the result is 21 whole years.
        assertEquals(21, MyDateUtil.getBetweenYear(date(2000, 3, 1, 0, 0), date(2022, 2, 28, 0, 0)));
        assertTrue(printedBy(() -> MyDateUtil.main(new String[0])).contains("Jan 25 01:02"));
    }

    @Test
    void mapsKeyBeansByTheNamedGetter() {
        List<LineInfo> lines = Arrays.asList(new LineInfo(1L, "a", "b", 1), new LineInfo(2L, "b", "c", 1));
        // getIdMapFromList keys the beans by id, and getMapFromList by the named property, here
        // from.
        assertEquals(lines.get(1), MapUtil.getIdMapFromList(lines, "id").get(2L));
        assertEquals(lines.get(0), MapUtil.<String, LineInfo>getMapFromList(lines, "from").get("a"));
    }
}
