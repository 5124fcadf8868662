package core.data.helpers;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.learn.common.LocalDatabase;

/**
 * Reads the policy notice from its database: the texts by their keyword, in the device language's
 * column or in English (as the Local database's reader does), and the notice's picture.
 */
public final class LegacyReader extends LocalDatabase {

    public LegacyReader(Context context, String language, String databaseName, String tableName) {
        super(context, language, databaseName, tableName);
    }

    public void open() {
        openDatabase();
    }

    /** The first picture the table holds, or null. */
    public Bitmap getPicMain() {
        Bitmap picture = null;
        // Rows with a null picture are skipped. With no ORDER BY, SQLite decides which non-null
        // row comes first.
        Cursor cursor = database.rawQuery("SELECT [pics] FROM [" + tableName + "] WHERE [pics] IS NOT NULL LIMIT 1", null);
        if (cursor.moveToNext()) {
            byte[] bytes = cursor.getBlob(0);
            // decodeByteArray returns null for bytes it cannot decode, so null can also come from
            // here.
            picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        cursor.close();
        return picture;
    }

    public String getText(String key) {
        return getLocalText(key);
    }
}
