/*
 * Reads language and locale keys from the table named by langTable in the SQLite file name, opened
 * through SqlUtils. openDatabase must run first, because every lookup queries the database field.
 * findLanguageKey falls back through three queries to choose a key_lang, and the other two lookups
 * map a key_lang to its key_loc or key_and. mode picks a branch in onOpen and close, and each
 * branch runs the same steps.
 */
package app.config;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.SqlUtils;

@SuppressWarnings({"unused", "UnusedAssignment", "FieldCanBeLocal"})
public final class DictionaryDatabase extends SQLiteOpenHelper {

    public final int mode;
    public SQLiteDatabase database;
    public final Context context;
    public final String name;
    public final String langTable;

    public DictionaryDatabase(int mode, ContextWrapper context, String name, String langTable) {
        super(context, name, null, 1);
        this.mode = mode;
        this.context = context;
        this.name = name;
        this.langTable = langTable;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        switch (mode) {
            case 0: {
                super.onOpen(db);
                db.disableWriteAheadLogging();
                break;
            }
            default: {
                super.onOpen(db);
                db.disableWriteAheadLogging();
                break;
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    public void openDatabase() {
        database = SqlUtils.openDatabase(context, name, null, 1);
    }

    // Returns null only when all three queries find no row. Example: keyAnd matches nothing and
    // keyLoc matches only a priority 1 row. The second query then also misses, and the key_lang of
    // the first priority 3 row is returned.
    public String findLanguageKey(String keyLoc, String keyAnd) {
        String lang = null;
        // Values are bound as arguments so that quotes in them cannot change the query
        Cursor c = database.rawQuery("SELECT * FROM [" + langTable + "] WHERE [key_and] = ?",
                new String[]{String.valueOf(keyAnd)});
        // Only the first row is read, and with no ORDER BY it is whichever row SQLite yields
        // first.
        if (c.moveToNext()) {
            lang = c.getString(c.getColumnIndexOrThrow("key_lang"));
        }
        c.close();
        // Each fallback runs only while no key_lang has been found. A matching row whose key_lang
        // is NULL also counts as not found.
        if (lang == null) {
            c = database.rawQuery("SELECT * FROM [" + langTable
                    + "] WHERE [key_loc] = ? AND ([priority] = 2 OR [priority] = 3)",
                    new String[]{String.valueOf(keyLoc)});
            if (c.moveToNext()) {
                lang = c.getString(c.getColumnIndexOrThrow("key_lang"));
            }
            c.close();
        }
        // The last fallback ignores both keys and takes any priority 3 row.
        if (lang == null) {
            c = database.rawQuery(SqlUtils
                    .concatParts("SELECT * FROM [", langTable, "] WHERE [priority] = 3"), null);
            if (c.moveToNext()) {
                lang = c.getString(c.getColumnIndexOrThrow("key_lang"));
            }
            c.close();
        }
        return lang;
    }

    // Returns the key_loc of the first row whose key_lang equals lang, or null if none matches.
    // String.valueOf binds a null lang as the text null rather than as SQL NULL.
    public String getLocaleByLang(String lang) {
        String locale = null;
        Cursor c = database.rawQuery("SELECT * FROM [" + langTable + "] WHERE [key_lang] = ?",
                new String[]{String.valueOf(lang)});
        if (c.moveToNext()) {
            locale = c.getString(c.getColumnIndexOrThrow("key_loc"));
        }
        c.close();
        return locale;
    }

    // Same lookup as getLocaleByLang but returns key_and. A null lang is likewise bound as the
    // text null.
    public String findKeyAndByLang(String lang) {
        String keyAnd = null;
        Cursor c = database.rawQuery("SELECT * FROM [" + langTable + "] WHERE [key_lang] = ?",
                new String[]{String.valueOf(lang)});
        if (c.moveToNext()) {
            keyAnd = c.getString(c.getColumnIndexOrThrow("key_and"));
        }
        c.close();
        return keyAnd;
    }

    @Override
    public synchronized void close() {
        switch (mode) {
            case 0: {
                // close is already synchronized on this, so this block re-enters the same monitor
                // and adds no further exclusion.
                synchronized (this) {
                    if (database != null) {
                        database.close();
                    }
                    super.close();
                }
                break;
            }
            default: {
                synchronized (this) {
                    if (database != null) {
                        database.close();
                    }
                    super.close();
                }
                break;
            }
        }
    }
}
