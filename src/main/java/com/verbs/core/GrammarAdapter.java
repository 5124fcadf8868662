/*
 * Lists grammar topic names in a RecyclerView. A tap looks up that topic's HTML in the data
 * source's table for its language and loads the page into the activity's web view, setting state
 * to 1. Each tap opens and closes its own read-only connection instead of using the data source's
 * database field.
 */
package com.verbs.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alritor.learnenglishverbs.R;
import com.example.lpu.MainActivityGrammar;

import java.util.List;

/**
 * One row per grammar topic; a tap opens the topic's page in the screen's web view, which back
 * closes again.
 */
public final class GrammarAdapter extends RecyclerView.Adapter<GrammarAdapter.TopicHolder> {

    public final MainActivityGrammar activity;
    public final List<String> names;

    public GrammarAdapter(MainActivityGrammar activity, List<String> names) {
        this.activity = activity;
        this.names = names;
    }

    @NonNull
    @Override
    public TopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopicHolder(LayoutInflater.from(activity).inflate(R.layout.item_grammar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TopicHolder holder, int position) {
        holder.name.setText(names.get(position));
        // The position is read at tap time, so a row that has moved opens the topic it now shows.
        holder.itemView.setOnClickListener(v -> openTopic(names.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    /** Loads the topic's page into the web view and shows it. */
    public void openTopic(String name) {
        GrammarDataSource source = activity.dataSource;
        SQLiteDatabase database = SQLiteDatabase.openDatabase(source.databasePath + source.databaseName, null, SQLiteDatabase.OPEN_READONLY);
        // The table name is spliced into the SQL because identifiers cannot be bound, while name
        // and language are bound. IS compares like = but also matches when both sides are NULL.
        Cursor cursor = database.rawQuery("SELECT [Html] FROM [" + source.tableName + "] WHERE [Name] IS ? AND [Language] IS ?",
                new String[]{name, source.language});
        // With no matching row the page stays empty, so the web view shows a blank page instead of
        // failing.
        String page = cursor.moveToNext() ? cursor.getString(0) : "";
        cursor.close();
        database.close();
        activity.webView.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
        activity.webView.setVisibility(View.VISIBLE);
        activity.state = 1;
    }

    public static final class TopicHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public TopicHolder(View view) {
            super(view);
            name = view.findViewById(R.id.textViewGrammar);
        }
    }
}
