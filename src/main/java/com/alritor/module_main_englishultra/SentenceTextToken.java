/*
 * Captures SpannableStringBuilder as a Gson type token for deserializing that class.
 */
package com.alritor.module_main_englishultra;

import android.text.SpannableStringBuilder;

import com.google.gson.reflect.TypeToken;

class SentenceTextToken extends TypeToken<SpannableStringBuilder> {
    public SentenceTextToken() {}
}
