/*
 * SQLiteOpenHelper for StatSave.db at version 1 that neither creates nor upgrades any schema.
 * openDatabase stores a separate handle obtained from SqlUtils in database. close shuts that
 * handle before the helper's own connection, and write-ahead logging is turned off on every open
 * the helper performs.
 */
package app.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.SqlUtils;

public final class DatabaseHelper extends SQLiteOpenHelper {

    public SQLiteDatabase database;
    public final Context context;
    public final String dbName;

    public DatabaseHelper(Context context) {
        super(context, "StatSave.db", null, 1);
        this.context = context;
        dbName = "StatSave.db";
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        db.disableWriteAheadLogging();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    public void openDatabase() {
        database = SqlUtils.openDatabase(context, dbName, null, 0);
    }

    @Override
    public synchronized void close() {
        // database stays null until openDatabase runs, so close works whether or not it was
        // called.
        if (database != null) {
            database.close();
        }
        super.close();
    }
}
