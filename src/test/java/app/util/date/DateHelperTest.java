/*
 * Checks that DateHelper returns yesterday and today as eight-digit yyyyMMdd integers, with
 * yesterday at index 0 and today at index 1.
 */
package app.util.date;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class DateHelperTest {

    @Test
    public void givesYesterdayAndTodayAsEightDigitDates() {
        // Reading the date on both sides of the call catches a midnight crossing. If the day
        // changed, the helper is called again so its answer matches the later date.
        LocalDate before = LocalDate.now();
        int[] dates = DateHelper.getYesterdayAndTodayDates();
        LocalDate today = LocalDate.now();
        if (!today.equals(before)) {
            dates = DateHelper.getYesterdayAndTodayDates();
        }
        // BASIC_ISO_DATE formats as yyyyMMdd, so parsing gives one eight-digit int per day, the
        // form each array slot is compared against.
        DateTimeFormatter format = DateTimeFormatter.BASIC_ISO_DATE;
        assertEquals(Integer.parseInt(today.format(format)), dates[1]);
        assertEquals(Integer.parseInt(today.minusDays(1).format(format)), dates[0]);
    }
}
