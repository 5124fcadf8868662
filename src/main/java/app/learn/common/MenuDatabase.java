/*
 * Records where a menu database lives and which lists the screen fills from it. The constructor
 * only stores the directory and the caller's lists and opens nothing, so database stays null until
 * it is set elsewhere, and close does nothing before then.
 */
package app.learn.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * The Books or Texts database the menu is read from; the screen reads its rows into the lists.
 */
public final class MenuDatabase {

    /**
     * Static, so each new instance overwrites the name every other instance sees.
     */
    public static String databaseName;
    public SQLiteDatabase database;
    public final String databasePath;
    public final List<String> names;
    public final List<String> categories;
    public final List<List<String>> numbers;
    public final List<List<String>> chapterNames;

    public MenuDatabase(Context context, String databaseName, List<String> names, List<String> categories,
                        List<List<String>> numbers, List<List<String>> chapterNames) {
        MenuDatabase.databaseName = databaseName;
        // Keeps only the directory, ending in "/", so a file name can be appended directly.
        this.databasePath = context.getDatabasePath(databaseName).getParent() + "/";
        this.names = names;
        this.categories = categories;
        this.numbers = numbers;
        this.chapterNames = chapterNames;
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }
}
