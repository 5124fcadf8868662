/*
 * Holds where the apps database lives, its table and language column, and the three lists its rows
 * are meant to fill. The database field stays null until something assigns it, and close does
 * nothing while it is null.
 */
package app.learn.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import java.util.List;

/**
 * The Apps database of the publisher's other apps; the screen reads its rows into the three lists.
 */
public final class AppsDatabase {

    /**
     * Static: each new instance overwrites it, so every instance sees the name passed last.
     */
    public static String databaseName;
    public SQLiteDatabase database;
    public final String databasePath;
    public final String tableName;
    public String languageColumn;
    public final List<String> names;
    public final List<String> links;
    public final List<Bitmap> pictures;

    public AppsDatabase(Context context, String language, String databaseName, String tableName,
                        List<String> names, List<String> links, List<Bitmap> pictures) {
        AppsDatabase.databaseName = databaseName;
        // Only the directory is kept, with a trailing slash, so a file name can be appended to it.
        this.databasePath = context.getDatabasePath(databaseName).getParent() + "/";
        this.tableName = tableName;
        this.languageColumn = language;
        this.names = names;
        this.links = links;
        this.pictures = pictures;
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }
}
