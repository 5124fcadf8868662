/*
 * Reads localized interface strings. openDatabase must run before getLocalText, which uses the
 * open handle. close releases that handle and is skipped when nothing was opened.
 */
package app.learn.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads the interface texts of the Local database by their keyword, in the device language's
 * column, or in English where the language has no column or no text.
 */
public class LocalDatabase {

    public SQLiteDatabase database;
    public final String databasePath;
    public final String databaseName;
    public final String tableName;
    public String languageColumn;

    public LocalDatabase(Context context, String language, String databaseName, String tableName) {
        this.databasePath = context.getDatabasePath(databaseName).getParent() + "/";
        this.databaseName = databaseName;
        this.tableName = tableName;
        this.languageColumn = language;
    }

    public void openDatabase() {
        // Opened read-only from the app's database directory; the file must already be there.
        database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Example: with languageColumn "de", a row whose de cell is null or empty returns its en cell.
     * A key with no row at all returns the empty string.
     */
    public String getLocalText(String key) {
        String text = "";
        // The keyword is bound as a query argument; only the table name is concatenated into the
        // SQL.
        Cursor cursor = database.rawQuery("SELECT * FROM [" + tableName + "] WHERE [keyword] = ?", new String[]{key});
        if (cursor.moveToNext()) {
            int column = cursor.getColumnIndex(languageColumn);
            if (column == -1 || cursor.isNull(column) || cursor.getString(column).isEmpty()) {
                column = cursor.getColumnIndex("en");
            }
            text = cursor.getString(column);
        }
        // Closed on both paths, whether or not a row was found.
        cursor.close();
        return text;
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }
}
