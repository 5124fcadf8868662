package core.data.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;

/**
 * One source of the word tables: its database, its table and the column that holds the base word;
 * the correct answers read from it are collected in istrue.
 */
public final class CutReader {

    public SQLiteDatabase database;
    public final Context context;
    public final String databaseName;
    public final String table;
    public final String ethalon;
    public final HashSet<String> istrue;

    public CutReader(Context context, String databaseName, String table, String column, HashSet<String> istrue) {
        this.context = context;
        this.databaseName = databaseName;
        this.table = table;
        this.ethalon = column;
        this.istrue = istrue;
    }

    public void open() {
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(databaseName).getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }
}
