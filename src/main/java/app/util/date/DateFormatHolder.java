package app.util.date;

import android.content.Context;
import android.util.TypedValue;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The usage-time screens' shared day format and their size conversions.
 */
public final class DateFormatHolder {

    private DateFormatHolder() {
    }

    /**
     * Day labels such as "2024-03-07". One instance is shared across threads, so formatting and
     * parsing are synchronized on it.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd") {
        @Override
        public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
            return super.format(date, toAppendTo, pos);
        }

        @Override
        public synchronized Date parse(String text, ParsePosition pos) {
            return super.parse(text, pos);
        }
    };

    /**
     * sp in pixels at the current font scale, rounded to the nearest pixel.
     */
    public static int spToPx(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }
}
