/*
 * Wraps one read-only connection to a quotes table. open must be called before getRandomQuote,
 * which picks one row at random and reads its text and author columns by name. close releases the
 * connection and does nothing if open was never called.
 */
package core.data.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Reads one random quote with its author from the Quotes database.
 */
public final class QuoteReader {

    public SQLiteDatabase database;
    public final String databasePath;
    public final String databaseName;
    public final String tableName;

    public QuoteReader(Context context, String databaseName, String tableName) {
        this.databasePath = context.getDatabasePath(databaseName).getParent() + "/";
        this.databaseName = databaseName;
        this.tableName = tableName;
    }

    public void open() {
        database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READONLY);
    }

    /** The quote, then its author; empty when the table has no row. */
    public ArrayList<String> getRandomQuote() {
        ArrayList<String> quote = new ArrayList<>();
        // Sorts every row by a random key and keeps the first. The table name is spliced in
        // because identifiers cannot be bound parameters.
        Cursor cursor = database.rawQuery("SELECT * FROM [" + tableName + "] ORDER BY RANDOM() LIMIT 1", null);
        if (cursor.moveToNext()) {
            // getColumnIndexOrThrow throws if the table has no text or author column, instead of
            // reading index -1.
            quote.add(cursor.getString(cursor.getColumnIndexOrThrow("text")));
            quote.add(cursor.getString(cursor.getColumnIndexOrThrow("author")));
        }
        cursor.close();
        return quote;
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }
}
