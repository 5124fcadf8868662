package core.data.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The results of every text and chapter: right answers, wrong answers and the score in percent, by
 * books or texts and number. The tables are made on the first run.
 */
public final class StatisticsDatabase {

    /** The connection the first-run build writes through. */
    public SQLiteDatabase db;
    /**
     * The read-only connection used by getStatistics, opened by openDatabase.
     */
    public SQLiteDatabase database;
    public final String databasePath;
    public final String databaseName;

    public StatisticsDatabase(Context context, String databaseName) {
        this.databasePath = context.getDatabasePath(databaseName).getParent() + "/";
        this.databaseName = databaseName;
    }

    /** Opens the database for writing, creating it when it does not exist yet. */
    public void open() {
        db = SQLiteDatabase.openOrCreateDatabase(databasePath + databaseName, null);
    }

    public void openDatabase() {
        database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READONLY);
    }

    public void close() {
        // Each connection is closed only if it was opened, so either or both may be open.
        if (db != null) {
            db.close();
        }
        if (database != null) {
            database.close();
        }
    }

    /** Right, wrong and percent of one text or chapter; "0", "0", "0" when it has no result yet. */
    public List<String> getStatistics(String table, String type, String number) {
        List<String> record = new ArrayList<>(Arrays.asList("0", "0", "0"));
        // The table name goes into the SQL text; type and number are bound.
        Cursor cursor = database.rawQuery("SELECT [da], [net], [procent] FROM [" + table + "] WHERE [booksortexts] = ? AND [number] = ?",
                new String[]{type, number});
        if (cursor.moveToNext()) {
            // Values come back as text because saveStatistics stores them as strings. Only the
            // first matching row is used.
            record = new ArrayList<>(Arrays.asList(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return record;
    }

    /** Stores the result of one text or chapter, replacing the one before. */
    public synchronized void saveStatistics(String table, String type, String number, int da, int net, int procent) {
        SQLiteDatabase connection = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        // Counts are stored as text, for example 7 as "7".
        values.put("da", String.valueOf(da));
        values.put("net", String.valueOf(net));
        values.put("procent", String.valueOf(procent));
        // The update runs first, and every matching row is overwritten. A row is inserted only
        // when none matched, so the first save of a chapter inserts and later saves overwrite.
        if (connection.update("[" + table + "]", values, "[booksortexts] = ? AND [number] = ?", new String[]{type, number}) == 0) {
            // The key columns are added only for the insert, because the update filters on them.
            values.put("booksortexts", type);
            values.put("number", number);
            connection.insert("[" + table + "]", null, values);
        }
        connection.close();
    }
}
