/*
 * Step 0 copies the bundled database asset, opens it and reads the text and author of one random
 * row. It closes the database and posts both strings to two TextViews on the UI thread. Every
 * other step posts a type-0 LessonTask that wraps this runnable to the UI thread.
 */
package com.alritor.module_main_englishultra;

import android.database.Cursor;
import android.widget.TextView;

import app.config.DictionaryDatabase;
import app.util.SqlUtils;

import java.io.IOException;
import java.util.ArrayList;

// Step 0 loads a random quote from the bundled database; other steps hand over to the UI thread.
public final class QuoteLoader implements Runnable
{
    public final Code_module_main_englishultra_activity_1 activity;
    public final int step;

    public QuoteLoader(Code_module_main_englishultra_activity_1 activity, int step)
    {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        switch (step)
        {
            case 0:
                try
                {
                    activity.config.copyAssetToDatabase(activity, activity.getResources().getString(R.string.dbName));
                }
                catch (IOException e)
                {
                    // A failed asset copy becomes an Error, so this run ends before the database
                    // is opened.
                    throw new Error(e.toString());
                }

                final DictionaryDatabase dictionaryDatabase = new DictionaryDatabase(1, activity, activity.getResources().getString(R.string.dbName), activity.getResources().getString(R.string.dbTable));
                dictionaryDatabase.database = SqlUtils.openDatabase(dictionaryDatabase.context, dictionaryDatabase.name, null, 1);
                // Holds the text and then the author of the single row; it stays empty if the
                // table has no rows.
                final ArrayList<String> data = new ArrayList<>();
                // ORDER BY RANDOM() LIMIT 1 returns at most one row, so the loop runs at most
                // once.
                String sql = SqlUtils.buildQuery(new StringBuilder("SELECT * FROM ["), dictionaryDatabase.langTable, "] ORDER BY RANDOM() LIMIT 1");
                Cursor cursorDb = dictionaryDatabase.database.rawQuery(sql, null);
                while (cursorDb.moveToNext()) {
                    data.add(cursorDb.getString(cursorDb.getColumnIndexOrThrow("text")));
                    data.add(cursorDb.getString(cursorDb.getColumnIndexOrThrow("author")));
                }
                cursorDb.close();
                dictionaryDatabase.database.close();
                // The views are found before posting, and the lambda captures them together with
                // the final data list.
                final TextView quoteText = activity.findViewById(R.id.key330);
                final TextView quoteAuthor = activity.findViewById(R.id.key310);
                activity.runOnUiThread(() -> {
                    quoteText.setText(data.get(0));
                    quoteAuthor.setText(data.get(1));
                });
                break;
            default:
                activity.runOnUiThread(new LessonTask(0, this));
        }
    }
}
