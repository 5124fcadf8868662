package com.alritor.module_main_englishultra;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for a List<String>, matching wordKeys and wordValues.
 */
class WordListToken extends TypeToken<List<String>> {
    /**
     * Subclassing keeps the type argument available to Gson at run time.
     */
    public WordListToken() {}
}
