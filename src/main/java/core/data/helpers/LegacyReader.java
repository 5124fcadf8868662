package core.data.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads the policy notice from its database: the texts by their keyword, in the device language's
 * column or in English, and the notice's picture.
 */
public final class LegacyReader {

    public SQLiteDatabase database;
    public final String databasePath;
    public final String databaseName;
    public final String tableName;
    public final String languageColumn;

    public LegacyReader(Context context, String language, String databaseName, String tableName) {
        this.databasePath = context.getDatabasePath(databaseName).getParent() + "/";
        this.databaseName = databaseName;
        this.tableName = tableName;
        this.languageColumn = language;
    }

    public void open() {
        database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READONLY);
    }

    /** The first picture the table holds, or null. */
    public Bitmap getPicMain() {
        Bitmap picture = null;
        Cursor cursor = database.rawQuery("SELECT [pics] FROM [" + tableName + "] WHERE [pics] IS NOT NULL LIMIT 1", null);
        if (cursor.moveToNext()) {
            byte[] bytes = cursor.getBlob(0);
            picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        cursor.close();
        return picture;
    }

    public String getText(String key) {
        String text = "";
        Cursor cursor = database.rawQuery("SELECT * FROM [" + tableName + "] WHERE [keyword] = ?", new String[]{key});
        if (cursor.moveToNext()) {
            int column = cursor.getColumnIndex(languageColumn);
            if (column == -1 || cursor.isNull(column) || cursor.getString(column).isEmpty()) {
                column = cursor.getColumnIndex("en");
            }
            text = cursor.getString(column);
        }
        cursor.close();
        return text;
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }
}
