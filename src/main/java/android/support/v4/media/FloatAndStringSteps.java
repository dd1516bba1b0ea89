package android.support.v4.media;

import java.util.List;

/**
 * Small shared helpers that the build pulled out of many call sites: float interpolation steps and
 * string concatenation. Each name keeps the form its callers use.
 */
public final class FloatAndStringSteps {

    private FloatAndStringSteps() {
    }

    /**
     * (a - b) * c + d, the usual lerp from d by c times the span a - b.
     */
    public static float w(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    /**
     * (a - b) / c + d.
     */
    public static float B(float a, float b, float c, float d) {
        return (a - b) / c + d;
    }

    /**
     * a * b / c + d.
     */
    public static float A(float a, float b, float c, float d) {
        return a * b / c + d;
    }

    /**
     * d + a * b / c; the same value as A, kept apart because callers use both names.
     */
    public static float z(float a, float b, float c, float d) {
        return d + a * b / c;
    }

    /**
     * (a * b - c) / d.
     */
    public static float C(float a, float b, float c, float d) {
        return (a * b - c) / d;
    }

    /**
     * a * b * c + d, e.g. a background channel weighted by its alpha and the inverse source alpha,
     * plus the premultiplied source channel.
     */
    public static float D(float a, float b, float c, float d) {
        return a * b * c + d;
    }

    /**
     * The element counted back from the end: index 1 is the last one.
     */
    public static Object d(int fromEnd, List list) {
        return list.get(list.size() - fromEnd);
    }

    /**
     * prefix followed by the number, e.g. "Resource not found: 12".
     */
    public static String e(int value, String prefix) {
        return prefix + value;
    }

    public static String i(String first, String second) {
        return first + second;
    }

    public static String x(String first, String second) {
        return first + second;
    }

    public static String y(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Appends both parts to the builder and returns the whole text.
     */
    public static String n(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String o(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    public static String l(StringBuilder sb, float value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String m(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * A builder holding prefix, the number and suffix, left open for more appends.
     */
    public static StringBuilder p(int value, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }

    /**
     * A builder that starts with text.
     */
    public static StringBuilder q(String text) {
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        return sb;
    }

    /**
     * Only checks that obj is not null; throws NullPointerException when it is.
     */
    public static void v(Object obj) {
        obj.getClass();
    }
}
