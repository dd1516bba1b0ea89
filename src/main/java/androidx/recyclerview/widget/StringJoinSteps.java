package androidx.recyclerview.widget;

/**
 * Shared string-building steps taken out of their call sites.
 */
public final class StringJoinSteps {

    private StringJoinSteps() {
    }

    /**
     * Appends the four parts to sb in order.
     */
    public static void B(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }

    /**
     * prefix followed by the number, e.g. a per-screen preference key.
     */
    public static String t(String prefix, long value) {
        return prefix + value;
    }
}
