package app.grammar.ui;

/**
 * The app's counting helpers: a count plus a step, and a
 * span end (the length of a number's text plus an offset).
 */
public final class CountHelper {

    private CountHelper() {}

    /**
     * The count is unboxed, so a null count throws instead of being treated as 0.
     */
    public static Integer add(Integer count, int step) {
        return count + step;
    }

    /**
     * spanEnd(120, 2) returns 5; a null value is counted as the text "null", which is 4
     * characters.
     */
    public static int spanEnd(Object value, int offset) {
        return String.valueOf(value).length() + offset;
    }
}
