package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens an app database by its file name in the databases folder, and joins the pieces of the SQL
 * texts and messages the screens build (several callers name the same join differently).
 */
public final class SqlUtils {

    private SqlUtils() {}

    /** flags 0 opens read-write, 1 (OPEN_READONLY) read-only; the file must exist. */
    public static SQLiteDatabase openDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int flags) {
        // getDatabasePath gives the full path inside the app's databases folder, so name is a file
        // name, not a path.
        return SQLiteDatabase.openDatabase(context.getDatabasePath(name).getPath(), factory, flags);
    }

    /**
     * sb keeps what was appended before, so the result includes that text. For example, sb holding
     * "a" with "b" and "c" gives "abc".
     */
    public static String buildString(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    /**
     * The same join as buildString, under another name.
     */
    public static String buildQuery(StringBuilder sb, String first, String second) {
        return buildString(sb, first, second);
    }

    public static String appendSuffix(StringBuilder sb, String first, String second) {
        return buildString(sb, first, second);
    }

    public static String formatMessage(StringBuilder sb, String first, String second) {
        return buildString(sb, first, second);
    }

    public static String finishQuery(StringBuilder sb, String first, String second, String third, String fourth) {
        // The four pieces go onto sb in order, after its earlier contents.
        return sb.append(first).append(second).append(third).append(fourth).toString();
    }

    public static String queryString(String first, String second, String third) {
        // Builds a new string with no builder; a null piece appears as "null".
        return first + second + third;
    }

    public static String concatParts(String first, String second, String third) {
        return queryString(first, second, third);
    }

    /** The caller keeps appending to the returned builder. */
    public static StringBuilder startQuery(String first, String second, String third) {
        // The builder is returned unfinished.
        return new StringBuilder(first).append(second).append(third);
    }
}
