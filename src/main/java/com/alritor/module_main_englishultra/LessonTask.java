package com.alritor.module_main_englishultra;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs one of several UI or background steps chosen by kind; payload is cast to the type that kind
 * expects, so kind and payload must be paired correctly.
 */
public final class LessonTask implements Runnable {
    public final int kind;
    public final Runnable payload;

    public LessonTask(int kind, Runnable payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Runnable payload = this.payload;
        switch (kind) {
            case 0: {
                // Kind 0: payload must be a QuoteLoader. This step makes the menu cards visible
                // and plays their entry animations.
                QuoteLoader loader = (QuoteLoader) payload;

                loader.activity.menuCard1.setVisibility(View.VISIBLE);

                loader.activity.menuCard2.setVisibility(View.VISIBLE);
                loader.activity.menuCard3.setVisibility(View.VISIBLE);

                // Each card gets its own loaded Animation, except cards 2 and 4, which share one
                // instance and so animate in step.
                Animation zoomEnter = AnimationUtils.loadAnimation(loader.activity, R.anim.zoom_enter);
                Animation zoomEnterList = AnimationUtils.loadAnimation(loader.activity, R.anim.zoom_enter_list);
                Animation alpha = AnimationUtils.loadAnimation(loader.activity, R.anim.alpha);
                Animation zoomEnterListBig = AnimationUtils.loadAnimation(loader.activity, R.anim.zoom_enter_list_big);
                loader.activity.menuCard0.startAnimation(alpha);
                loader.activity.menuCard1.startAnimation(zoomEnter);
                loader.activity.menuCard2.startAnimation(zoomEnterList);
                loader.activity.menuCard3.startAnimation(zoomEnterListBig);
                loader.activity.menuCard4.startAnimation(zoomEnterList);
                break;
            }
            case 1: {
                ((ListTask) ((LessonTask) ((LessonTask) payload).payload).payload).activity.adapter.notifyDataSetChanged();
                break;
            }
            case 2: {
                // Kind 2 runs on the worker thread that kind 3 starts. Its payload is that kind 3
                // task.
                LessonTask innerTask = (LessonTask) payload;
                Code_module_main_englishultra_activity_2 activity = ((ListTask) innerTask.payload).activity;
                activity.config.statDatabase.openDatabase();

                // One transaction covers all per-entry lookups and inserts. Each statement then
                // does not commit on its own.
                activity.config.statDatabase.database.beginTransaction();

                // secondColumn and fourthColumn are parallel: group i's entries are
                // fourthColumn.get(i).
                for (int i = 0; i < activity.secondColumn.size(); i++) {
                    ArrayList<List<String>> groupStats = new ArrayList<>();
                    for (int j = 0; j < activity.fourthColumn.get(i).size(); j++) {
                        ArrayList<String> childStats = new ArrayList<>();
                        String category = activity.category;
                        String title = activity.secondColumn.get(i);
                        String entry = activity.fourthColumn.get(i).get(j);
                        // IS is used instead of = so that a NULL key still matches a NULL column.
                        Cursor statCursor = activity.config.statDatabase.database.rawQuery(
                                "SELECT [da], [net], [procent] FROM [bazatestsstat] WHERE [cat1] IS ? AND [cat2] IS ? AND [cat3] IS ?",
                                new String[]{category, String.valueOf(title), String.valueOf(entry)});
                        // Only the first matching row is read. Each child list holds da, net and
                        // procent as strings, in that order.
                        if (statCursor.moveToNext()) {
                            int daValue = statCursor.getInt(statCursor.getColumnIndexOrThrow("da"));
                            int netValue = statCursor.getInt(statCursor.getColumnIndexOrThrow("net"));
                            int procentValue = statCursor.getInt(statCursor.getColumnIndexOrThrow("procent"));
                            childStats.add(String.valueOf(daValue));
                            childStats.add(String.valueOf(netValue));
                            childStats.add(String.valueOf(procentValue));
                        } else {
                            // No row for this entry yet: create one with zeroed counters
                            activity.config.statDatabase.database.execSQL(
                                    "INSERT INTO [bazatestsstat] ([cat1], [cat2], [cat3], [da], [net], [procent], [all], [data1], [data2], [data3], [data4]) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                                    new Object[]{category, title, entry, 0, 0, 0, 0});
                            childStats.add("0");
                            childStats.add("0");
                            childStats.add("0");
                        }
                        statCursor.close();
                        groupStats.add(childStats);
                    }
                    // Group totals are summed over every row with this cat1 and cat2, not only the
                    // entries listed above.
                    String[] groupKeys = {activity.category, String.valueOf(activity.secondColumn.get(i))};
                    int da = 0;
                    Cursor daCursor = activity.config.statDatabase.database.rawQuery(
                            "SELECT SUM(da) AS help FROM [bazatestsstat] WHERE [cat1] IS ? AND [cat2] IS ?", groupKeys);
                    if (daCursor.moveToNext()) {
                        da = daCursor.getInt(daCursor.getColumnIndexOrThrow("help"));
                    }
                    daCursor.close();
                    int net = 0;
                    Cursor netCursor = activity.config.statDatabase.database.rawQuery(
                            "SELECT SUM(net) AS help FROM [bazatestsstat] WHERE [cat1] IS ? AND [cat2] IS ?", groupKeys);
                    if (netCursor.moveToNext()) {
                        net = netCursor.getInt(netCursor.getColumnIndexOrThrow("help"));
                    }
                    netCursor.close();
                    int procent = 0;
                    Cursor procentCursor = activity.config.statDatabase.database.rawQuery(
                            "SELECT SUM(procent) AS help FROM [bazatestsstat] WHERE [cat1] IS ? AND [cat2] IS ?", groupKeys);
                    if (procentCursor.moveToNext()) {
                        procent = procentCursor.getInt(procentCursor.getColumnIndexOrThrow("help"));
                    }
                    procentCursor.close();
                    // Average percentage over the group's entries
                    procent = groupStats.isEmpty() ? 0 : procent / groupStats.size();

                    // sixthColumn.get(i) and seventhColumn.get(i) line up with group i in
                    // secondColumn.
                    activity.sixthColumn.add(Arrays.asList(String.valueOf(da), String.valueOf(net), String.valueOf(procent)));
                    activity.seventhColumn.add(groupStats);
                }

                // setTransactionSuccessful must come before endTransaction, or the inserts are
                // rolled back.
                activity.config.statDatabase.database.setTransactionSuccessful();
                activity.config.statDatabase.database.endTransaction();

                activity.config.statDatabase.close();

                // The adapter may only be notified on the UI thread, so the refresh is posted back
                // there.
                activity.runOnUiThread(new LessonTask(1, this));
                break;
            }
            case 3: {
                // Kind 3 runs on the UI thread, posted by a ListTask of kind 0. Its payload
                // must be that ListTask.
                ListTask listTask = (ListTask) payload;
                // Groups are loaded from the content database only while secondColumn is empty.
                // Later runs only rebuild the statistics.
                if (listTask.activity.secondColumn.size() == 0) {
                    if (listTask.activity.category.equals("books")) {
                        DatabaseHelper databaseHelper = new DatabaseHelper(0, listTask.activity, listTask.activity.getResources().getString(R.string.dbNameBooks));
                        String bookTitles = listTask.activity.getResources().getString(R.string.bookTitles);
                        String bookData = listTask.activity.getResources().getString(R.string.bookData);
                        String authorTitles = listTask.activity.getResources().getString(R.string.authorTitles);
                        ArrayList<String> authorLetters = new ArrayList<>();

                        // The content database is read-only here. It is opened directly by path
                        // instead of through the helper.
                        databaseHelper.database = SQLiteDatabase.openDatabase(databaseHelper.context.getDatabasePath(DatabaseHelper.dbNameBooks).getPath(), null, SQLiteDatabase.OPEN_READONLY);
                        String select = "SELECT * FROM [" + bookTitles + "] ORDER BY [open_sorting]";
                        Cursor mCursor = databaseHelper.database.rawQuery(select, null);
                        while (mCursor.moveToNext()) {
                            String authorLetter = mCursor.getString(mCursor.getColumnIndexOrThrow("open_book_number_autor"));
                            String titleLetter = mCursor.getString(mCursor.getColumnIndexOrThrow("open_book_number_title"));
                            String text;
                            try {
                                // getColumnIndexOrThrow throws when there is no title column for
                                // the current language, so the English column is used instead.
                                text = mCursor.getString(mCursor.getColumnIndexOrThrow("title_" + listTask.activity.config.languageCode));
                            } catch (Exception e) {
                                text = mCursor.getString(mCursor.getColumnIndexOrThrow("title_en"));
                            }
                            try {
                                // If decryption fails, the stored text is kept as is.
                                text = listTask.activity.config.decrypt(text);
                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            }
                            // A marked text falls back to the English column
                            if (text.contains("$*$*$*$*")) {
                                text = mCursor.getString(mCursor.getColumnIndexOrThrow("title_en"));
                                try {
                                    text = listTask.activity.config.decrypt(text);
                                } catch (GeneralSecurityException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Still marked: drop the part between the markers
                            if (text.contains("$*$*$*$*")) {
                                // Example: "A $*$*$*$*x$*$*$*$* B" becomes "A B". Only the first
                                // marked span, plus the space after it, is removed.
                                text = text.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                            }
                            // authorLetters stays parallel to secondColumn. It is read by index in
                            // the author lookup below.
                            authorLetters.add(authorLetter);
                            listTask.activity.secondColumn.add(titleLetter);
                            listTask.activity.thirdColumn.add(text);
                        }
                        mCursor.close();

                        for (int i = 0; i < listTask.activity.secondColumn.size(); i++) {
                            ArrayList<String> groupLetters = new ArrayList<>();
                            ArrayList<String> groupTitles = new ArrayList<>();
                            String where = "SELECT * FROM [" + bookData + "] WHERE [open_book_number_title] IS ? ORDER BY [open_sorting]";
                            Cursor cursor = databaseHelper.database.rawQuery(where, new String[]{String.valueOf(listTask.activity.secondColumn.get(i))});
                            while (cursor.moveToNext()) {
                                String titleLetter = cursor.getString(cursor.getColumnIndexOrThrow("open_book_number_data"));
                                String titleWord;
                                try {
                                    titleWord = cursor.getString(cursor.getColumnIndexOrThrow("subtitle_" + listTask.activity.config.languageCode));
                                } catch (Exception e) {
                                    titleWord = cursor.getString(cursor.getColumnIndexOrThrow("subtitle_en"));
                                }
                                try {
                                    titleWord = listTask.activity.config.decrypt(titleWord);
                                } catch (GeneralSecurityException e) {
                                    e.printStackTrace();
                                }
                                if (titleWord.contains("$*$*$*$*")) {
                                    titleWord = cursor.getString(cursor.getColumnIndexOrThrow("subtitle_en"));
                                    try {
                                        titleWord = listTask.activity.config.decrypt(titleWord);
                                    } catch (GeneralSecurityException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // A subtitle that is still marked after the English fallback is
                                // skipped, so groupLetters and groupTitles stay the same length.
                                if (!titleWord.contains("$*$*$*$*")) {
                                    groupLetters.add(titleLetter);
                                    groupTitles.add(titleWord);
                                }
                            }
                            cursor.close();

                            listTask.activity.fourthColumn.add(groupLetters);
                            listTask.activity.fifthColumn.add(groupTitles);

                            String selectThree = "SELECT * FROM [" + authorTitles + "] WHERE [open_book_number_autor] IS ? ORDER BY [open_sorting]";
                            Cursor cursorThree = databaseHelper.database.rawQuery(selectThree, new String[]{String.valueOf(authorLetters.get(i))});
                            // Only the first author row is used. With no row, nothing is added to
                            // firstColumn for this group.
                            if (cursorThree.moveToNext()) {
                                String titleWord;
                                try {
                                    titleWord = cursorThree.getString(cursorThree.getColumnIndexOrThrow("title_" + listTask.activity.config.languageCode));
                                } catch (Exception e) {
                                    titleWord = cursorThree.getString(cursorThree.getColumnIndexOrThrow("title_en"));
                                }
                                try {
                                    titleWord = listTask.activity.config.decrypt(titleWord);
                                } catch (GeneralSecurityException e) {
                                    e.printStackTrace();
                                }
                                if (titleWord.contains("$*$*$*$*")) {
                                    titleWord = cursorThree.getString(cursorThree.getColumnIndexOrThrow("title_en"));
                                    try {
                                        titleWord = listTask.activity.config.decrypt(titleWord);
                                    } catch (GeneralSecurityException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (titleWord.contains("$*$*$*$*")) {
                                    titleWord = titleWord.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                                }
                                listTask.activity.firstColumn.add(titleWord);
                            }
                            cursorThree.close();
                        }
                        databaseHelper.close();
                    }
                    else if (listTask.activity.category.equals("texts")) {
                        DatabaseHelper databaseHelper = new DatabaseHelper(0, listTask.activity, listTask.activity.getResources().getString(R.string.dbNameTexts));

                        String textTitles = listTask.activity.getResources().getString(R.string.textTitles);
                        String textData = listTask.activity.getResources().getString(R.string.textData);

                        databaseHelper.database = SQLiteDatabase.openDatabase(databaseHelper.context.getDatabasePath(DatabaseHelper.dbNameBooks).getPath(), null, SQLiteDatabase.OPEN_READONLY);
                        String select = "SELECT * FROM [" + textTitles + "] ORDER BY [open_sorting]";
                        Cursor mCursor = databaseHelper.database.rawQuery(select, null);
                        while (mCursor.moveToNext()) {
                            // The image name is built from open_keyword, one per group. Here
                            // firstColumn holds image names instead of author titles.
                            String image = "image_module_main_englishultra_text_" + mCursor.getString(mCursor.getColumnIndexOrThrow("open_keyword"));
                            String titleLetter = mCursor.getString(mCursor.getColumnIndexOrThrow("open_text_number_title"));
                            String text;
                            try {
                                text = mCursor.getString(mCursor.getColumnIndexOrThrow("title_" + listTask.activity.config.languageCode));
                            } catch (Exception e) {
                                text = mCursor.getString(mCursor.getColumnIndexOrThrow("title_en"));
                            }
                            try {
                                text = listTask.activity.config.decrypt(text);
                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            }
                            if (text.contains("$*$*$*$*")) {
                                text = mCursor.getString(mCursor.getColumnIndexOrThrow("title_en"));
                                try {
                                    text = listTask.activity.config.decrypt(text);
                                } catch (GeneralSecurityException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (text.contains("$*$*$*$*")) {
                                text = text.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                            }
                            listTask.activity.firstColumn.add(image);
                            listTask.activity.secondColumn.add(titleLetter);
                            listTask.activity.thirdColumn.add(text);
                        }
                        mCursor.close();

                        for (int i = 0; i < listTask.activity.secondColumn.size(); i++) {
                            ArrayList<String> groupLetters = new ArrayList<>();
                            ArrayList<String> groupTitles = new ArrayList<>();
                            String where = "SELECT * FROM [" + textData + "] WHERE [open_text_number_title] IS ? ORDER BY [open_sorting]";
                            Cursor cursor = databaseHelper.database.rawQuery(where, new String[]{String.valueOf(listTask.activity.secondColumn.get(i))});
                            while (cursor.moveToNext()) {
                                String titleLetter = cursor.getString(cursor.getColumnIndexOrThrow("open_text_number_data"));
                                String titleWord;
                                try {
                                    titleWord = cursor.getString(cursor.getColumnIndexOrThrow("subtitle_" + listTask.activity.config.languageCode));
                                } catch (Exception e) {
                                    titleWord = cursor.getString(cursor.getColumnIndexOrThrow("subtitle_en"));
                                }
                                try {
                                    titleWord = listTask.activity.config.decrypt(titleWord);
                                } catch (GeneralSecurityException e) {
                                    e.printStackTrace();
                                }
                                if (titleWord.contains("$*$*$*$*")) {
                                    titleWord = cursor.getString(cursor.getColumnIndexOrThrow("subtitle_en"));
                                    try {
                                        titleWord = listTask.activity.config.decrypt(titleWord);
                                    } catch (GeneralSecurityException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (!titleWord.contains("$*$*$*$*")) {
                                    groupLetters.add(titleLetter);
                                    groupTitles.add(titleWord);
                                }
                            }
                            cursor.close();

                            listTask.activity.fourthColumn.add(groupLetters);
                            listTask.activity.fifthColumn.add(groupTitles);
                        }
                        databaseHelper.close();
                    }

                    // Kind 2 appends to these lists, so they are cleared first to avoid duplicate
                    // groups.
                    listTask.activity.sixthColumn.clear();
                    listTask.activity.seventhColumn.clear();

                    listTask.activity.adapter.notifyDataSetChanged();

                    // The statistics queries run off the UI thread. This task becomes kind 2's
                    // payload.
                    new Thread(new LessonTask(2, this)).start();
                } else {
                    listTask.activity.sixthColumn.clear();
                    listTask.activity.seventhColumn.clear();

                    listTask.activity.adapter.notifyDataSetChanged();

                    new Thread(new LessonTask(2, this)).start();
                }
                break;
            }
            case 4: {
                Code_module_main_englishultra_activity_2 activity = ((ListTask) payload).activity;

                // Kind 4 attaches the adapter that ListTask built to the list, on the UI
                // thread.
                activity.expandableList.setAdapter(activity.adapter);
                break;
            }
            default: {
                // Any other kind expects a LoadTextRunnable. It fades infoText, and the listener
                // continues with step 7.
                LoadTextRunnable textRunnable = (LoadTextRunnable) payload;
                final Animation animation = AnimationUtils.loadAnimation(textRunnable.activity, R.anim.alpha_long);
                animation.setAnimationListener(new AnimationStepListener(7, this));
                textRunnable.activity.infoText.startAnimation(animation);
                break;
            }
        }
    }
}
