/*
 * Lets the user pick which words are switched on, using a SQLite table whose vkluch column marks
 * each word 1 or 0, and mirrors that choice into SharedPreferences. onCreate loads the words,
 * builds the list and wires three buttons that set every row to 1, to a random mix, or to 0. Each
 * write path opens the database through the paths held by dbHelper, changes rows, closes it, then
 * calls saveSelectedWords so the stored set follows the table. The button handlers then reload
 * trueWords and notify the adapter.
 */
package com.example.lpu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.verbs.core.ChoseAdapter;

import com.alritor.learnenglishverbs.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import core.data.helpers.TrueCutDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class MainActivityChose extends AppCompatActivity {
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public RecyclerView recyclerView;
    /**
     * Filled from the enable table in onCreate; after the adapter exists, the handlers only refill
     * this same object with clear and addAll, so the instance handed to the ChoseAdapter
     * constructor is never replaced.
     */
    public List<String> trueWords = new ArrayList<>();
    public ChoseAdapter adapter;
    /**
     * Supplies databasePath, databaseName and getWords; its public database field is overwritten
     * by every method here with a freshly opened handle that is closed again before that method
     * returns.
     */
    public TrueCutDatabase dbHelper;
    public ImageButton buttonChose1, buttonChose2, buttonChose3;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_chose);
        prefs = getSharedPreferences(getResources().getString(R.string.prefsname), Activity.MODE_PRIVATE);
        //баннер

        AdView mAdView = findViewById(R.id.adViewChose);
        boolean banneradmod = getResources().getBoolean(R.bool.BANNER_ID_2);
        int pokupkaPref = prefs.getInt(getResources().getString(R.string.pokupkakey), 0);
        // The banner loads only when the BANNER_ID_2 flag is true and the int under pokupkakey is
        // 0, which is also the default when the key was never written; any other value hides the
        // view with GONE so it takes no layout space.
        if (banneradmod && pokupkaPref == 0){
            AdRequest.Builder adRequest = new AdRequest.Builder();
            mAdView.loadAd(adRequest.build());
        } else {
            mAdView.setVisibility(View.GONE);
        }
        //из файла
        dbHelper = new TrueCutDatabase(this, getResources().getString(R.string.bazaTrueCutName));
        trueWords = dbHelper.getWords(getResources().getString(R.string.bazaTrueCutEnableTable));//получили список слов из таблицы
        recyclerView = findViewById(R.id.MyrecyclerChose);
        // The thread does no work of its own: it only posts the layout manager and adapter setup
        // to the UI thread, so that setup runs after onCreate returns, and adapter stays null
        // until then.
        Thread adapterThread = new Thread(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivityChose.this);
                        recyclerView.setLayoutManager(layoutManager);
                        adapter = new ChoseAdapter(MainActivityChose.this, trueWords,
                                ContextCompat.getColor(MainActivityChose.this,R.color.colorFullAlpha),
                                ContextCompat.getColor(MainActivityChose.this,R.color.colorWithAlpha2),
                                ContextCompat.getColor(MainActivityChose.this,R.color.legaltext),
                                ContextCompat.getColor(MainActivityChose.this,R.color.colorWhite));
                        recyclerView.setAdapter(adapter);
                    }
                });
            }
        });
        adapterThread.start();

        buttonChose1 = findViewById(R.id.imageButtonChose1);
        buttonChose2 = findViewById(R.id.imageButtonChose2);
        buttonChose3 = findViewById(R.id.imageButtonChose3);
        buttonChose1.setBackgroundResource(R.drawable.highlighted2);
        buttonChose2.setBackgroundResource(R.drawable.highlighted2);
        buttonChose3.setBackgroundResource(R.drawable.highlighted2);
        buttonChose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in onCreate, the thread only posts the rotation to the UI thread, so the
                // animation starts after this click handler, including the database update below,
                // has finished.
                Thread rotateThread = new Thread(new Runnable() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Animation rotate = AnimationUtils.loadAnimation(MainActivityChose.this, R.anim.animrotate);
                                buttonChose1.startAnimation(rotate);
                            }
                        });
                    }
                });
                rotateThread.start();
                //ДЕЛАЕМ ВСЕ ВЫБРАННЫЕ 1
                String tableName = getResources().getString(R.string.bazaTrueCutEnableTable);
                // Bulk update of every row: the table name comes from resources and is spliced
                // into the SQL in square brackets, and the transaction wraps the single UPDATE
                // before the handle is closed.
                dbHelper.database = SQLiteDatabase.openDatabase(dbHelper.databasePath + dbHelper.databaseName, null, SQLiteDatabase.OPEN_READWRITE);
                dbHelper.database.beginTransaction();
                dbHelper.database.execSQL("UPDATE [" + tableName + "] SET vkluch = '1'");
                dbHelper.database.setTransactionSuccessful();
                dbHelper.database.endTransaction();
                dbHelper.database.close();
                // saveSelectedWords reopens the file into the same dbHelper.database field and
                // reads vkluch back, so the write handle is closed first, and the list is reloaded
                // only afterwards so the screen and the stored set reflect the same table state.
                saveSelectedWords();
                // clear and addAll refill the list the adapter was built with instead of assigning
                // a new one, and notifyDataSetChanged then redraws every row.
                trueWords.clear();
                trueWords.addAll(dbHelper.getWords(getResources().getString(R.string.bazaTrueCutEnableTable)));//обновили переменную
                adapter.notifyDataSetChanged(); //обновили список
            }
        });
        buttonChose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Thread rotateThread = new Thread(new Runnable() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Animation rotate = AnimationUtils.loadAnimation(MainActivityChose.this, R.anim.animrotate);
                                buttonChose2.startAnimation(rotate);
                            }
                        });
                    }
                });
                rotateThread.start();
                //ДЕЛАЕМ ВСЕ СЛУЧАЙНЫМ 01
                String tableName = getResources().getString(R.string.bazaTrueCutEnableTable);
                dbHelper.database = SQLiteDatabase.openDatabase(dbHelper.databasePath + dbHelper.databaseName, null, SQLiteDatabase.OPEN_READWRITE);
                // RANDOM() yields a signed 64-bit integer, so % 2 gives -1, 0 or 1 and ABS folds
                // that to 0 or 1; for example -7 % 2 is -1, stored as 1, so roughly half the rows
                // end up as 1.
                dbHelper.database.execSQL("UPDATE [" + tableName + "] SET vkluch = ABS(RANDOM() % 2)");
                dbHelper.database.beginTransaction();
                //второй проход: перемешиваем ещё раз только нули, только единицы или ничего
                int variant = new Random().nextInt(3);
                if (variant == 0) {
                    dbHelper.database.execSQL("UPDATE [" + tableName + "] SET vkluch = ABS(RANDOM() % 2) WHERE vkluch IS '0'");
                } else if (variant == 1) {
                    dbHelper.database.execSQL("UPDATE [" + tableName + "] SET vkluch = ABS(RANDOM() % 2) WHERE vkluch IS '1'");
                }
                dbHelper.database.setTransactionSuccessful();
                dbHelper.database.endTransaction();
                dbHelper.database.close();
                saveSelectedWords();
                trueWords.clear();
                trueWords.addAll(dbHelper.getWords(getResources().getString(R.string.bazaTrueCutEnableTable)));//обновили переменную
                adapter.notifyDataSetChanged(); //обновили список
            }
        });
        buttonChose3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Thread rotateThread = new Thread(new Runnable() {
                        public void run() {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Animation rotate = AnimationUtils.loadAnimation(MainActivityChose.this, R.anim.animrotate);
                                    buttonChose3.startAnimation(rotate);
                                }
                            });
                        }
                    });
                    rotateThread.start();
                    //ДЕЛАЕМ ВСЕ НОЛЬ
                    String tableName = getResources().getString(R.string.bazaTrueCutEnableTable);
                    dbHelper.database = SQLiteDatabase.openDatabase(dbHelper.databasePath + dbHelper.databaseName, null, SQLiteDatabase.OPEN_READWRITE);
                    dbHelper.database.beginTransaction();
                    // Every row gets 0, so the later saveSelectedWords join finds no rows with
                    // vkluch 1 and stores an empty set.
                    dbHelper.database.execSQL("UPDATE [" + tableName + "] SET vkluch = '0'");
                    dbHelper.database.setTransactionSuccessful();
                    dbHelper.database.endTransaction();
                    dbHelper.database.close();
                    saveSelectedWords();
                    trueWords.clear();
                    trueWords.addAll(dbHelper.getWords(getResources().getString(R.string.bazaTrueCutEnableTable)));//обновили переменную
                    adapter.notifyDataSetChanged(); //обновили список
                }
            });
        }

    //меняем vkluch у одного слова
    public void updateStatus(String truename, String status) {
        dbHelper.database = SQLiteDatabase.openDatabase(dbHelper.databasePath + dbHelper.databaseName, null, SQLiteDatabase.OPEN_READWRITE);
        // Unlike the bulk updates, values are bound as parameters and no explicit transaction is
        // used; status is written as given, and a truename that matches no row leaves the table
        // unchanged while saveSelectedWords still rewrites the stored set.
        dbHelper.database.execSQL("UPDATE [" + getResources().getString(R.string.bazaTrueCutEnableTable) + "] SET vkluch = ? WHERE truename IS ?",
                new Object[]{String.valueOf(status), String.valueOf(truename)});
        dbHelper.database.close();
        saveSelectedWords();
    }
    //сохраняем выбранные слова в prefs
    public void saveSelectedWords() {//настройка из обработанной бд в Set<String>
        String eternalTableName = getResources().getString(R.string.bazaTrueCutEternalTable);
        String enableTableName = getResources().getString(R.string.bazaTrueCutEnableTable);
        dbHelper.database = SQLiteDatabase.openDatabase(dbHelper.databasePath + dbHelper.databaseName, null, SQLiteDatabase.OPEN_READONLY);
        Set<String> wordsToCut = new HashSet<>();
        // The join pairs rows of the eternal and enable tables with equal truename and keeps
        // trueword only where vkluch is 1; a truename with several trueword rows contributes each
        // of them, and the HashSet drops repeated words.
        String query =  "SELECT [trueword] FROM [" + eternalTableName + "],[" + enableTableName  + "] WHERE [vkluch] IS 1 AND " + eternalTableName + ".truename = " + enableTableName + ".truename";
        Cursor cursor = dbHelper.database.rawQuery(query, null);
        while (cursor.moveToNext()){
            wordsToCut.add(cursor.getString(cursor.getColumnIndex("trueword")));
        }
        cursor.close();
        dbHelper.database.close();
        prefsEditor = prefs.edit();//запись
        // putStringSet replaces whatever set was stored under the chtovirezat key and apply writes
        // it asynchronously, so an empty result clears the previous selection.
        prefsEditor.putStringSet(getResources().getString(R.string.chtovirezat), wordsToCut);
        prefsEditor.apply();
    }
}
