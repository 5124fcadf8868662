package com.example.lpu;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The Books or Texts database that a lesson's text is read from.
 */
public final class TextsDatabase {

    /**
     * This field is static, so each new instance overwrites the name seen by all others.
     */
    public static String databaseName;
    public SQLiteDatabase database;
    public final String databasePath;

    public TextsDatabase(Context context, String databaseName) {
        TextsDatabase.databaseName = databaseName;
        // getParent drops the file name, and a "/" is appended for joining the name later.
        this.databasePath = context.getDatabasePath(databaseName).getParent() + "/";
    }
}
