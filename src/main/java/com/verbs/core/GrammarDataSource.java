package com.verbs.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * The Grammar database: the topics of one language, each with its page. The screen reads the topic
 * names into names.
 */
public final class GrammarDataSource {

    /** The databases directory, with a trailing "/". */
    public final String databasePath;
    public final String databaseName;
    public final String tableName;
    /**
     * Matched against the Language column when a topic's page is read.
     */
    public final String language;
    /**
     * The caller's list is kept by reference, not copied.
     */
    public final List<String> names;
    public SQLiteDatabase database;

    public GrammarDataSource(Context context, String databaseName, String tableName, String language, List<String> names) {
        this.databasePath = context.getDatabasePath(databaseName).getParent() + "/";
        this.databaseName = databaseName;
        this.tableName = tableName;
        this.language = language;
        this.names = names;
    }
}
