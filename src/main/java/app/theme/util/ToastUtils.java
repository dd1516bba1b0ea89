package app.theme.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.core.graphics.PathParser;
import androidx.palette.graphics.Palette;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

import app.callback.ResultCallback;
import callback.StringCallback;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * Static helpers shared across the app: toasts (with the Android 7 token fix), quiet stream
 * closing, background work, bitmap and colour helpers, and a few app-wide flags.
 */
public final class ToastUtils {

    /** Returned by getDominantColor when the bitmap has no usable swatch. */
    private static final int NO_COLOR = 0xFF123456;

    /** Set at startup from the stored purchase state, and by Security when it records one. */
    public static boolean primeUser;

    /** True only in the lite build, which offers fewer live effects. */
    public static boolean isLite;

    /** Switched off by LauncherApplication at startup. */
    public static boolean enabled = true;

    /** Set when a non-prime user previews a premium page shape. */
    public static boolean showPrimeHint;

    /** Set when a non-prime user picks a premium transition effect. */
    public static boolean showUpgradeHint;

    /** Base URL of the remote resources, chosen by LauncherApplication per launcher flavour. */
    public static String resourceBaseUrl;

    private ToastUtils() {
    }

    // ---------------------------------------------------------------- toasts

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    /** Short toast showing the string resource resId. */
    public static Toast makeToast(int resId, Context context) {
        return makeText(context, resId, Toast.LENGTH_SHORT);
    }

    /** Text toast with the duration before the text. */
    public static Toast makeTextToast(Context context, int duration, CharSequence text) {
        return makeText(context, text, duration);
    }

    // ---------------------------------------------------------------- streams

    /** Closes the stream if it is not null; a failing close is ignored. */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static void closeInputStream(InputStream input) {
        closeQuietly(input);
    }

    public static void closeOutputStream(OutputStream output) {
        closeQuietly(output);
    }

    public static void closeReader(Reader reader) {
        closeQuietly(reader);
    }

    public static void logException(Throwable throwable) {
        throwable.printStackTrace();
    }

    // ---------------------------------------------------------------- background work

    /**
     * Runs task on the shared thread pool. When it has finished, callback (if any) is called on
     * that same worker thread; the task has no result, so callback receives null.
     */
    public static void runInBackground(final Runnable task, final StringCallback callback) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                task.run();
                if (callback != null) {
                    callback.back(null);
                }
            }
        });
    }

    /** Same as runInBackground, for the other callback type. */
    public static void runAsync(final Runnable task, final ResultCallback callback) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                task.run();
                if (callback != null) {
                    callback.back(null);
                }
            }
        });
    }

    // ---------------------------------------------------------------- coroutines

    /** Creates a not yet started, not intercepted coroutine running block on receiver. */
    public static <R, T> Continuation<Unit> createCoroutine(
            Function2<? super R, ? super Continuation<? super T>, ?> block, R receiver,
            Continuation<? super T> completion) {
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }

    /** Wraps continuation so it resumes through its context's dispatcher. */
    public static <T> Continuation<T> intercepted(Continuation<? super T> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    /** The boxed failure value that a failed Result holds, to pass to resumeWith. */
    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    // ---------------------------------------------------------------- bitmaps, colours, paths

    /**
     * Writes bitmap as a PNG into the app's private files directory and returns the file's name
     * (the form Context.deleteFile takes), or null if it could not be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        String name = "bitmap_" + System.currentTimeMillis() + ".png";
        FileOutputStream output = null;
        try {
            output = context.openFileOutput(name, Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.flush();
            return name;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(output);
        }
    }

    /**
     * The colour of the bitmap's most populous Palette swatch, or 0xFF123456 when there is none
     * (for example when the icon is only black, white or transparent).
     */
    public static int getDominantColor(Bitmap bitmap) {
        return Palette.from(bitmap).generate().getDominantColor(NO_COLOR);
    }

    /**
     * Opaque average of all pixels that are not fully transparent, or 0 when every pixel is.
     */
    public static int getFallbackColor(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        long red = 0;
        long green = 0;
        long blue = 0;
        int count = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) == 0) {
                continue;
            }
            red += Color.red(pixel);
            green += Color.green(pixel);
            blue += Color.blue(pixel);
            count++;
        }
        if (count == 0) {
            return 0;
        }
        return Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count));
    }

    /** Builds a Path from SVG path data, e.g. "M 0,0 C 1,2 3,4 5,6". */
    public static Path parsePath(String pathData) {
        return PathParser.createPathFromPathData(pathData);
    }
}
