/*
 * Runs one of several UI and database steps, picked by kind, with a payload whose type each kind
 * fixes. The list pipeline is a chain: a ListTask of kind 0 posts kind 3 to the UI thread, which
 * loads group and child rows from the content database the first time and clears the statistics.
 * Kind 3 starts kind 2 on a new thread, which reads or creates a stats row per entry and sums them
 * per group, then posts kind 1 back to the UI thread to refresh the adapter. Kind 0 reveals and
 * animates the menu cards, kind 4 attaches the adapter, and any other kind fades infoText.
 */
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

public final class LessonTask implements Runnable {
    public final int kind;
    /**
     * Its runtime type must match kind: QuoteLoader for 0, the kind 2 LessonTask for 1, the kind 3
     * LessonTask for 2, a ListTask for 3 and 4, and LoadTextRunnable for any other kind; a
     * mismatch throws ClassCastException in run.
     */
    public final Runnable payload;

    public LessonTask(int kind, Runnable payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                QuoteLoader loader = (QuoteLoader) payload;

                // Cards 1 to 3 are made visible before their animations start; menuCard0 and
                // menuCard4 keep whatever visibility they already have.
                loader.activity.menuCard1.setVisibility(View.VISIBLE);

                loader.activity.menuCard2.setVisibility(View.VISIBLE);
                loader.activity.menuCard3.setVisibility(View.VISIBLE);

                // Each loadAnimation call inflates a new Animation from the resource.
                Animation zoomEnter = AnimationUtils.loadAnimation(loader.activity, R.anim.zoom_enter);
                Animation zoomEnterList = AnimationUtils.loadAnimation(loader.activity, R.anim.zoom_enter_list);
                Animation alpha = AnimationUtils.loadAnimation(loader.activity, R.anim.alpha);
                Animation zoomEnterListBig = AnimationUtils.loadAnimation(loader.activity, R.anim.zoom_enter_list_big);
                loader.activity.menuCard0.startAnimation(alpha);
                loader.activity.menuCard1.startAnimation(zoomEnter);
                loader.activity.menuCard2.startAnimation(zoomEnterList);
                loader.activity.menuCard3.startAnimation(zoomEnterListBig);
                // menuCard4 reuses the zoomEnterList instance already started on menuCard2, so
                // both views run the same Animation object.
                loader.activity.menuCard4.startAnimation(zoomEnterList);
                break;
            }
            // The payload is the kind 2 task, whose payload is the kind 3 task, whose payload is
            // the ListTask; this refresh runs on the UI thread because kind 2 posts it with
            // runOnUiThread.
            case 1: {
                ((ListTask) ((LessonTask) ((LessonTask) payload).payload).payload).activity.adapter.notifyDataSetChanged();
                break;
            }
            case 2: {
                // Runs on the background thread started by kind 3, so innerTask is that kind 3
                // task and its payload the ListTask.
                LessonTask innerTask = (LessonTask) payload;
                Code_module_main_englishultra_activity_2 activity = ((ListTask) innerTask.payload).activity;
                // statDatabase is opened here because its database field serves every query below
                // and is closed again at the end.
                activity.config.statDatabase.openDatabase();

                // One transaction covers all selects and inserts in the loop, so the new zeroed
                // rows are written together when the transaction ends.
                activity.config.statDatabase.database.beginTransaction();

                // groupNumbers and childNumbers are parallel: group i's entries are
                // childNumbers.get(i).
                for (int i = 0; i < activity.groupNumbers.size(); i++) {
                    // Collects one three-string list per child of group i, in child order, so
                    // childStats keeps the same shape as childNumbers.
                    ArrayList<List<String>> groupChildStats = new ArrayList<>();
                    for (int j = 0; j < activity.childNumbers.get(i).size(); j++) {
                        ArrayList<String> entryStats = new ArrayList<>();
                        String category = activity.category;
                        String groupNumber = activity.groupNumbers.get(i);
                        String childNumber = activity.childNumbers.get(i).get(j);
                        // Category, group number and child number together pick one entry's row;
                        // IS compares like = for non-null values.
                        Cursor statCursor = activity.config.statDatabase.database.rawQuery(
                                "SELECT [da], [net], [procent] FROM [bazatestsstat] WHERE [cat1] IS ? AND [cat2] IS ? AND [cat3] IS ?",
                                new String[]{category, String.valueOf(groupNumber), String.valueOf(childNumber)});
                        // Only the first matching row is read, and entryStats always ends up
                        // holding exactly three values: da, net and procent.
                        if (statCursor.moveToNext()) {
                            int daValue = statCursor.getInt(statCursor.getColumnIndexOrThrow("da"));
                            int netValue = statCursor.getInt(statCursor.getColumnIndexOrThrow("net"));
                            int procentValue = statCursor.getInt(statCursor.getColumnIndexOrThrow("procent"));
                            entryStats.add(String.valueOf(daValue));
                            entryStats.add(String.valueOf(netValue));
                            entryStats.add(String.valueOf(procentValue));
                        } else {
                            // No row for this entry yet: create one with zeroed counters
                            activity.config.statDatabase.database.execSQL(
                                    "INSERT INTO [bazatestsstat] ([cat1], [cat2], [cat3], [da], [net], [procent], [all], [data1], [data2], [data3], [data4]) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                                    new Object[]{category, groupNumber, childNumber, 0, 0, 0, 0});
                            // These zeros match the counters just inserted, so the child shows 0
                            // without a second query.
                            entryStats.add("0");
                            entryStats.add("0");
                            entryStats.add("0");
                        }
                        // Each per-entry cursor is closed inside the loop, so only one is open at
                        // a time however many entries there are.
                        statCursor.close();
                        groupChildStats.add(entryStats);
                    }
                    // Group totals cover every stats row with this category and group number,
                    // whatever its cat3, including rows inserted in the loop above.
                    String[] groupKeys = {activity.category, String.valueOf(activity.groupNumbers.get(i))};
                    int da = 0;
                    Cursor daCursor = activity.config.statDatabase.database.rawQuery(
                            "SELECT SUM(da) AS help FROM [bazatestsstat] WHERE [cat1] IS ? AND [cat2] IS ?", groupKeys);
                    // A SELECT SUM without GROUP BY always returns one row, so moveToNext succeeds
                    // for each of the three sum queries.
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
                    // procent becomes the summed procent divided by the group's child count in
                    // integer division: a sum of 150 over three entries gives 50, 101 over two
                    // gives 50, and a group with no children gets 0.
                    int procent = 0;
                    Cursor procentCursor = activity.config.statDatabase.database.rawQuery(
                            "SELECT SUM(procent) AS help FROM [bazatestsstat] WHERE [cat1] IS ? AND [cat2] IS ?", groupKeys);
                    if (procentCursor.moveToNext()) {
                        procent = procentCursor.getInt(procentCursor.getColumnIndexOrThrow("help"));
                    }
                    procentCursor.close();
                    // Average percentage over the group's entries
                    procent = groupChildStats.isEmpty() ? 0 : procent / groupChildStats.size();

                    // groupStats.get(i) and childStats.get(i) line up with group i in
                    // groupNumbers.
                    activity.groupStats.add(Arrays.asList(String.valueOf(da), String.valueOf(net), String.valueOf(procent)));
                    activity.childStats.add(groupChildStats);
                }

                // Marking success before endTransaction commits the batch; without it
                // endTransaction would roll back the inserted rows.
                activity.config.statDatabase.database.setTransactionSuccessful();
                activity.config.statDatabase.database.endTransaction();

                activity.config.statDatabase.close();

                // Passes this task as payload so kind 1 can walk back to the ListTask; the adapter
                // refresh must run on the UI thread.
                activity.runOnUiThread(new LessonTask(1, this));
                break;
            }
            case 3: {
                // Kind 3 runs on the UI thread, posted by a ListTask of kind 0. Its payload
                // must be that ListTask.
                ListTask listTask = (ListTask) payload;
                // Groups are loaded from the content database only while groupNumbers is empty.
                // Later runs only rebuild the statistics.
                if (listTask.activity.groupNumbers.size() == 0) {
                    // A category that is neither books nor texts loads nothing, but the statistics
                    // are still cleared and kind 2 started, and its loop then finds no groups.
                    if (listTask.activity.category.equals("books")) {
                        // Mode 0 stores this books file name in the static dbNameBooks, which the
                        // open call below reads back.
                        DatabaseHelper databaseHelper = new DatabaseHelper(0, listTask.activity, listTask.activity.getResources().getString(R.string.dbNameBooks));
                        String bookTitles = listTask.activity.getResources().getString(R.string.bookTitles);
                        String bookData = listTask.activity.getResources().getString(R.string.bookData);
                        String authorTitles = listTask.activity.getResources().getString(R.string.authorTitles);
                        ArrayList<String> authorNumbers = new ArrayList<>();

                        // The file is opened read-only by path into the helper's database field
                        // rather than through getReadableDatabase, so it must already exist under
                        // getDatabasePath.
                        databaseHelper.database = SQLiteDatabase.openDatabase(databaseHelper.context.getDatabasePath(DatabaseHelper.dbNameBooks).getPath(), null, SQLiteDatabase.OPEN_READONLY);
                        // Table names come from string resources and are pasted into the SQL
                        // inside brackets; rows come back in open_sorting order, which fixes the
                        // group order.
                        String titleQuery = "SELECT * FROM [" + bookTitles + "] ORDER BY [open_sorting]";
                        Cursor titleCursor = databaseHelper.database.rawQuery(titleQuery, null);
                        while (titleCursor.moveToNext()) {
                            // The author number is kept only in the local authorNumbers list; the
                            // activity's group lists store the title number.
                            String authorNumber = titleCursor.getString(titleCursor.getColumnIndexOrThrow("open_book_number_autor"));
                            String titleNumber = titleCursor.getString(titleCursor.getColumnIndexOrThrow("open_book_number_title"));
                            String title;
                            try {
                                // getColumnIndexOrThrow throws IllegalArgumentException when the
                                // table has no column for config.languageCode, and the catch falls
                                // back to title_en.
                                title = titleCursor.getString(titleCursor.getColumnIndexOrThrow("title_" + listTask.activity.config.languageCode));
                            } catch (Exception e) {
                                title = titleCursor.getString(titleCursor.getColumnIndexOrThrow("title_en"));
                            }
                            try {
                                // If decrypt throws, the stack trace is printed and the stored
                                // value is kept as the title.
                                title = listTask.activity.config.decrypt(title);
                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            }
                            // A marked text falls back to the English column
                            if (title.contains("$*$*$*$*")) {
                                title = titleCursor.getString(titleCursor.getColumnIndexOrThrow("title_en"));
                                try {
                                    title = listTask.activity.config.decrypt(title);
                                } catch (GeneralSecurityException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Still marked: drop the part between the markers
                            if (title.contains("$*$*$*$*")) {
                                // Removes the first marker, the text up to the next marker, that
                                // marker and the space after it: "Alpha $*$*$*$*x$*$*$*$* Beta"
                                // becomes "Alpha Beta". A title that does not match this pattern,
                                // such as one with a single marker, is left as it is.
                                title = title.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                            }
                            // authorNumbers stays parallel to groupNumbers. It is read by index in
                            // the author lookup below.
                            authorNumbers.add(authorNumber);
                            listTask.activity.groupNumbers.add(titleNumber);
                            listTask.activity.groupTitles.add(title);
                        }
                        titleCursor.close();

                        // Second pass: one child query per group, walked in groupNumbers order so
                        // index i of childNumbers, childTitles and authorNumbers refers to the
                        // same group.
                        for (int i = 0; i < listTask.activity.groupNumbers.size(); i++) {
                            ArrayList<String> dataNumbers = new ArrayList<>();
                            ArrayList<String> subtitles = new ArrayList<>();
                            String dataQuery = "SELECT * FROM [" + bookData + "] WHERE [open_book_number_title] IS ? ORDER BY [open_sorting]";
                            Cursor cursor = databaseHelper.database.rawQuery(dataQuery, new String[]{String.valueOf(listTask.activity.groupNumbers.get(i))});
                            while (cursor.moveToNext()) {
                                String dataNumber = cursor.getString(cursor.getColumnIndexOrThrow("open_book_number_data"));
                                String subtitle;
                                try {
                                    subtitle = cursor.getString(cursor.getColumnIndexOrThrow("subtitle_" + listTask.activity.config.languageCode));
                                } catch (Exception e) {
                                    subtitle = cursor.getString(cursor.getColumnIndexOrThrow("subtitle_en"));
                                }
                                try {
                                    subtitle = listTask.activity.config.decrypt(subtitle);
                                } catch (GeneralSecurityException e) {
                                    e.printStackTrace();
                                }
                                // Marked subtitles get the same English fallback as titles, but no
                                // marker stripping.
                                if (subtitle.contains("$*$*$*$*")) {
                                    subtitle = cursor.getString(cursor.getColumnIndexOrThrow("subtitle_en"));
                                    try {
                                        subtitle = listTask.activity.config.decrypt(subtitle);
                                    } catch (GeneralSecurityException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // A subtitle that is still marked after the English fallback is
                                // skipped, so dataNumbers and subtitles stay the same length.
                                if (!subtitle.contains("$*$*$*$*")) {
                                    dataNumbers.add(dataNumber);
                                    subtitles.add(subtitle);
                                }
                            }
                            cursor.close();

                            // Added once per group even when no child row survives, so an empty
                            // list keeps later groups at the right index.
                            listTask.activity.childNumbers.add(dataNumbers);
                            listTask.activity.childTitles.add(subtitles);

                            String authorQuery = "SELECT * FROM [" + authorTitles + "] WHERE [open_book_number_autor] IS ? ORDER BY [open_sorting]";
                            // authorNumbers.get(i) is the author number read from group i's title
                            // row in the first pass.
                            Cursor authorCursor = databaseHelper.database.rawQuery(authorQuery, new String[]{String.valueOf(authorNumbers.get(i))});
                            // Only the first author row is used. With no row, nothing is added to
                            // imageNames for this group.
                            if (authorCursor.moveToNext()) {
                                String authorTitle;
                                try {
                                    authorTitle = authorCursor.getString(authorCursor.getColumnIndexOrThrow("title_" + listTask.activity.config.languageCode));
                                } catch (Exception e) {
                                    authorTitle = authorCursor.getString(authorCursor.getColumnIndexOrThrow("title_en"));
                                }
                                try {
                                    authorTitle = listTask.activity.config.decrypt(authorTitle);
                                } catch (GeneralSecurityException e) {
                                    e.printStackTrace();
                                }
                                // Author titles get the same English fallback and marker stripping
                                // as book titles before going into imageNames.
                                if (authorTitle.contains("$*$*$*$*")) {
                                    authorTitle = authorCursor.getString(authorCursor.getColumnIndexOrThrow("title_en"));
                                    try {
                                        authorTitle = listTask.activity.config.decrypt(authorTitle);
                                    } catch (GeneralSecurityException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (authorTitle.contains("$*$*$*$*")) {
                                    authorTitle = authorTitle.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                                }
                                listTask.activity.imageNames.add(authorTitle);
                            }
                            authorCursor.close();
                        }
                        // close() in mode 0 closes the handle opened above and then the helper
                        // itself.
                        databaseHelper.close();
                    }
                    else if (listTask.activity.category.equals("texts")) {
                        // Built with mode 0 as well, so the texts file name is written into the
                        // static dbNameBooks, and the open call below uses that name to reach the
                        // texts database.
                        DatabaseHelper databaseHelper = new DatabaseHelper(0, listTask.activity, listTask.activity.getResources().getString(R.string.dbNameTexts));

                        String textTitles = listTask.activity.getResources().getString(R.string.textTitles);
                        String textData = listTask.activity.getResources().getString(R.string.textData);

                        databaseHelper.database = SQLiteDatabase.openDatabase(databaseHelper.context.getDatabasePath(DatabaseHelper.dbNameBooks).getPath(), null, SQLiteDatabase.OPEN_READONLY);
                        String titleQuery = "SELECT * FROM [" + textTitles + "] ORDER BY [open_sorting]";
                        Cursor titleCursor = databaseHelper.database.rawQuery(titleQuery, null);
                        while (titleCursor.moveToNext()) {
                            // The image name is built from open_keyword, one per group. Here
                            // imageNames holds image names instead of author titles.
                            String image = "image_module_main_englishultra_text_" + titleCursor.getString(titleCursor.getColumnIndexOrThrow("open_keyword"));
                            String titleNumber = titleCursor.getString(titleCursor.getColumnIndexOrThrow("open_text_number_title"));
                            String title;
                            try {
                                title = titleCursor.getString(titleCursor.getColumnIndexOrThrow("title_" + listTask.activity.config.languageCode));
                            } catch (Exception e) {
                                title = titleCursor.getString(titleCursor.getColumnIndexOrThrow("title_en"));
                            }
                            try {
                                title = listTask.activity.config.decrypt(title);
                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            }
                            if (title.contains("$*$*$*$*")) {
                                title = titleCursor.getString(titleCursor.getColumnIndexOrThrow("title_en"));
                                try {
                                    title = listTask.activity.config.decrypt(title);
                                } catch (GeneralSecurityException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (title.contains("$*$*$*$*")) {
                                title = title.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                            }
                            // imageNames, groupNumbers and groupTitles each grow by one per title
                            // row, so all three stay the same length here.
                            listTask.activity.imageNames.add(image);
                            listTask.activity.groupNumbers.add(titleNumber);
                            listTask.activity.groupTitles.add(title);
                        }
                        titleCursor.close();

                        // Same child loading as the books branch, keyed on open_text_number_title,
                        // with no author lookup.
                        for (int i = 0; i < listTask.activity.groupNumbers.size(); i++) {
                            ArrayList<String> dataNumbers = new ArrayList<>();
                            ArrayList<String> subtitles = new ArrayList<>();
                            String dataQuery = "SELECT * FROM [" + textData + "] WHERE [open_text_number_title] IS ? ORDER BY [open_sorting]";
                            Cursor cursor = databaseHelper.database.rawQuery(dataQuery, new String[]{String.valueOf(listTask.activity.groupNumbers.get(i))});
                            while (cursor.moveToNext()) {
                                String dataNumber = cursor.getString(cursor.getColumnIndexOrThrow("open_text_number_data"));
                                String subtitle;
                                try {
                                    subtitle = cursor.getString(cursor.getColumnIndexOrThrow("subtitle_" + listTask.activity.config.languageCode));
                                } catch (Exception e) {
                                    subtitle = cursor.getString(cursor.getColumnIndexOrThrow("subtitle_en"));
                                }
                                try {
                                    subtitle = listTask.activity.config.decrypt(subtitle);
                                } catch (GeneralSecurityException e) {
                                    e.printStackTrace();
                                }
                                if (subtitle.contains("$*$*$*$*")) {
                                    subtitle = cursor.getString(cursor.getColumnIndexOrThrow("subtitle_en"));
                                    try {
                                        subtitle = listTask.activity.config.decrypt(subtitle);
                                    } catch (GeneralSecurityException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (!subtitle.contains("$*$*$*$*")) {
                                    dataNumbers.add(dataNumber);
                                    subtitles.add(subtitle);
                                }
                            }
                            cursor.close();

                            listTask.activity.childNumbers.add(dataNumbers);
                            listTask.activity.childTitles.add(subtitles);
                        }
                        // Releases the texts database before the statistics pass starts.
                        databaseHelper.close();
                    }

                    // Kind 2 appends one entry per group to groupStats and childStats, so they are
                    // emptied first; otherwise a rerun would stack new stats behind old ones and
                    // index i would no longer match group i.
                    listTask.activity.groupStats.clear();
                    listTask.activity.childStats.clear();

                    // Refreshes the list with the loaded groups and no stats before the background
                    // pass fills them in.
                    listTask.activity.adapter.notifyDataSetChanged();

                    // Passing this as payload lets kind 2 reach the ListTask through this.payload;
                    // the stats queries run off the UI thread.
                    new Thread(new LessonTask(2, this)).start();
                } else {
                    // Groups are already loaded, so only the statistics are cleared, the list
                    // refreshed and kind 2 started again, as in the branch above.
                    listTask.activity.groupStats.clear();
                    listTask.activity.childStats.clear();

                    listTask.activity.adapter.notifyDataSetChanged();

                    new Thread(new LessonTask(2, this)).start();
                }
                break;
            }
            case 4: {
                // The payload is a ListTask of a non-zero kind, which assigned activity.adapter
                // just before posting this task.
                Code_module_main_englishultra_activity_2 activity = ((ListTask) payload).activity;

                // Kind 4 attaches the adapter that ListTask built to the list, on the UI
                // thread.
                activity.expandableList.setAdapter(activity.adapter);
                break;
            }
            default: {
                // Every kind outside 0 to 4 ends here, so its payload must be a LoadTextRunnable.
                LoadTextRunnable textRunnable = (LoadTextRunnable) payload;
                final Animation animation = AnimationUtils.loadAnimation(textRunnable.activity, R.anim.alpha_long);
                // The listener is attached before startAnimation so it is already in place when
                // the animation starts.
                animation.setAnimationListener(new AnimationStepListener(7, this));
                textRunnable.activity.infoText.startAnimation(animation);
                break;
            }
        }
    }
}
