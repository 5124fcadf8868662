/*
 * Shows grammar topic names for the device language in a list and handles the back key for a
 * WebView that overlays the list. onCreate reads the names from a SQLite table on a background
 * thread, then builds the adapter on the UI thread. The state field decides what back does: 0
 * leaves the screen, 1 hides the WebView with an animation and may first show the app-open ad held
 * on the GlobalAdmob application object.
 */
package com.example.lpu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.verbs.core.GrammarAdapter;
import com.verbs.core.GrammarDataSource;

import com.alritor.learnenglishverbs.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivityGrammar extends AppCompatActivity {
    public WebView webView;
    public GrammarAdapter adapter;
    public GrammarDataSource dataSource;
    public SharedPreferences prefs;
    public GlobalAdmob app;
    public String language;
    public List<String> grammarNames = new ArrayList<>();
    public RecyclerView recyclerView;
    public Context context;
    public int state;//для отработки клавиши назад: 1 — открыт webView
    @Override
    public void onBackPressed() {
        // Any state value other than 0 or 1 makes back do nothing at all.
        if(state==0){
            super.onBackPressed();
        }else if(state==1){
            // The ad is shown only when the MEJSTR_ID_3 integer is 2, the pokupkakey value is 0
            // and app.appOpenAd is non-null; otherwise the WebView closes without it.
            if (getResources().getInteger(R.integer.MEJSTR_ID_3)==2
                    && prefs.getInt(getResources().getString(R.string.pokupkakey),0)==0){
                if(app.appOpenAd!=null){
                    app.startIntent = null;//после показа никуда не переходим
                    app.currentContext = this;//в контесте которой показан
                    app.appOpenAd.show(this);
                }
            }
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.myanim3);
            // The listener clears the WebView's animation and hides it once the exit animation
            // ends.
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    webView.clearAnimation();
                    webView.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            webView.startAnimation(anim);
            // Resetting state to 0 makes the next back press leave the activity.
            state=0;
            webView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_grammar);
        context =this;
        prefs = getSharedPreferences(getResources().getString(R.string.prefsname), Activity.MODE_PRIVATE);
        //баннер
        app = (GlobalAdmob) getApplicationContext();
        AdView mAdView = findViewById(R.id.adViewGrammar);
        boolean banneradmod = getResources().getBoolean(R.bool.BANNER_ID_1);
        int pokupkaPref = prefs.getInt(getResources().getString(R.string.pokupkakey), 0);
        if (banneradmod && pokupkaPref == 0){
            AdRequest.Builder adRequest = new AdRequest.Builder();
            mAdView.loadAd(adRequest.build());
        } else {
            mAdView.setVisibility(View.GONE);
        }
        language = Locale.getDefault().getLanguage();
        webView= findViewById(R.id.webview);
        recyclerView = findViewById(R.id.Myrecycler1);
        recyclerView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        state = 0;
        // The query and cursor loop run off the UI thread; only the RecyclerView setup is posted
        // back, after the cursor has been read to the end and closed.
        Thread loadThread = new Thread(new Runnable() {
            public void run() {
                dataSource = new GrammarDataSource(context, getResources().getString(R.string.bazaGrammarName),  getResources().getString(R.string.bazaGrammarTable), language, grammarNames);
                // The Locale language code, such as en, is spliced into the WHERE clause as a
                // quoted literal, giving WHERE [Language] IS 'en'; a language with no rows adds no
                // names.
                dataSource.database = SQLiteDatabase.openDatabase(dataSource.databasePath + dataSource.databaseName, null, SQLiteDatabase.OPEN_READONLY);
                //создание запроса
                String grammarQuery = "SELECT [Name] FROM [" + dataSource.tableName +  "] WHERE [Language] IS '" + dataSource.language + "'";
                //читаем таблицу
                Cursor cursor = dataSource.database.rawQuery(grammarQuery, null);
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("Name"));
                    dataSource.names.add(name);
                }
                cursor.close();
                dataSource.database.close();

                runOnUiThread(new Runnable() {
                    public void run() {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(layoutManager);
                        adapter = new GrammarAdapter(MainActivityGrammar.this, grammarNames);
                        recyclerView.setAdapter(adapter);
                    }
                });
            }
        });
        loadThread.start();

        //анимации появления таблицы
        Animation myanim = AnimationUtils.loadAnimation(this, R.anim.myanim);
        // The entry animation starts on the list right away, while the background read may still
        // be running, so it can play before any rows exist.
        recyclerView.startAnimation(myanim);
    }
}
