package app.grammar.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Open helper fixed at version 1 with no schema work. The stored names and values are kept for
 * callers.
 */
public final class ConfigDatabaseHelper extends SQLiteOpenHelper {
    public SQLiteDatabase database;
    public final Context context;
    public final String assetFolder;
    public final String databaseName;
    public final String defaultValue;
    public final String fallbackValue;

    public ConfigDatabaseHelper(Context ctx, String dbName, String assetFold, String dfltValue, String fallback) {
        super(ctx, dbName, null, 1);
        this.context = ctx;
	this.databaseName = dbName;
	this.assetFolder = assetFold;
	this.fallbackValue = fallback;
	this.defaultValue = dfltValue;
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
