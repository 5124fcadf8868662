/*
 * Keeps a database file name and three table names alongside a SQLiteOpenHelper that creates and
 * migrates nothing, so the tables come from whatever the database file already holds. The public
 * database field is a handle set from outside this class, and close() releases it before the
 * helper's own connection.
 */
package app.grammar.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Open helper fixed at version 1 with no schema work. The database and table names are kept for
 * callers.
 */
public final class ConfigDatabaseHelper extends SQLiteOpenHelper {
    public SQLiteDatabase database;
    public final Context context;
    public final String titlesTable;
    public final String databaseName;
    public final String subtitlesTable;
    public final String dataTable;

    public ConfigDatabaseHelper(Context ctx, String dbName, String titlesTable, String subtitlesTable, String dataTable) {
        // A null cursor factory makes queries return the default cursor type.
        super(ctx, dbName, null, 1);
        this.context = ctx;
        this.databaseName = dbName;
        this.titlesTable = titlesTable;
        this.dataTable = dataTable;
        this.subtitlesTable = subtitlesTable;
    }

    @Override
    public synchronized void close() {
        if (this.database != null) {
            this.database.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int a, int b) {
    }
}
