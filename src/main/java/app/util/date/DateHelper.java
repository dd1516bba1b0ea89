/*
 * Formats yesterday and today as yyyyMMdd integers, which compare in date order.
 */
package app.util.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class DateHelper {
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("M-d-yyyy HH:mm:ss");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    public static int[] getYesterdayAndTodayDates() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        Date newDate = new Date();
        Date yes = calendar.getTime();
        // Index 0 holds yesterday and index 1 holds today; an eight-digit yyyyMMdd value fits in
        // an int.
        return new int[]{Integer.valueOf(dateFormat.format(yes)), Integer.valueOf(dateFormat.format(newDate))};

    }
}
