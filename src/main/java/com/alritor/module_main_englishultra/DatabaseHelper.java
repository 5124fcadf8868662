/*
 * Wraps SQLiteOpenHelper, keeping a database file name per mode in static fields, and reads
 * decrypted HTML rows from the texts database. Callers open the SQLiteDatabase directly by path
 * into the public database field, and close() shuts that handle before the helper's own.
 */
package com.alritor.module_main_englishultra;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;

import java.security.GeneralSecurityException;

public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Shared by every instance: each constructor overwrites the name for its mode, so the last
     * helper built for a mode decides which file that name points to.
     */
    public static String dbNameBooks;
    public static String dbNameTexts;
    public static String dbNameStats;

    public SQLiteDatabase database;
    public final int mode;
    public final Context context;

    public DatabaseHelper(int mode, Context context, String dbName) {
        // No cursor factory and version 1; the helper itself never creates or upgrades tables, so
        // the files must already hold them.
        super(context, dbName, null, 1);
        this.mode = mode;
        this.context = context;
        if (mode == 1) {
            dbNameTexts = dbName;
        } else if (mode == 2) {
            dbNameStats = dbName;
        } else {
            dbNameBooks = dbName;
        }
    }

    /**
     * Returns the parsed text of the last row whose number column matches, or an empty
     * SpannedString when none does; texts selects open_text_number_data, any other category
     * open_book_number_data.
     */
    public final Spanned loadHtml(String tableName, String category, String number) {
        Spanned html = new SpannedString("");
        // Reads dbNameTexts, which only a mode 1 constructor sets.
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(dbNameTexts).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM [");
        query.append(tableName);
        query.append("] WHERE [");
        if (category.equals("texts"))
            query.append("open_text_number_data");
        else
            query.append("open_book_number_data");
        query.append("] IS ?");
        Cursor cursor = database.rawQuery(query.toString(), new String[]{String.valueOf(number)});
        while (cursor.moveToNext()) {
            String text = cursor.getString(cursor.getColumnIndexOrThrow("text_en"));
            try {
                // The context must be a Code_module_main_englishultra_activity_3 to reach config;
                // if decrypt throws, the raw stored text is parsed instead.
                text = ((Code_module_main_englishultra_activity_3) context).config.decrypt(text);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            html = Html.fromHtml(text, 0);
        }
        cursor.close();
        database.close();
        return html;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public final void close() {
        // Each mode closes the directly opened handle first, then super.close releases any
        // connection the helper opened itself.
        synchronized (this) {
            if (mode == 1) {
                SQLiteClosable closable = database;
                if (closable != null) {
                    closable.close();
                }
                super.close();
            } else if (mode == 2) {
                SQLiteClosable closable = database;
                if (closable != null) {
                    closable.close();
                }
                super.close();
            } else {
                SQLiteClosable closable = database;
                if (closable != null) {
                    closable.close();
                }
                super.close();
            }
        }
    }
}
