/*
 * Opens a SQLite database by name and version through SQLiteOpenHelper without creating or
 * migrating any schema. close() closes the caller-set database handle before the helper's own
 * connection. statTable and langTable are plain fields for callers to fill.
 */
package app.grammar.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class LocalDatabaseHelper extends SQLiteOpenHelper {
    public SQLiteDatabase database;
    public String statTable;
    public String langTable;

    public LocalDatabaseHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, dbName, factory, version);
    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int a, int b) {
    }
}
