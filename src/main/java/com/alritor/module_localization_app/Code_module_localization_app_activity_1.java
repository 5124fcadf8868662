/*
 * Builds an expandable list of languages from the shared config's dictionary database, which the
 * main menu activity created earlier. Two queries over the language table fill seven parallel
 * lists: first the rows whose key_loc equals config.selectedKey, then all other rows, each group
 * in sorting order. The lists then go to LanguageListAdapter, and the database is closed before
 * the adapter is made.
 */
package com.alritor.module_localization_app;

import app.grammar.ui.LanguageListAdapter;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.alritor.module_configurations.MegaConfig;

import base.BaseActivity;

import java.util.ArrayList;

public class Code_module_localization_app_activity_1 extends BaseActivity {

    public MegaConfig config;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_layout_select_language_4);

        config = (MegaConfig) getApplicationContext();

        ExpandableListView expandableListView = findViewById(R.id.listViewLanguage);
        // The seven lists are index-aligned: position i in each holds one column of the same table
        // row, so both loops must add to every list in the same order.
        ArrayList<String> langKeys = new ArrayList<>(), androidKeys = new ArrayList<>(), localeKeys = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>(), countries = new ArrayList<>(), englishNames = new ArrayList<>();
        ArrayList<String> flagKeys = new ArrayList<>();

        // The database has to be open before either rawQuery runs; it stays open through both
        // cursors and is closed only after the second cursor is closed.
        config.database.openDatabase();

        // Selected language first, then all others
        String query = "SELECT * FROM [" + config.database.langTable + "]" +
                " WHERE [key_loc] = '" + config.selectedKey + "'" +
                " ORDER BY [sorting]";

        Cursor cursor = config.database.database.rawQuery(query, null);

        // When no row matches selectedKey, this loop adds nothing, and the list holds only the
        // rows from the second query.
        while (cursor.moveToNext()) {
            langKeys.add(cursor.getString(cursor.getColumnIndexOrThrow("key_lang")));
            androidKeys.add(cursor.getString(cursor.getColumnIndexOrThrow("key_and")));
            localeKeys.add(cursor.getString(cursor.getColumnIndexOrThrow("key_loc")));
            countries.add(cursor.getString(cursor.getColumnIndexOrThrow("country")));
            names.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            englishNames.add(cursor.getString(cursor.getColumnIndexOrThrow("name_en")));
            flagKeys.add(cursor.getString(cursor.getColumnIndexOrThrow("key_flag")));
        }
        cursor.close();

        // The complement of the first query, so each row with a non-null key_loc is read exactly
        // once; rows whose key_loc is NULL match neither the = nor the != comparison and are left
        // out.
        query = "SELECT * FROM [" + config.database.langTable + "]" +
                " WHERE [key_loc] != '" + config.selectedKey + "'" +
                " ORDER BY [sorting]";

        cursor = config.database.database.rawQuery(query, null);

        while (cursor.moveToNext()) {
            langKeys.add(cursor.getString(cursor.getColumnIndexOrThrow("key_lang")));
            androidKeys.add(cursor.getString(cursor.getColumnIndexOrThrow("key_and")));
            localeKeys.add(cursor.getString(cursor.getColumnIndexOrThrow("key_loc")));
            countries.add(cursor.getString(cursor.getColumnIndexOrThrow("country")));
            names.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            englishNames.add(cursor.getString(cursor.getColumnIndexOrThrow("name_en")));
            flagKeys.add(cursor.getString(cursor.getColumnIndexOrThrow("key_flag")));
        }
        cursor.close();
        config.database.close();

        // The trailing 1 is passed through unchanged to the adapter along with the seven lists.
        LanguageListAdapter languageListAdapter = new LanguageListAdapter(this, expandableListView, langKeys, androidKeys, localeKeys, names, englishNames, countries, flagKeys, 1);
        expandableListView.setAdapter(languageListAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The current-activity reference is cleared on each resume, as on the other secondary
        // screens.
        config.currentActivity = null;
    }
}
