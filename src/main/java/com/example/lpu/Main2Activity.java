/*
 * Shows a two-level expanding menu, either books with their chapters or text categories with their
 * texts, chosen by a stored sort type, with test statistics for each entry. onCreate reads
 * preferences, wires the click handlers and builds the MenuAdapter on a background thread over the
 * activity's own lists. onResume reads the menu from read-only SQLite databases while numbers is
 * still empty. It then recomputes statistics on a nested thread and swaps them into groupStats and
 * childStats on the UI thread. A child click saves the chosen entry and opens Main3Activity,
 * unless an app-open ad is due and loaded, in which case the ad is shown instead and the intent is
 * left on the application.
 */
package com.example.lpu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.icu.util.ULocale;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

import app.learn.common.LocalDatabase;
import app.learn.common.MenuAdapter;
import app.learn.common.MenuDatabase;

import com.alritor.learnenglishverbs.R;

import core.data.helpers.StatisticsDatabase;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Main2Activity extends AppCompatActivity{

    /**
     * Read from preferences with "books" as the default; the click handler acts on "books" and
     * "texts" only.
     */
    public String sortType;
    public Context context;
    //меню
    public List<String> names = new ArrayList<>();
    public List<Bitmap> pictures = new ArrayList<>();
    public List<String> categories = new ArrayList<>();
    /**
     * One inner list per group, aligned by index with names and chapterNames; its emptiness
     * decides whether onResume reads the menu databases.
     */
    public List<List<String>> numbers = new ArrayList<>();
    public List<List<String>> chapterNames = new ArrayList<>();
    //настройки
    public SharedPreferences coinsPreferencesFile;
    public SharedPreferences.Editor coinsPreferencesEditor;
    //разделы
    public List<List<String>> groupStats = new ArrayList<>();
    public List<List<List<String>>> childStats = new ArrayList<>();
    //основное меню
    public MenuAdapter adapter;
    //стат
    public StatisticsDatabase statsDatabase;
    //разное
    public ExpandableListView expandableList;
    public GlobalAdmob app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        context = Main2Activity.this;

        coinsPreferencesFile = getSharedPreferences(getResources().getString(R.string.prefsname), Context.MODE_PRIVATE);
        sortType = coinsPreferencesFile.getString(getResources().getString(R.string.booksortexts), "books");
        // The cast requires the application object to be a GlobalAdmob; any other class throws
        // ClassCastException here.
        app = (GlobalAdmob) getApplicationContext();

        statsDatabase = new StatisticsDatabase(this, getResources().getString(R.string.bazaStatName));

        //определение масштабирующегося списка из представления вьюхи
        expandableList = findViewById(R.id.expanding_list_main);

        // The handler toggles the group itself and returns true, so the list's default group-click
        // handling does not run.
        expandableList.setOnGroupClickListener (new ExpandableListView.OnGroupClickListener(){
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (expandableList.isGroupExpanded(groupPosition)==true){
                    expandableList.collapseGroup(groupPosition);
                }else{ expandableList.expandGroup(groupPosition); }
                return true;
            }
        });

        //начинаем отслеживать нажатия внутри списка, чтобы можно было сохранить выбор значения пользователя
        expandableList.setOnChildClickListener (new ExpandableListView.OnChildClickListener(){
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // childStats stays empty until the first statistics pass posts its results, so
                // clicks before that are ignored.
                if (childStats.size() > groupPosition){
                    if(childStats.get(groupPosition).size() > childPosition) {
                        // The selection is saved before the ad branch, so it is stored whether the
                        // ad or Main3Activity comes next; apply writes in the background.
                        coinsPreferencesEditor = coinsPreferencesFile.edit();
                        coinsPreferencesEditor.putString(getResources().getString(R.string.number), numbers.get(groupPosition).get(childPosition));
                        coinsPreferencesEditor.putString(getResources().getString(R.string.name), chapterNames.get(groupPosition).get(childPosition));
                        coinsPreferencesEditor.apply();
                        Intent intent = new Intent(Main2Activity.this, Main3Activity.class);
                        //для разделов текста
                        if (sortType.equals("texts")) {
                            // The ad is shown only when the integer resource for this sort type is
                            // 1, the pokupkakey preference is 0 (the default when it is absent),
                            // and an ad is loaded; if any of these fails, control falls through to
                            // startActivity.
                            if (getResources().getInteger(R.integer.MEJSTR_ID_1) == 1)
                                if (coinsPreferencesFile.getInt(getResources().getString(R.string.pokupkakey), 0) == 0) {
                                    if (app.appOpenAd != null) {
                                        //передаём нужный интент
                                        app.startIntent = intent;
                                        //передаём нужный контекст для отображения ad
                                        app.currentContext = Main2Activity.this;
                                        //показываем ad
                                        app.appOpenAd.show(Main2Activity.this);
                                        // Returning here skips startActivity; the intent is left
                                        // in app.startIntent and this activity in
                                        // app.currentContext.
                                        return true;
                                    }
                                }
                        }
                        //для книг
                        else if (sortType.equals("books")) {
                            if (getResources().getInteger(R.integer.MEJSTR_ID_2) == 1)
                                if (coinsPreferencesFile.getInt(getResources().getString(R.string.pokupkakey), 0) == 0) {
                                    if (app.appOpenAd != null) {
                                        //передаём нужный интент
                                        app.startIntent = intent;
                                        //передаём нужный контекст для отображения ad
                                        app.currentContext = Main2Activity.this;
                                        //показываем ad
                                        app.appOpenAd.show(Main2Activity.this);
                                        return true;
                                    }
                                }
                        }
                        else{return true;}
                        //запускаем активити
                        startActivity(intent);
                    }
                }
                return true;
            }
        });

        // The adapter is built off the UI thread, but setAdapter touches views and so runs through
        // runOnUiThread; the adapter gets the activity's own lists, so in-place changes show after
        // notifyDataSetChanged.
        new Thread(new Runnable() {
            public void run() {

                adapter = new MenuAdapter(Main2Activity.this, sortType, names, pictures, categories, numbers, chapterNames, groupStats, childStats);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        expandableList.setAdapter(adapter);
                    }
                });
            }
        }).start();

    }

    @Override
    public void onResume() {
        super.onResume();

        new Thread(new Runnable() {
            public void run() {

                //форматирование для меню и групп
                if (numbers.size() == 0) {
                    //для разделов книг и текстов
                    if (sortType.equals("books")) {
                        //считываем информацию из БД
                        MenuDatabase databaseHelper = new MenuDatabase(context, getResources().getString(R.string.bazaBooksName), names, categories, numbers, chapterNames);
                        String booksTable = getResources().getString(R.string.bazaBooksTable);
                        databaseHelper.database = SQLiteDatabase.openDatabase(databaseHelper.databasePath + MenuDatabase.databaseName, null, SQLiteDatabase.OPEN_READONLY);
                        //книги и их авторы
                        Cursor cursor = databaseHelper.database.rawQuery("SELECT DISTINCT [Name],[Author] FROM [" + booksTable + "]", null);
                        while (cursor.moveToNext()) {
                            String bookName = cursor.getString(cursor.getColumnIndex("Name"));
                            String author = cursor.getString(cursor.getColumnIndex("Author"));
                            databaseHelper.names.add(bookName);
                            databaseHelper.categories.add(author);
                        }
                        cursor.close();
                        //главы каждой книги
                        for (int i = 0; i < databaseHelper.names.size(); i++) {
                            ArrayList<String> chapterNumbers = new ArrayList<>();
                            ArrayList<String> chapterTitles = new ArrayList<>();
                            // IS instead of = makes a null name match rows whose name is null;
                            // a null cannot be bound, so it is written as NULL.
                            String bookName = databaseHelper.names.get(i);
                            Cursor chapterCursor = databaseHelper.database.rawQuery("SELECT * FROM [" + booksTable
                                    + "] WHERE [Name] IS " + (bookName == null ? "NULL" : "?") + " ORDER BY [Number_chapter]",
                                    bookName == null ? null : new String[]{bookName});
                            while (chapterCursor.moveToNext()) {
                                // The Number value is the key that a click saves to preferences
                                // and that the statistics lookup uses.
                                String number = chapterCursor.getString(chapterCursor.getColumnIndex("Number"));
                                // The shown title joins two columns, so chapter 3 named "Intro"
                                // appears as "3 - Intro".
                                String title = chapterCursor.getString(chapterCursor.getColumnIndex("Number_chapter")) + " - "
                                        + chapterCursor.getString(chapterCursor.getColumnIndex("Name_chapter"));
                                chapterNumbers.add(number);
                                chapterTitles.add(title);
                            }
                            chapterCursor.close();
                            databaseHelper.numbers.add(chapterNumbers);
                            databaseHelper.chapterNames.add(chapterTitles);
                        }
                        databaseHelper.close();
                    }
                    else if (sortType.equals("texts")) {
                        //считываем информацию из БД
                        MenuDatabase databaseHelper = new MenuDatabase(context, getResources().getString(R.string.bazaTextsName), names, categories, numbers, chapterNames);
                        String textsTable = getResources().getString(R.string.bazaTextsTextTable);
                        databaseHelper.database = SQLiteDatabase.openDatabase(databaseHelper.databasePath + MenuDatabase.databaseName, null, SQLiteDatabase.OPEN_READONLY);
                        //категории текстов
                        Cursor cursor = databaseHelper.database.rawQuery("SELECT DISTINCT [Category] FROM [" + textsTable + "] ORDER BY [Category]", null);
                        while (cursor.moveToNext()) {
                            String category = cursor.getString(cursor.getColumnIndex("Category"));
                            databaseHelper.names.add(category);
                        }
                        cursor.close();
                        //тексты каждой категории
                        for (int i = 0; i < databaseHelper.names.size(); i++) {
                            ArrayList<String> textNumbers = new ArrayList<>();
                            ArrayList<String> textTitles = new ArrayList<>();
                            String category = databaseHelper.names.get(i);
                            Cursor textCursor = databaseHelper.database.rawQuery("SELECT * FROM [" + textsTable
                                    + "] WHERE [Category] IS " + (category == null ? "NULL" : "?") + " ORDER BY [Number]",
                                    category == null ? null : new String[]{category});
                            while (textCursor.moveToNext()) {
                                String number = textCursor.getString(textCursor.getColumnIndex("Number"));
                                String title = textCursor.getString(textCursor.getColumnIndex("Name"));
                                textNumbers.add(number);
                                textTitles.add(title);
                            }
                            textCursor.close();
                            databaseHelper.numbers.add(textNumbers);
                            databaseHelper.chapterNames.add(textTitles);
                        }
                        databaseHelper.close();

                        //язык для перевода названий
                        String language = Locale.getDefault().getLanguage();
                        // Chinese needs the script: the locale's own, or the likely one of its
                        // region where it names none, so "zh_TW" gives "zh-Hant".
                        if (language.equals("zh")){
                            language = Locale.getDefault().getLanguage() + "-"
                                    + ULocale.addLikelySubtags(ULocale.forLocale(Locale.getDefault())).getScript();
                        }
                        //запрос к локальной БД
                        LocalDatabase databaseHelperLocal = new LocalDatabase(context, language, getResources().getString(R.string.bazaLocalName), getResources().getString(R.string.bazaLocalTable));
                        databaseHelperLocal.database = SQLiteDatabase.openDatabase(databaseHelperLocal.databasePath + databaseHelperLocal.databaseName, null, SQLiteDatabase.OPEN_READONLY);
                        //UPLOAD PICTURES
                        Cursor picturesCursor = null;
                        // Pictures must load before names are translated, because both loops match
                        // the en column against names.get(i) while it still holds the English
                        // value.
                        for (int i = 0; i < names.size(); i++) {
                            // String.valueOf turns a null name into the text "null"; one bitmap is
                            // added per matching row, so pictures lines up with names by index
                            // only when each name has exactly one row.
                            picturesCursor = databaseHelperLocal.database.rawQuery("SELECT [pics] FROM [" + databaseHelperLocal.tableName
                                    + "] WHERE [en] = ?", new String[]{String.valueOf(names.get(i))});
                            while (picturesCursor.moveToNext()) {
                                // BitmapFactory.decodeStream returns null for data it cannot
                                // decode, and that null is added to the list.
                                pictures.add(BitmapFactory.decodeStream(new ByteArrayInputStream(picturesCursor.getBlob(picturesCursor.getColumnIndex("pics")))));
                            }
                            picturesCursor.close();
                        }
                        //UPLOAD NAMES
                        Cursor namesCursor = null;
                        for (int i = 0; i < names.size(); i++) {
                            namesCursor = databaseHelperLocal.database.rawQuery("SELECT * FROM [" + databaseHelperLocal.tableName
                                    + "] WHERE [en] = ?", new String[]{String.valueOf(names.get(i))});
                            // The loop stops when the language column is missing (index -1) or a
                            // translation is null, so the English name stays in place; otherwise
                            // the entry takes the last non-null translation.
                            while (namesCursor.moveToNext() && namesCursor.getColumnIndex(databaseHelperLocal.languageColumn) != -1) {
                                String translation = namesCursor.getString(namesCursor.getColumnIndex(databaseHelperLocal.languageColumn));
                                if (translation == null) {
                                    break;
                                }
                                names.set(i, translation);
                            }
                            namesCursor.close();
                        }
                        databaseHelperLocal.close();
                    }
                }

                // The statistics are built in new lists off the UI thread and handed to the
                // adapter's lists on it.
                final List<List<String>> newGroupStats = new ArrayList<>();
                // The worker thread fills these two lists and the UI thread reads them only after
                // runOnUiThread posts, so the adapter never sees half-built data.
                final List<List<List<String>>> newChildStats = new ArrayList<>();

                //заполнение данными
                new Thread(new Runnable() {
                    public void run() {

                        //открываем базу статистики
                        statsDatabase.openDatabase();

                        // names and chapterNames are read here in index order, so the statistics
                        // group count follows names.
                        for (int i = 0; i < names.size(); i++){

                            List<List<String>> childRecords = new ArrayList<>();

                            int rightAnswers = 0;
                            int wrongAnswers = 0;
                            int percent = 0;

                            // Each entry's record gives right answers, wrong answers and percent
                            // at indexes 0, 1 and 2; Integer.parseInt throws NumberFormatException
                            // on a value that is not a number.
                            for (int j = 0; j < chapterNames.get(i).size(); j++){

                                //получаем рекорд из таблицы
                                List<String> record = statsDatabase.getStatistics(getResources().getString(R.string.bazaStatTable), sortType, numbers.get(i).get(j));

                                //счтитываем кол-во тестов
                                rightAnswers += (Integer.parseInt(record.get(0)));
                                wrongAnswers += (Integer.parseInt(record.get(1)));
                                percent += (Integer.parseInt(record.get(2)));

                                childRecords.add(record);
                            }
                            // The group percent is the integer mean of its entries: 80, 60 and 70
                            // give 210 / 3 = 70, while 50 and 51 give 101 / 2 = 50. A group with
                            // no entries divides by zero and throws ArithmeticException.
                            percent /= childRecords.size();
                            newGroupStats.add(Arrays.asList(String.valueOf(rightAnswers), String.valueOf(wrongAnswers), String.valueOf(percent)));
                            newChildStats.add(childRecords);
                        }

                        //закрываем соединение
                        statsDatabase.close();

                        // Clearing and refilling happen on the UI thread, directly before
                        // notifyDataSetChanged, so the list redraws from a complete set.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //очищаем статистику групп - она заново заполняется
                                groupStats.clear();
                                groupStats.addAll(newGroupStats);
                                childStats.clear();
                                childStats.addAll(newChildStats);
                                adapter.notifyDataSetChanged();
                            }
                        });

                    }
                }).start();
            }
        }).start();
    }

}
