/*
 * Shows the tests screen for a category read from preferences, defaulting to "books". The shared
 * final lists hold group and child data for the expandable list. onCreate runs ListTask mode 1
 * synchronously on the main thread, and each resume, including the first, starts ListTask mode 0
 * on a new thread.
 */
package com.alritor.module_main_englishultra;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.alritor.module_configurations.MegaConfig;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tests list screen; data is loaded off the main thread by ListTask.
 */
public class Code_module_main_englishultra_activity_2 extends BaseActivity {
    public SharedPreferences prefs;
    public MegaConfig config;
    /**
     * The list references are final, so tasks can only change their contents: the group lists hold
     * one entry per group, the child lists one list per group, and childStats one list of lists
     * per group.
     */
    public final ArrayList<String> imageNames = new ArrayList<>(), groupNumbers = new ArrayList<>(), groupTitles = new ArrayList<>();
    public final ArrayList<List<String>> childNumbers = new ArrayList<>(), childTitles = new ArrayList<>(), groupStats = new ArrayList<>();
    public final ArrayList<List<List<String>>> childStats = new ArrayList<>();
    public String category;
    public ExpandableListView expandableList;
    public TestListAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_layout_tests_1);

        prefs = getSharedPreferences(getResources().getString(R.string.app_package_sp), 0);
        config = (MegaConfig) getApplicationContext();

        // The preference key is itself a string resource; "books" is used when nothing is stored
        // under it.
        category = prefs.getString(getResources().getString(R.string.b_texttestcategory), "books");

        expandableList = findViewById(R.id.listViewTests);

        // Built here, before onResume's task notifies it.
        new ListTask(this, 1).run();
    }

    @Override
    public final void onResume() {
        super.onResume();
        config.currentActivity = this;
        // A fresh thread is started on each resume, right after onCreate's synchronous run on the
        // first one.
        new Thread(new ListTask(this, 0)).start();
    }
}
