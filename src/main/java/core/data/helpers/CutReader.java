package core.data.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;

/**
 * One source of the word tables: its database, its table and the column that holds the base word;
 * the correct answers read from it are collected in correctAnswers.
 */
public final class CutReader {

    public SQLiteDatabase database;
    public final Context context;
    public final String databaseName;
    public final String table;
    public final String column;
    /**
     * The caller's set is kept by reference, and duplicate answers collapse into one entry.
     */
    public final HashSet<String> correctAnswers;

    public CutReader(Context context, String databaseName, String table, String column, HashSet<String> correctAnswers) {
        this.context = context;
        this.databaseName = databaseName;
        this.table = table;
        this.column = column;
        this.correctAnswers = correctAnswers;
    }

    public void open() {
        // Opened read-only. A missing database file makes this throw.
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(databaseName).getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    public void close() {
        // Calling close before open does nothing.
        if (database != null) {
            database.close();
        }
    }
}
