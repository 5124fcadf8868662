/*
 * Concatenates its arguments left to right into one string; with no arguments the result is empty.
 */
package editor;

/**
 * Joins texts in order.
 */
public final class TextJoiner {

    private TextJoiner() {}

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
