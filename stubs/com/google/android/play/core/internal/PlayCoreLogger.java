package com.google.android.play.core.internal;

import android.util.Log;

import java.util.Locale;

/** Stand-in for the Play Core review library, which no registry here serves: its logger. */
public class PlayCoreLogger {

    private final String tag;

    public PlayCoreLogger(String tag) {
        this.tag = tag;
    }

    public void log(int priority, String format, Object[] args) {
        Log.println(priority, tag, String.format(Locale.US, format, args));
    }
}
