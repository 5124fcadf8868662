package core.data.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The word tables built on the first run: every correct answer with its base word, the wrong
 * options of each answer, and which base words are practised.
 */
public final class TrueCutDatabase {

    /** The connection the first-run build writes through. */
    public SQLiteDatabase db;
    public SQLiteDatabase database;
    /** The databases directory, with a trailing "/". */
    public final String databasePath;
    public final String databaseName;

    public TrueCutDatabase(Context context, String databaseName) {
        this.databasePath = context.getDatabasePath(databaseName).getParent() + "/";
        this.databaseName = databaseName;
    }

    /** Opens the database for writing, creating it when it does not exist yet. */
    public void open() {
        db = SQLiteDatabase.openOrCreateDatabase(databasePath + databaseName, null);
    }

    /**
     * Only db is closed. getWords and getWrongOptions close their own connections.
     */
    public void close() {
        if (db != null) {
            db.close();
        }
    }

    /** Each base word followed by its state ("1" practised, "0" not): word, state, word, state... */
    public List<String> getWords(String enableTable) {
        List<String> words = new ArrayList<>();
        // Each call opens its own read-only connection, independent of db.
        SQLiteDatabase connection = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READONLY);
        // With no ORDER BY, SQLite decides the row order.
        Cursor cursor = connection.rawQuery("SELECT [truename], [vkluch] FROM [" + enableTable + "]", null);
        while (cursor.moveToNext()) {
            // Word and state are added in pairs, so the list length is always even.
            words.add(cursor.getString(0));
            words.add(cursor.getString(1));
        }
        cursor.close();
        connection.close();
        return words;
    }

    /** Two different wrong options for the word, in random order. */
    public List<String> getWrongOptions(String wrongsTable, String trueword) {
        List<String> options = new ArrayList<>();
        SQLiteDatabase connection = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READONLY);
        // DISTINCT and the != condition keep out duplicates and the answer itself. With fewer than
        // two such rows the list is shorter, down to empty.
        Cursor cursor = connection.rawQuery("SELECT DISTINCT [wrongword] FROM [" + wrongsTable
                + "] WHERE [trueword] = ? AND [wrongword] != ? ORDER BY RANDOM() LIMIT 2", new String[]{trueword, trueword});
        while (cursor.moveToNext()) {
            options.add(cursor.getString(0));
        }
        cursor.close();
        connection.close();
        return options;
    }
}
