/*
 * Shows a feedback mail link and a list of other apps, with names in the device language. onCreate
 * works out a language tag, then builds a mailto link whose body carries the language, app
 * version, device model and SDK level; the link text comes from the local texts database. A
 * background thread then reads the apps table into three index-aligned lists, and the UI thread
 * attaches an AppsAdapter over them.
 */
package com.example.lpu;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.icu.util.ULocale;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.learn.common.AppsAdapter;
import app.learn.common.AppsDatabase;
import app.learn.common.LocalDatabase;

import com.alritor.learnenglishverbs.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivityApps extends AppCompatActivity {
    /**
     * A bare language code such as "en", or language plus script for Chinese; it goes into the
     * mail body and picks the column that holds app names.
     */
    public String language;
    public RecyclerView recyclerView;
    /**
     * appNames, appLinks and appPictures get one entry each for every row kept, so they stay
     * aligned by index.
     */
    public List<String> appNames = new ArrayList<>();
    public List<String> appLinks = new ArrayList<>();
    public List<Bitmap> appPictures = new ArrayList<>();
    public AppsAdapter appsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_apps);

        //язык устройства
        language = Locale.getDefault().getLanguage();
        // Same Chinese locale handling as the menu: language plus the locale's script, or the
        // likely one of its region.
        if (language.equals("zh")){
            language = Locale.getDefault().getLanguage() + "-"
                    + ULocale.addLikelySubtags(ULocale.forLocale(Locale.getDefault())).getScript();
        }

        //вынимаем информацию
        String versionName = "";
        String versionCode = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = Integer.toString(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        LocalDatabase databaseHelperLocal = new LocalDatabase(this, language, getResources().getString(R.string.bazaLocalName), getResources().getString(R.string.bazaLocalTable));
        // The local database is opened on the main thread only for the link text and is closed
        // once the text view is set.
        databaseHelperLocal.openDatabase();

        TextView textViewMail = findViewById(R.id.textViewAppsTop);
        // %0D%0A is a URL-encoded line break in the mail body. substring(8,13) takes characters 8
        // to 12 of the resource string and throws StringIndexOutOfBoundsException if the string is
        // shorter than 13 characters.
        textViewMail.setText(Html.fromHtml("<a style=\"text-decoration: none; color:#fff;\""
                +" href=\"mailto:feedback@apps.example?subject="+getResources().getString(R.string.app_name)
                +"&body=%0D%0A%0D%0A%0D%0Alang:"+language
                        +"%0D%0Amaincode:"+getResources().getString(R.string.bazaLocalName).substring(8,13)
                +"%0D%0Aversion:"+versionName+"%0D%0Acode:"+versionCode+"%0D%0Amodel:"+Build.MODEL
                        +"%0D%0Arelease:"+Build.VERSION.RELEASE+"%0D%0Asdk:"+Build.VERSION.SDK_INT+"%0D%0A\">"
                +databaseHelperLocal.getLocalText("9")+"</a>",
                Html.FROM_HTML_MODE_COMPACT));
        // LinkMovementMethod makes the link in the text view tappable; without it the anchor shows
        // but does nothing when pressed.
        textViewMail.setMovementMethod(LinkMovementMethod.getInstance());
        databaseHelperLocal.close();

        //список приложений
        recyclerView = findViewById(R.id.MyrecyclerApps);

        new Thread(new Runnable() {
            public void run() {
                //считываем приложения из БД
                AppsDatabase databaseHelper = new AppsDatabase(MainActivityApps.this, language, getResources().getString(R.string.bazaAppsName),
                        getResources().getString(R.string.bazaAppsTable), appNames, appLinks, appPictures);
                databaseHelper.database = SQLiteDatabase.openDatabase(databaseHelper.databasePath + AppsDatabase.databaseName, null, SQLiteDatabase.OPEN_READONLY);
                Cursor cursor = databaseHelper.database.rawQuery("SELECT * FROM [" + databaseHelper.tableName + "] ORDER BY [number]", null);
                while (cursor.moveToNext()) {
                    //если нет столбца языка, берём английский
                    if (cursor.getColumnIndex(databaseHelper.languageColumn) == -1) {
                        databaseHelper.languageColumn = "en";
                    }
                    String appName = cursor.getString(cursor.getColumnIndex(databaseHelper.languageColumn));
                    String appLink = cursor.getString(cursor.getColumnIndex("link"));
                    // Rows whose name is "net" or whose link is null are skipped; a null name in
                    // the chosen column throws NullPointerException at equals.
                    if (!appName.equals("net") && appLink != null) {
                        // The picture blob is decoded only for rows that are kept; undecodable
                        // data gives a null bitmap.
                        Bitmap appPicture = BitmapFactory.decodeStream(new ByteArrayInputStream(cursor.getBlob(cursor.getColumnIndex("pics"))));
                        databaseHelper.names.add(appName);
                        databaseHelper.links.add(appLink);
                        databaseHelper.pictures.add(appPicture);
                    }
                }
                cursor.close();
                databaseHelper.close();

                // The layout manager and adapter are set on the UI thread, and only after the
                // cursor is read to the end and the database is closed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ставим адаптер внутри рецикл вью
                        LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivityApps.this);
                        recyclerView.setLayoutManager(layoutManager);
                        appsAdapter = new AppsAdapter(MainActivityApps.this, appNames, appLinks, appPictures);
                        recyclerView.setAdapter(appsAdapter);
                    }
                });

            }
        }).start();

    }

}
