/*
 * Gives each thread its own object of a kind chosen by kind. Kind 0 gives a strict US-locale HTTP
 * date format in UTC, 1 a Random, 2 a three-element double array, and any other value a Paint. For
 * kind 3, get also resets the Paint to anti-aliased, filtered, opaque white fill with no shader or
 * xfermode.
 */
package app.http;

import android.graphics.Paint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public final class ThreadLocalProvider extends ThreadLocal {
    public final int kind;

    public ThreadLocalProvider(int kind) {
        this.kind = kind;
    }

    public Paint createPaint() {
        // super.get is used because this class's get calls createPaint for kind 3, so calling get
        // here would recurse.
        Paint paint = (Paint) super.get();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(-1);
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(null);
        return paint;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 3:
                return createPaint();
            default:
                return super.get();
        }
    }

    @Override
    public final Object initialValue() {
        switch (kind) {
            case 0:
                DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                format.setLenient(false);
                format.setTimeZone(util.Util.UTC);
                return format;
            case 1:
                return new Random();
            case 2:
                return new double[3];
            default:
                return new Paint();
        }
    }
}
